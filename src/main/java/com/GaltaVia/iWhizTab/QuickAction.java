package com.GaltaVia.iWhizTab;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Popup showing a row (orientation 0) or a column of icons; a tap on one reports its position to
 * the listener and closes the popup.
 */
public class QuickAction extends PopupWindows {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private LinearLayout mTrack;
	private OnActionItemClickListener mItemClickListener;

	public QuickAction(Context context, int orientation) {
		super(context);
		mTrack = new LinearLayout(context);
		mTrack.setOrientation(orientation);
		// The scroller follows the orientation, so a long row scrolls sideways and a long column
		// scrolls up and down.
		FrameLayout scroller = orientation == LinearLayout.HORIZONTAL ? new HorizontalScrollView(context) : new ScrollView(context);
		scroller.addView(mTrack);
		mWindow.setContentView(scroller);
		mWindow.setFocusable(true);
	}

	/**
	 * The icon is taken now, so the same ActionItem may be reused with another icon for the next add.
	 */
	public void addActionItem(ActionItem action) {
		// Fixed at add time as the item's index in the track. It is passed both as position and as
		// action id, so the first item reports 0, 0.
		final int pos = mTrack.getChildCount();
		ImageView icon = new ImageView(mContext);
		icon.setImageDrawable(action.getIcon());
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null)
					mItemClickListener.onItemClick(QuickAction.this, pos, pos);
				// The popup closes on every tap, with or without a listener.
				dismiss();
			}
		});
		mTrack.addView(icon);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void show(View anchor, int width, int height) {
		// The size is set before showing. The popup then opens below the anchor.
		mWindow.setWidth(width);
		mWindow.setHeight(height);
		mWindow.showAsDropDown(anchor);
	}
}
