/*
 * Stand-in for the support library's AppCompatActivity: a FragmentActivity whose support action bar
 * is the framework's action bar, set from a Toolbar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        // Set as the support library does, so a later title that the activity gives its toolbar
        // is not replaced by the window title when the activity is created.
        getActionBar().setTitle(getTitle());
    }
}
