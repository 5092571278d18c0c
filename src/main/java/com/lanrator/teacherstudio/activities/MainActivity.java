/*
 * Hosts the app's four main screens as tabs in a FragmentTabHost. Each tab index takes its
 * fragment class, title and icon from the same position in three parallel arrays. The back key
 * must be pressed twice within two seconds to close the app; the first press only shows a toast.
 */
package com.lanrator.teacherstudio.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.fragment.ActionFragment;
import com.lanrator.teacherstudio.fragment.DiscuessFragment;
import com.lanrator.teacherstudio.fragment.PersonalFragment;
import com.lanrator.teacherstudio.fragment.StudioFragment;

public class MainActivity extends BaseActivity {
    private FragmentTabHost tabHost;
    private LayoutInflater inflater;

    /**
     * The three arrays are read by the same index, so their order must match and each needs at
     * least 4 entries for the loop in onCreate.
     */
    private Class[] tabClasses = {ActionFragment.class, DiscuessFragment.class,StudioFragment.class, PersonalFragment.class};
    private int[] tabTitles = {R.string.action, R.string.discuess, R.string.studio, R.string.personal};
    private int[] tabIcons = {R.drawable.selector_action, R.drawable.selector_discuess, R.drawable.selector_studio, R.drawable.selector_personal};

    /**
     * Starting at 0 makes the first back press always exceed the 2000 ms window and show the
     * toast.
     */
    private Long lastBackTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        inflater = LayoutInflater.from(this);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call; fragments are placed into realtabcontent.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        for (int i = 0; i < 4; i++) {
            // Each tab's tag is its fragment's simple class name.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabClasses[i].getSimpleName()).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }

    }

    private View createTabView(int index) {

        View tabView = inflater.inflate(R.layout.item_main_tab, null);
        ImageView iconView = (ImageView) tabView.findViewById(R.id.tabImage);
        TextView textView = (TextView) tabView.findViewById(R.id.tabTextView);

        iconView.setImageResource(tabIcons[index]);
        textView.setText(tabTitles[index]);

        return tabView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;
        // Only the ACTION_DOWN of the back key is handled and consumed; every other key goes to
        // the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) { // 再按一次退出
            // For example, a second press 1500 ms after the first exits, while one at 2500 ms
            // shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                ToastUtil.show(MainActivity.this, getString(R.string.quit_app));
                lastBackTime = System.currentTimeMillis();
            } else {
                // After finishing the activity, System.exit ends the whole process.
                finish();
                System.exit(0);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
