package com.GaltaVia.iWhizTab;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup; the popup reads the icon when the item is added.
 */
public class ActionItem {

	private Drawable mIcon;

	public void setIcon(Drawable icon) {
		mIcon = icon;
	}

	/**
	 * Package-private, so only QuickAction in this package reads the icon.
	 */
	Drawable getIcon() {
		return mIcon;
	}
}
