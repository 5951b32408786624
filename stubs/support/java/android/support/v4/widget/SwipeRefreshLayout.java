/*
 * Stand-in for the support library's SwipeRefreshLayout: a container where a downward swipe of more
 * than a fifth of its height asks the listener to refresh.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mStartY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Only the flag changes here, whereas the support library also shows or hides its spinning
     * indicator.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getY() - mStartY > getHeight() / 5f && mListener != null) {
            mRefreshing = true;
            mListener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
