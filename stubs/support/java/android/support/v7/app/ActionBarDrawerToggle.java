/*
 * Stand-in for the support library's ActionBarDrawerToggle: the toolbar's navigation button opens
 * and closes the drawer.
 */
package android.support.v7.app;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout mDrawerLayout;
    private final Toolbar mToolbar;
    private final int mOpenDescription;
    private final int mCloseDescription;

    public ActionBarDrawerToggle(android.app.Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        mDrawerLayout = drawerLayout;
        mToolbar = toolbar;
        mOpenDescription = openDrawerContentDescRes;
        mCloseDescription = closeDrawerContentDescRes;
    }

    /**
     * The click listener and a fixed framework icon are set here, whereas the support library sets
     * the listener in its constructor and draws an animated icon.
     */
    public void syncState() {
        mToolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        mToolbar.setNavigationContentDescription(mOpenDescription);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mToolbar.setNavigationContentDescription(mCloseDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mToolbar.setNavigationContentDescription(mOpenDescription);
    }
}
