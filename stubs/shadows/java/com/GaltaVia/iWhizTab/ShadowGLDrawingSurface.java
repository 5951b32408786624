package com.GaltaVia.iWhizTab;

import android.opengl.GLSurfaceView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stands in for the GL thread of android.opengl.GLSurfaceView, which never gets a surface under
 * Robolectric: queued events run at once, and each render request, as well as each layout that
 * resizes the view, calls the renderer on the calling thread (created once, changed when the view's
 * size changed, then a frame).
 */
@Implements(GLSurfaceView.class)
public class ShadowGLDrawingSurface extends ShadowGLSurfaceView {

	@RealObject private GLSurfaceView view;
	private GLSurfaceView.Renderer renderer;
	private int width = -1, height = -1;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer r) {
		renderer = r;
		renderer.onSurfaceCreated(null, null);
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				if (r - l != width || b - t != height)
					requestRender();
			}
		});
	}

	/**
	 * Render mode is ignored; Android's continuous mode redraws unprompted, this draws only on
	 * request.
	 */
	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		r.run();
	}

	@Implementation
	protected synchronized void requestRender() {
		if (view.getWidth() != width || view.getHeight() != height) {
			width = view.getWidth();
			height = view.getHeight();
			renderer.onSurfaceChanged(null, width, height);
		}
		renderer.onDrawFrame(null);
	}
}
