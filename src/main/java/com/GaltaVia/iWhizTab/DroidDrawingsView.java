package com.GaltaVia.iWhizTab;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The drawing surface of iWhizTabActivity. Its renderer draws the open drawing through the native
 * engine (m_Jni); every native call takes the activity's syncRender lock. A pinch zooms, a drag
 * pans, a tap shows the tooltip of the space under it and a long touch goes to the activity's
 * onLongTouchHandler. While the activity waits for a point (SELECT) or a rectangle (SELECT_RECT,
 * SELECT_WINDOW) a tap or a drag answers that wait instead, and in GRIP mode touches move grips.
 */
class DroidDrawingsView extends GLSurfaceView {

	DroidJni m_Jni = new DroidJni();
	DrawingRenderer mRenderer = new DrawingRenderer();

	// A drawing is open; the drawing is drawn only while mDisplay is set.
	boolean mLoaded = false;
	boolean mDisplay = false;
	String mRowDelimiter = ";";
	String mColumnDelimiter = ",";
	InteractionMode mCurrentMode = InteractionMode.DEFAULT;
	iWhizTabCommon.ExitMode mExitcall;
	String mGrossLayer = "";
	String mConstructionLayer = "";
	String mSpaceLayer = "";
	String mNetLayer = "";
	boolean mbTooltipVis = false;
	boolean mIsPan = false;
	/**
	 * Milliseconds a still touch must last before it counts as a long touch.
	 */
	int mLongTouchDelay = 1000;
	String mPriorityString = "";
	String mCurrentGripHandle = "";
	short mDrawingUnitIndex = 0;

	private iWhizTabActivity mActivity;
	private ScaleGestureDetector mScaleDetector;
	private PopupWindow mToolTip;
	// Last touch in client pixels; a drag pans from it.
	private double[] mTouch = new double[2];
	private boolean mMoved;
	// Client points that answer a wait: x, y, and for a rectangle the second corner.
	private final Object mWait = new Object();
	private double[] mAnswer;
	private double[] mRectStart;
	/**
	 * Toggles left to draw. It is twice blinkCount, so blinkCount 3 gives 6 toggles.
	 */
	private int mBlinks;
	private long mBlinkPeriod;
	private ArrayList<String> mHighlights = new ArrayList<String>();

	private final Runnable mLongTouch = new Runnable() {
		@Override
		public void run() {
			// A long touch that pans is not reported to the activity.
			mMoved = true;
			if (!mIsPan)
				mActivity.onLongTouchHandler(mTouch[0], mTouch[1]);
		}
	};

	private final Runnable mBlink = new Runnable() {
		@Override
		public void run() {
			synchronized (mActivity.syncRender) {
				// Even counts pass true. With 6 toggles the calls pass true, false, true, false,
				// true, false, and the last one passes false.
				m_Jni.DrawBlinks(mBlinks % 2 == 0);
			}
			requestRender();
			// The chain stops when the count reaches 0. blinkEntities and removeBlinkers cancel a
			// pending run.
			if (--mBlinks > 0)
				postDelayed(this, mBlinkPeriod);
		}
	};

	public DroidDrawingsView(Context context) {
		super(context);
		mActivity = (iWhizTabActivity) context;
		// The native renderer needs an OpenGL ES 2 context.
		setEGLContextClientVersion(2);
		setRenderer(mRenderer);
		// Frames are drawn only on request, so every change to the view below calls requestRender.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		setFocusableInTouchMode(true);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				synchronized (mActivity.syncRender) {
					// The factor is relative to the previous scale event, so zooming builds up
					// step by step.
					m_Jni.viewScale(detector.getScaleFactor());
				}
				requestRender();
				return true;
			}
		});
	}

	/**
	 * Creates the native renderer for each drawing the activity loads and tells the activity, once,
	 * through openHandler that the drawing is open.
	 */
	class DrawingRenderer implements GLSurfaceView.Renderer {

		/**
		 * Set on the render thread once the native renderer exists. destroyContext and onDestroy
		 * clear it, so the next loaded frame creates the renderer again.
		 */
		boolean mContextCreated = false;
		private int mWidth, mHeight;

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// The size is kept because the renderer may only be created later, in onDrawFrame.
			mWidth = width;
			mHeight = height;
			synchronized (mActivity.syncRender) {
				// Before the renderer exists, the size is only stored.
				if (mContextCreated)
					m_Jni.OnSize(width, height);
			}
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			boolean created = false;
			synchronized (mActivity.syncRender) {
				// Creation is lazy, on the first frame after a load, because it runs on the thread
				// that owns the GL context. A false result is tried again on the next frame.
				if (mLoaded && !mContextCreated)
					created = mContextCreated = m_Jni.createRenderer(mWidth, mHeight);
				if (mContextCreated && mDisplay)
					m_Jni.renderFrame();
			}
			// Only the frame that created the renderer posts openHandler, so the activity hears of
			// each creation once. It is posted outside the lock.
			if (created)
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.openHandler();
					}
				});
		}
	}

	/**
	 * Regenerates on the render thread and redraws; with bNotify the activity's regenerateHandler
	 * runs afterwards on the UI thread.
	 */
	short Regenerate(final boolean bNotify) {
		// Runs later on the render thread. The 0 returned says nothing about the regeneration
		// itself.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				synchronized (mActivity.syncRender) {
					m_Jni.Regenerate();
				}
				requestRender();
				if (bNotify)
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mActivity.regenerateHandler();
						}
					});
			}
		});
		return 0;
	}

	/**
	 * Same as Regenerate, but it always notifies, through regenerateDeviceHandler.
	 */
	short RegenerateDevice() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				synchronized (mActivity.syncRender) {
					m_Jni.RegenerateDevice();
				}
				requestRender();
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.regenerateDeviceHandler();
					}
				});
			}
		});
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Every mode gets the touch in drawing units. The third entry is the z that ClientToDWG
		// takes.
		double[] dwg = {event.getX(), event.getY(), 0};
		synchronized (mActivity.syncRender) {
			m_Jni.ClientToDWG(dwg);
		}
		// In GRIP mode every touch goes to the grip handlers, and zooming and panning are skipped.
		// The move result array is discarded.
		if (mCurrentMode == InteractionMode.GRIP) {
			if (action == MotionEvent.ACTION_DOWN)
				mActivity.gripMouseDown(dwg[0], dwg[1]);
			else if (action == MotionEvent.ACTION_MOVE)
				mActivity.gripMouseMove(dwg[0], dwg[1], new boolean[1]);
			else if (action == MotionEvent.ACTION_UP)
				mActivity.gripMouseUp(dwg[0], dwg[1]);
			requestRender();
			return true;
		}
		// Down starts the band, move stretches it, and up answers the wait with both corners.
		if (mCurrentMode == InteractionMode.SELECT_RECT || mCurrentMode == InteractionMode.SELECT_WINDOW) {
			synchronized (mActivity.syncRender) {
				if (action == MotionEvent.ACTION_DOWN) {
					// Kept in client pixels, because the answer carries client points. They are
					// converted after the wait returns.
					mRectStart = new double[] {event.getX(), event.getY()};
					m_Jni.DrawRectangle(dwg[0], dwg[1], dwg[0], dwg[1]);
				} else if (action == MotionEvent.ACTION_MOVE) {
					m_Jni.UpdateRectangle(dwg[0], dwg[1]);
				} else if (action == MotionEvent.ACTION_UP && mRectStart != null) {
					m_Jni.RemoveRectangles();
					answer(new double[] {mRectStart[0], mRectStart[1], event.getX(), event.getY()});
				}
			}
			requestRender();
			return true;
		}
		// SELECT and other waiting modes answer only on lift, and they never zoom or pan.
		if (mCurrentMode != InteractionMode.DEFAULT) {
			if (action == MotionEvent.ACTION_UP)
				answer(new double[] {event.getX(), event.getY()});
			return true;
		}
		// In default mode the scale detector sees every event, including those that also pan or
		// tap.
		mScaleDetector.onTouchEvent(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mTouch = new double[] {event.getX(), event.getY()};
			mMoved = false;
			// Cancelled by a second finger, a cancel, a move past the touch slop, or the lift.
			postDelayed(mLongTouch, mLongTouchDelay);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(mLongTouch);
			// A multi-finger gesture never ends in a tap or a long touch.
			mMoved = true;
			break;
		case MotionEvent.ACTION_MOVE:
			double dx = event.getX() - mTouch[0], dy = event.getY() - mTouch[1];
			// Moves inside the touch slop before any pan are ignored, so a shaky tap stays a tap.
			// Moves with several fingers belong to the pinch.
			if (event.getPointerCount() > 1 || (!mMoved && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()))
				break;
			removeCallbacks(mLongTouch);
			mMoved = true;
			synchronized (mActivity.syncRender) {
				// Pans by the change since the last point. For example, (100,100) to (130,90)
				// translates by (30,-10). mTouch is then moved so the next step is relative.
				m_Jni.viewTranslate((float) dx, (float) dy);
			}
			mTouch = new double[] {event.getX(), event.getY()};
			requestRender();
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(mLongTouch);
			// A tap is only a touch that neither moved nor fired the long-touch callback.
			if (!mMoved)
				tap(event.getX(), event.getY());
			break;
		}
		return true;
	}

	/**
	 * A tap closes the open tooltip and, with tooltips enabled, hands the space (mode 0) or net
	 * (other modes) polyline under it to the activity's tooltipHandler with its text as caption.
	 */
	private void tap(double x, double y) {
		// The open tooltip closes on every tap, even with tooltips off.
		DismissToolTip();
		if (!mbTooltipVis)
			return;
		String[] sHandle = new String[1];
		String[] sText = new String[1];
		boolean[] bFound = new boolean[1];
		double[] pt = {x, y, 0};
		synchronized (mActivity.syncRender) {
			m_Jni.ClientToDWG(pt);
			// ApplicationMode 0 picks from the space layer and other modes from the net layer. A
			// non-zero result leaves the tooltip closed.
			if (m_Jni.GetHandle(sHandle, pt[0], pt[1], iWhizTabCommon.ApplicationMode == 0) != 0)
				return;
			m_Jni.GetEntityText(sHandle[0], sText, bFound);
		}
		// Without entity text the handle itself is the caption.
		mActivity.tooltipHandler(sHandle[0], bFound[0] ? sText[0] : sHandle[0]);
	}

	/**
	 * Ends the wait at once, so that later touches are not taken as its answer.
	 */
	private void answer(double[] clientPoints) {
		synchronized (mWait) {
			mAnswer = clientPoints;
			// The mode is reset inside the lock, so a touch right after the answer goes to default
			// handling.
			mCurrentMode = InteractionMode.DEFAULT;
			mWait.notifyAll();
		}
	}

	/**
	 * Blocks the calling worker thread in the given mode until a tap or a drag answers it (0, the
	 * client points copied into pts) or exitWaitMode ends it (37).
	 */
	private short waitFor(InteractionMode mode, double[] pts) {
		synchronized (mWait) {
			// Clears any stale answer and band start left from an earlier wait.
			mAnswer = null;
			mRectStart = null;
			mCurrentMode = mode;
			try {
				// The loop absorbs spurious wakeups. It ends on an answer or on any mode change,
				// such as exitWaitMode setting DEFAULT.
				while (mAnswer == null && mCurrentMode == mode)
					mWait.wait();
			} catch (InterruptedException e) {
				// An interrupt returns 9 and leaves the view out of waiting mode.
				mCurrentMode = InteractionMode.DEFAULT;
				return 9;
			}
			if (mAnswer == null)
				return 37;
			// pts must hold the whole answer: 2 values for a tap and 4 for a rectangle. Extra
			// entries are left as they are.
			System.arraycopy(mAnswer, 0, pts, 0, mAnswer.length);
			return 0;
		}
	}

	short exitWaitMode() {
		synchronized (mWait) {
			mCurrentMode = InteractionMode.DEFAULT;
			mWait.notifyAll();
		}
		return 0;
	}

	/**
	 * The point stays in client pixels. The wait must not run on the UI thread, because that
	 * thread delivers the answering touch.
	 */
	short getClientPoint(double[] dX, double[] dY) {
		double[] pt = new double[2];
		short ret = waitFor(InteractionMode.SELECT, pt);
		dX[0] = pt[0];
		dY[0] = pt[1];
		return ret;
	}

	short getDWGPoint(double[] dX, double[] dY) {
		// Three entries so the z that ClientToDWG takes starts at 0. The tap fills only the first
		// two.
		double[] pt = new double[3];
		short ret = waitFor(InteractionMode.SELECT, pt);
		if (ret != 0)
			return ret;
		synchronized (mActivity.syncRender) {
			ret = m_Jni.ClientToDWG(pt);
		}
		dX[0] = pt[0];
		dY[0] = pt[1];
		return ret;
	}

	/**
	 * Waits for a rubber-band rectangle and returns its left, top, right and bottom in drawing units.
	 */
	private short waitForRectangle(InteractionMode mode, double[] stLeft, double[] stTop, double[] stRight, double[] stBottom) {
		double[] pts = new double[4];
		short ret = waitFor(mode, pts);
		if (ret != 0)
			return ret;
		double[] p1 = {pts[0], pts[1], 0}, p2 = {pts[2], pts[3], 0};
		synchronized (mActivity.syncRender) {
			m_Jni.ClientToDWG(p1);
			m_Jni.ClientToDWG(p2);
		}
		// Each side takes the min or max, so a drag in any direction gives the same box. Corners
		// (5,2) and (1,7) give left 1, right 5, top 7, bottom 2.
		stLeft[0] = Math.min(p1[0], p2[0]);
		stRight[0] = Math.max(p1[0], p2[0]);
		stTop[0] = Math.max(p1[1], p2[1]);
		stBottom[0] = Math.min(p1[1], p2[1]);
		return 0;
	}

	short getRectangle(double[] stLeft, double[] stTop, double[] stRight, double[] stBottom) {
		return waitForRectangle(InteractionMode.SELECT_RECT, stLeft, stTop, stRight, stBottom);
	}

	/**
	 * Rubber-band selection; the native engine takes a right-to-left rectangle as a crossing one.
	 */
	short selectHandlesByWindow(String[] pHandles, boolean bCrossing, boolean[] bResult) {
		double[] l = new double[1], t = new double[1], r = new double[1], b = new double[1];
		short ret = waitForRectangle(InteractionMode.SELECT_WINDOW, l, t, r, b);
		if (ret != 0)
			return ret;
		synchronized (mActivity.syncRender) {
			// For crossing, right is passed where left goes, so the box runs right to left.
			ret = bCrossing ? m_Jni.SelectEntitiesWithRectangle("", pHandles, (short) 1, r[0], t[0], l[0], b[0])
					: m_Jni.SelectEntitiesWithRectangle("", pHandles, (short) 1, l[0], t[0], r[0], b[0]);
		}
		// True only when the call succeeded and returned a non-empty handle string.
		bResult[0] = ret == 0 && pHandles[0] != null && !pHandles[0].isEmpty();
		requestRender();
		return ret;
	}

	short getHandle(String[] sHandle, boolean isDrawLayer) {
		double[] pt = new double[3];
		short ret = waitFor(InteractionMode.SELECT, pt);
		if (ret != 0)
			return ret;
		synchronized (mActivity.syncRender) {
			m_Jni.ClientToDWG(pt);
			return m_Jni.GetHandle(sHandle, pt[0], pt[1], isDrawLayer);
		}
	}

	/**
	 * An empty layer name searches the space layer for draw-layer picks, otherwise the net layer.
	 */
	short getHandles(String sLayerName, short typeId, double dX, double dY, short isGross, String[] sHandle, boolean isDrawLayer) {
		// For example, ("", isDrawLayer true) searches mSpaceLayer, and ("", false) searches
		// mNetLayer.
		String sLayer = sLayerName.isEmpty() ? (isDrawLayer ? mSpaceLayer : mNetLayer) : sLayerName;
		return getEntityWithClientPoint(sLayer, sHandle, typeId, dX, dY, isGross);
	}

	short getEntityWithClientPoint(String sLayerName, String[] sHandle, short typeId, double clientX, double clientY, short isGross) {
		synchronized (mActivity.syncRender) {
			return m_Jni.GetEntitiesWithClientPoint(sLayerName, sHandle, typeId, clientX, clientY, isGross);
		}
	}

	short getSymbolWithDWGPoint(String[] sSymHandle, double dX, double dY) {
		synchronized (mActivity.syncRender) {
			return m_Jni.GetSymbolWithDWGPoint(sSymHandle, dX, dY);
		}
	}

	short getSymbolWithClientPoint(String[] sSymHandle, double dX, double dY) {
		double[] pt = {dX, dY, 0};
		synchronized (mActivity.syncRender) {
			m_Jni.ClientToDWG(pt);
			return m_Jni.GetSymbolWithDWGPoint(sSymHandle, pt[0], pt[1]);
		}
	}

	short getSymbol(String[] sSymHandle) {
		double[] pt = new double[2];
		short ret = waitFor(InteractionMode.SELECT, pt);
		if (ret != 0)
			return ret;
		// A 2-entry point is enough here, since getSymbolWithClientPoint builds its own 3-entry
		// array.
		return getSymbolWithClientPoint(sSymHandle, pt[0], pt[1]);
	}

	short SelectShape(double dX, double dY, boolean bBlink, String[] sHandle) {
		synchronized (mActivity.syncRender) {
			return m_Jni.SelectShape(dX, dY, bBlink, sHandle);
		}
	}

	/**
	 * Client pixels of the last touch-down or pan step.
	 */
	void getPreviousTouchClientPoint(double[] xVal, double[] yVal) {
		xVal[0] = mTouch[0];
		yVal[0] = mTouch[1];
	}

	void getPreviousTouchDWGPoint(double[] xVal, double[] yVal) {
		double[] pt = {mTouch[0], mTouch[1], 0};
		synchronized (mActivity.syncRender) {
			m_Jni.ClientToDWG(pt);
		}
		xVal[0] = pt[0];
		yVal[0] = pt[1];
	}

	/**
	 * Both screen coordinates of the view are returned: x at 0 and y at 1.
	 */
	int[] getScreenYPos() {
		int[] pos = new int[2];
		getLocationOnScreen(pos);
		return pos;
	}

	/**
	 * Marks a client point with a small filled circle; each call with iTag false removes the
	 * latest mark.
	 */
	void highLightTouchPoint(boolean iTag, double xPos, double yPos) {
		synchronized (mActivity.syncRender) {
			if (iTag) {
				// The radius is 8 client pixels turned into drawing units by converting a point 8
				// pixels to the right. If 8 pixels span 0.5 units, the radius is 0.5.
				double[] pt = {xPos, yPos, 0}, edge = {xPos + 8, yPos, 0};
				String[] sHandle = new String[1];
				m_Jni.ClientToDWG(pt);
				m_Jni.ClientToDWG(edge);
				// Only marks that were created are stacked for removal.
				if (m_Jni.CreateFilledCircle("0", sHandle, (short) 1, pt[0], pt[1], Math.abs(edge[0] - pt[0])) == 0)
					mHighlights.add(sHandle[0]);
			} else if (!mHighlights.isEmpty()) {
				// Marks are removed newest first. A removal with none left does nothing.
				m_Jni.DeleteEntity(mHighlights.remove(mHighlights.size() - 1));
			}
		}
		requestRender();
	}

	short showToolTip(String sText) {
		return showTip(sText, 0);
	}

	short showToolTip(String sText, float dwgSize) {
		return showTip(sText, dwgSize);
	}

	short showToolTip(Spanned sText) {
		return showTip(sText, 0);
	}

	short showToolTip(Spanned sText, float dwgSize) {
		return showTip(sText, dwgSize);
	}

	/**
	 * Shows the text at the last touch, replacing an open tooltip; a size above 0 sets the text size.
	 */
	private short showTip(final CharSequence sText, final float size) {
		// Posted to the UI thread, so worker threads may call it. It returns 0 before the tooltip
		// appears.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mToolTip != null)
					mToolTip.dismiss();
				TextView text = new TextView(getContext());
				text.setText(sText);
				text.setTextColor(Color.BLACK);
				text.setBackgroundColor(Color.rgb(255, 255, 225));
				text.setPadding(10, 5, 10, 5);
				if (size > 0)
					text.setTextSize(size);
				mToolTip = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				int[] pos = getScreenYPos();
				// The view's screen origin plus the last touch. For example, a view at (0,80) and
				// a touch at (200,300) put it at (200,380).
				mToolTip.showAtLocation(DroidDrawingsView.this, Gravity.NO_GRAVITY, pos[0] + (int) mTouch[0], pos[1] + (int) mTouch[1]);
			}
		});
		return 0;
	}

	boolean isTooltip() {
		return mToolTip != null && mToolTip.isShowing();
	}

	short DismissToolTip() {
		if (isTooltip()) {
			mToolTip.dismiss();
			// The activity is told only when a tooltip was actually showing.
			mActivity.tooltipDismissHandler();
		}
		return 0;
	}

	/**
	 * Highlights the entities (handles joined by the row delimiter, of the listed types if any)
	 * and toggles them blinkCount times on and off, one toggle per blinkPeriod milliseconds.
	 */
	short blinkEntities(String sValues, short sACIColor, int blinkCount, long blinkPeriod, String sEntityTypes) {
		short ret;
		synchronized (mActivity.syncRender) {
			ret = m_Jni.BlinkEntities(sValues, sACIColor, blinkCount, blinkPeriod, sEntityTypes);
		}
		// Blinking starts only when the native call succeeds. Restarting drops a pending toggle
		// from an earlier blink.
		if (ret == 0) {
			removeCallbacks(mBlink);
			mBlinks = blinkCount * 2;
			mBlinkPeriod = blinkPeriod;
			post(mBlink);
		}
		return ret;
	}

	short blinkEntitiesByHandles(String sHandles, short sACIColor, int blinkCount, long blinkPeriod) {
		return blinkEntities(sHandles, sACIColor, blinkCount, blinkPeriod, "");
	}

	short removeBlinkers() {
		removeCallbacks(mBlink);
		synchronized (mActivity.syncRender) {
			return m_Jni.RemoveBlinkers();
		}
	}

	/**
	 * Waits for the second point, measures from (dX, dY) to it with nAnchor as the unit and draws a
	 * dimension of type nDispMode on sLayer; the distance goes to sValue[0]. For wall to wall
	 * measuring each end first moves to the nearest point on the space outline under it.
	 */
	private short dimension(String sLayer, short nAnchor, short nDispMode, double dX, double dY, String[] sValue, boolean bWall) {
		// Index 0 holds the start point and index 1 the tapped end point.
		double[] x = {dX, 0}, y = {dY, 0};
		double[] endX = new double[1], endY = new double[1];
		short ret = getDWGPoint(endX, endY);
		// An ended or interrupted wait returns its code without drawing.
		if (ret != 0)
			return ret;
		x[1] = endX[0];
		y[1] = endY[0];
		synchronized (mActivity.syncRender) {
			// An end that finds no outline under it, or no closest point, keeps its tapped
			// position.
			for (int i = 0; bWall && i < 2; i++) {
				String[] sWall = new String[1];
				double[] px = {x[i]}, py = {y[i]};
				if (m_Jni.GetHandle(sWall, x[i], y[i], true) == 0 && m_Jni.GetClosestPointOnPolyline(sWall[0], px, py) == 0) {
					x[i] = px[0];
					y[i] = py[0];
				}
			}
			double[] dist = new double[1];
			ret = m_Jni.measureDistance(nAnchor, x[0], y[0], x[1], y[1], dist);
			if (ret != 0)
				return ret;
			sValue[0] = String.valueOf(dist[0]);
			// The vector runs from start to end, and the midpoint places the dimension. Start
			// (0,0) and end (4,2) give vector (4,2) and midpoint (2,1).
			ret = m_Jni.CreateDimension(sLayer, nDispMode, x[1] - x[0], y[1] - y[0], (x[0] + x[1]) / 2, (y[0] + y[1]) / 2,
					0, 0, (short) 7, x[0], y[0], new String[1]);
		}
		requestRender();
		return ret;
	}

	short CreateDimension(String sLayer, short nAnchor, short nDispMode, double dX, double dY, String[] sValue) {
		return dimension(sLayer, nAnchor, nDispMode, dX, dY, sValue, false);
	}

	/**
	 * With bRepeat it keeps measuring from the same start until the wait is ended.
	 */
	private short measure(String sLayer, short nAnchor, short nDispMode, double dX, double dY, boolean bRepeat, boolean bWall) {
		String[] sValue = new String[1];
		short ret;
		// Each round waits for a new end point. Only a non-zero code, such as 37 from
		// exitWaitMode, ends the loop and is returned.
		do {
			ret = dimension(sLayer, nAnchor, nDispMode, dX, dY, sValue, bWall);
		} while (ret == 0 && bRepeat);
		return ret;
	}

	short measureDistancePointtoPoint(String sLayer, short nAnchor, short nDispMode, double dX, double dY, boolean bRepeat) {
		return measure(sLayer, nAnchor, nDispMode, dX, dY, bRepeat, false);
	}

	short measureDistanceWalltoWall(String sLayer, short nAnchor, short nDispMode, double dX, double dY, boolean bRepeat) {
		return measure(sLayer, nAnchor, nDispMode, dX, dY, bRepeat, true);
	}

	/**
	 * Releases the renderer; the view stops drawing until a drawing is loaded again.
	 */
	void destroyContext() {
		synchronized (mActivity.syncRender) {
			// The drawing stays open. Only the renderer goes, and onDrawFrame makes no new one
			// until mLoaded is set again.
			m_Jni.destroyRenderer();
		}
		mLoaded = false;
		mRenderer.mContextCreated = false;
	}

	void destroyToolbar() {
		((ViewGroup) mActivity.findViewById(iWhizTabCommon.getResourseIdByName(mActivity.getPackageName(), "id", "relative_toolbar"))).removeAllViews();
	}

	/**
	 * Closes the drawing and releases the renderer.
	 */
	void onDestroy() {
		synchronized (mActivity.syncRender) {
			// The drawing is closed before its renderer is released, both under one lock.
			m_Jni.close();
			m_Jni.destroyRenderer();
		}
		mLoaded = false;
		mRenderer.mContextCreated = false;
	}
}
