/*
 * Stand-in for the design library's NavigationView: it inflates the header layout (app:headerLayout)
 * and the menu (app:menu) and shows a row for each visible menu item; tapping a row hands the item
 * to the listener.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final Menu mMenu;
    private final View mHeader;
    private OnNavigationItemSelectedListener mListener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Without app:headerLayout the id is 0, and inflating it throws; the design library just
        // shows no header.
        mHeader = LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(APP_NAMESPACE, "headerLayout", 0), this, false);
        addView(mHeader);
        mMenu = new PopupMenu(context, this).getMenu();
        new android.view.MenuInflater(context).inflate(attrs.getAttributeResourceValue(APP_NAMESPACE, "menu", 0), mMenu);
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null && mListener.onNavigationItemSelected(item)) {
                        item.setChecked(true);
                    }
                }
            });
            addView(row);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            View row = getChildAt(i + 1);
            row.setVisibility(item.isVisible() ? VISIBLE : GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The index is ignored and the single inflated header is returned; the design library looks
     * the header up by index.
     */
    public View getHeaderView(int index) {
        return mHeader;
    }

    public Menu getMenu() {
        return mMenu;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
