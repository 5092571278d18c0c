/*
 * Drives the studios tab (`AppTestSupport.tab(main, 2)`) against the local API server. setUp
 * returns only once rows of the first page are laid out. Tests then read the logged request
 * parameters through Tabs, scroll the list, pick filter rows with Tabs.choose and tap row views.
 * choose looks up the fragment by its tag and passes its isLoading field, so Tabs can tell when
 * the reload has settled.
 */
package com.lanrator.teacherstudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.MainActivity;
import com.lanrator.teacherstudio.activities.Studio.StudioDetialActivity;
import com.lanrator.teacherstudio.model.StudioList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import apiserver.ApiServer;

/** The studios tab: browse page by page, filter, follow from the list, open a row. */
@RunWith(RobolectricTestRunner.class)
public class StudioFragmentTest {
    /**
     * Every list load posts to this path, so the request log is filtered by it.
     */
    private static final String PATH = "studio/list";
    private ApiServer server;
    private MainActivity main;
    private View root;
    /**
     * The pull-to-load wrapper; it holds the RecyclerView and the empty-state message.
     */
    private PullToLoadView pullView;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Tabs.record();
        server = AppTestSupport.startServer();
        main = AppTestSupport.launch().get();
        root = AppTestSupport.tab(main, 2);
        pullView = (PullToLoadView) root.findViewById(R.id.pullToLoadView);
        list = pullView.getRecyclerView();
        // Every test starts only after the first page has arrived and its rows are laid out.
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() > 0));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private ViewGroup filterTabs() {
        return (ViewGroup) root.findViewById(R.id.expandtab_view);
    }

    private void choose(int tab, int... rows) {
        StudioFragment fragment = (StudioFragment) main.getSupportFragmentManager().findFragmentByTag("StudioFragment");
        // tab counts filter tabs from 0, and rows gives one tapped row per popup list, in order.
        Tabs.choose(fragment.getView(), PATH, () -> fragment.isLoading, tab, rows);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browsesStudiosPageByPageToTheEnd() {
        // The first load sends no filters and no page.
        assertEquals("{}", Tabs.lastSent(PATH));
        assertEquals(10, list.getLayoutManager().getItemCount());
        assertEquals("李明初中数学名师工作室", Tabs.column(list, R.id.tv_studio_content_title).get(0));
        assertEquals("聚焦初中几何教学研究", Tabs.column(list, R.id.tv_studio_content_detail).get(0));
        assertEquals("关注(126)", Tabs.column(list, R.id.btn_studio_attention).get(0));

        Tabs.scrollDown(list);
        // The second page asks for page 2 with a cursor, and 10 rows plus 2 more make the 12
        // below.
        assertEquals("{\"page\":2,\"last_cursor\":\"102\"}", Tabs.lastSent(PATH));
        assertEquals(12, list.getLayoutManager().getItemCount());
        int requests = Tabs.sent(PATH).size();
        Tabs.scrollDown(list);
        // After the last page, further scrolling sends no request, so the count stays the same.
        assertEquals(requests, Tabs.sent(PATH).size());
    }

    @Test
    public void typeRegionStageAndSortEachReloadWithTheChosenIds() {
        assertTrue(AppTestSupport.idleUntil(() -> AppTestSupport.loadedImage(list.getChildAt(3), R.id.image_studio_icon))); // studio 96's logo
        choose(0, 1);
        // Row 1 of the type tab sends only studio_type_id, and 5 studios match.
        assertEquals("{\"studio_type_id\":\"1\"}", Tabs.lastSent(PATH));
        assertEquals(5, list.getLayoutManager().getItemCount());
        assertEquals("黄浦区高中物理名师工作室", Tabs.column(list, R.id.tv_studio_content_title).get(3));
        assertFalse(AppTestSupport.loadedImage(list.getChildAt(3), R.id.image_studio_icon)); // studio 97 has no logo: not 96's left in the row
        // The region tab has two levels: row 1 of the region list, then row 1 of the stage list,
        // add both ids to the kept type.
        choose(1, 1, 1);
        assertEquals("{\"studio_type_id\":\"1\",\"region_id\":\"310101\",\"stage_id\":\"2\"}", Tabs.lastSent(PATH));
        assertEquals(Arrays.asList("李明初中数学名师工作室"), Tabs.column(list, R.id.tv_studio_content_title));
        // Filter tabs sit at even child indices, so tab 1 is child 2, and its label joins the
        // chosen region and stage.
        assertEquals("黄浦区初中", ((TextView) filterTabs().getChildAt(2)).getText().toString());
        choose(2, 1);
        // After the sort is chosen, row 0 of the region list alone drops region and stage from the
        // request, keeping type and sort.
        choose(1, 0);
        assertEquals("{\"studio_type_id\":\"1\",\"sort_type_id\":\"1\"}", Tabs.lastSent(PATH));
        // With that sort, the five follow counts arrive in descending order.
        assertEquals(Arrays.asList("关注(126)", "关注(75)", "关注(58)", "关注(20)", "关注(12)"), Tabs.column(list, R.id.btn_studio_attention));
    }

    @Test
    public void aTypeWithoutStagesHidesThemAndAllSendsNoType() {
        choose(0, 2);
        assertEquals("{\"studio_type_id\":\"2\"}", Tabs.lastSent(PATH));
        // This type has no stages, so only the first list is tapped; its second list is hidden.
        choose(1, 2);
        assertEquals(View.GONE, shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.second_recyclerview).getVisibility());
        assertEquals("{\"studio_type_id\":\"2\",\"region_id\":\"310104\"}", Tabs.lastSent(PATH));
        // An empty answer shows the no-data message in place of rows.
        assertEquals(main.getString(R.string.no_action), ((TextView) pullView.findViewById(R.id.tvMsg)).getText().toString());
        choose(0, 0);
        // Row 0 of the type tab removes studio_type_id altogether, leaving only the region.
        assertEquals("{\"region_id\":\"310104\"}", Tabs.lastSent(PATH));
        assertEquals(3, list.getLayoutManager().getItemCount());
    }

    @Test
    public void followAndUnfollowFromTheListAfterLoggingIn() {
        View follow = list.getChildAt(1).findViewById(R.id.btn_studio_attention);
        // While logged out, the first tap opens login; the tap after logging in is the one that
        // follows.
        follow.performClick();
        AppTestSupport.logIn(main, "13800138000");
        follow.performClick();
        // Row 1 is studio 90: following raises its count from 58 to 59 and marks it followed.
        assertTrue(AppTestSupport.idleUntil(() -> "已关注(59)".equals(Tabs.column(list, R.id.btn_studio_attention).get(1))));
        assertEquals("{\"type\":\"studio\",\"follow_to_id\":\"90\",\"is_follow\":1}", Tabs.lastSent("studio/follow"));
        // The button is looked up again from the row rather than reused, since the row may have
        // been rebound after the update.
        list.getChildAt(1).findViewById(R.id.btn_studio_attention).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "关注(58)".equals(Tabs.column(list, R.id.btn_studio_attention).get(1))));
        assertEquals("{\"type\":\"studio\",\"follow_to_id\":\"90\",\"is_follow\":0}", Tabs.lastSent("studio/follow"));
    }

    @Test
    public void aPageEntryWithoutItsStudioLeavesItsRowBlank() {
        StudioFragment fragment = (StudioFragment) main.getSupportFragmentManager().findFragmentByTag("StudioFragment");
        // Called directly on the fragment, bypassing the server: one entry carries no studio and
        // the list is already on its last page.
        fragment.appendStudios(StudioList.getStudioList("{\"studios\":[{\"is_follow\":0}],\"is_end_page\":1}"));
        assertEquals(11, list.getLayoutManager().getItemCount());
        // The eleventh row, index 10, shows an empty title instead of failing.
        assertEquals("", Tabs.column(list, R.id.tv_studio_content_title).get(10));
    }

    @Test
    public void aRowOpensItsStudio() {
        list.getChildAt(0).findViewById(R.id.layout_studio_content).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(StudioDetialActivity.class.getName(), opened.getComponent().getClassName());
        // The row passes its studio's id and name to the detail screen.
        assertEquals("88", opened.getStringExtra("studio_id"));
        assertEquals("李明初中数学名师工作室", opened.getStringExtra("studio_name"));
    }
}
