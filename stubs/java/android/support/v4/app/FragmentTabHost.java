// Stand-in for android.support.v4.app.FragmentTabHost (Android support library v4, newer than the r7 served
// by the registry). Written from this project's callers: a TabHost with one tab per fragment class; the
// current tab's fragment is shown in the container view, switching tabs detaches the old fragment and adds
// or re-attaches the new one through the support FragmentManager.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private static final class Tab {
        final String tag;
        final Class<?> cls;
        final Bundle args;
        Fragment fragment;

        Tab(String tag, Class<?> cls, Bundle args) {
            this.tag = tag;
            this.cls = cls;
            this.args = args;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private Tab current;
    private boolean attached;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the tabs; the fragments go into the view with containerId. */
    public void setup(Context context, FragmentManager manager, int containerId) {
        if (findViewById(android.R.id.tabs) == null) {
            // The layout gave no tab row: add one, with the empty tab content TabHost asks for.
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setOrientation(LinearLayout.HORIZONTAL);
            column.addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (findViewById(android.R.id.tabcontent) == null) {
                FrameLayout content = new FrameLayout(context);
                content.setId(android.R.id.tabcontent);
                column.addView(content, new LinearLayout.LayoutParams(0, 0));
            }
            addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        setOnTabChangedListener(this);
    }

    /** Adds a tab showing a fragment of class cls, made with args, tagged with the spec's tag. */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> cls, Bundle args) {
        final Context ctx = context;
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(ctx);
            }
        });
        Tab tab = new Tab(tabSpec.getTag(), cls, args);
        // A fragment kept from an earlier instance of the screen is reused, hidden until its tab shows.
        tab.fragment = manager.findFragmentByTag(tab.tag);
        if (tab.fragment != null && !tab.fragment.isDetached()) {
            manager.beginTransaction().detach(tab.fragment).commit();
        }
        tabs.add(tab);
        int children = getChildCount(), tabCount = getTabWidget().getTabCount();
        addTab(tabSpec);
        if (getTabWidget().getTabCount() == tabCount && getChildCount() > children) {
            // Robolectric's TabHost puts the indicator straight into this view: move it into the tab
            // row, where a click on it selects its tab.
            View indicator = getChildAt(getChildCount() - 1);
            removeView(indicator);
            getTabWidget().addView(indicator, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void onTabChanged(String tag) {
        if (attached) show(tag);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (show(getCurrentTabTag())) manager.executePendingTransactions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /** Puts the tab's fragment in the container in place of the current one; false if nothing changed. */
    private boolean show(String tag) {
        Tab next = null;
        for (Tab tab : tabs) {
            if (tab.tag.equals(tag)) next = tab;
        }
        if (next == null || next == current) return false;
        FragmentTransaction ft = manager.beginTransaction();
        if (current != null && current.fragment != null) ft.detach(current.fragment);
        if (next.fragment == null) {
            next.fragment = Fragment.instantiate(context, next.cls.getName(), next.args);
            ft.add(containerId, next.fragment, next.tag);
        } else {
            ft.attach(next.fragment);
        }
        current = next;
        ft.commit();
        getTabWidget().setCurrentTab(tabs.indexOf(next)); // the row marks the tab shown
        return true;
    }
}
