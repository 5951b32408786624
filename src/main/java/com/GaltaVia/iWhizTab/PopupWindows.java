package com.GaltaVia.iWhizTab;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Base of the toolbar popups: owns the PopupWindow they are shown in.
 */
public class PopupWindows {

	protected Context mContext;
	protected PopupWindow mWindow;

	public PopupWindows(Context context) {
		mContext = context;
		// All subclasses share this one window, so dismiss and the listener always act on it.
		mWindow = new PopupWindow(context);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		mWindow.setOnDismissListener(listener);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
