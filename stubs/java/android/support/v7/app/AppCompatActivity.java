// Stand-in for android.support.v7.app.AppCompatActivity (Android support library v7 appcompat, not served by
// any registry). Written from this project's callers: a support-v4 FragmentActivity whose screens put a
// Toolbar in their layouts and make it their action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /** Makes the toolbar this screen's action bar; a toolbar without a title of its own shows the screen's. */
    public void setSupportActionBar(Toolbar toolbar) {
        // Only copies a missing title; appcompat also installs an action bar with menus.
        if (toolbar.getTitle() == null) {
            toolbar.setTitle(getTitle());
        }
    }
}
