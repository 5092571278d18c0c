/*
 * Robolectric tests for the first tab of MainActivity, an ActionFragment list in a PullToLoadView,
 * checking both the rows it shows and the JSON bodies it sends to PATH. setUp calls Tabs.record
 * before launching, and tests read the sent bodies back through Tabs.lastSent and Tabs.sent.
 * choose picks rows in the filter tabs through Tabs.choose. The tests show that a filter reloads
 * page one with its fields, that later pages add page and last_cursor, and that filters carry
 * over.
 */
package com.lanrator.teacherstudio.fragment;

import static org.junit.Assert.assertEquals;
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
import com.lanrator.teacherstudio.activities.action.ActionDetailActivity;
import com.lanrator.teacherstudio.view.expandtabview.MultiSelectPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import apiserver.ApiServer;

/** The actions tab: browse page by page, refresh and retry, filter, open a row. */
@RunWith(RobolectricTestRunner.class)
public class ActionFragmentTest {
    private static final String PATH = "activity/activity_List";
    private ApiServer server;
    private MainActivity main;
    private PullToLoadView pullView;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Tabs.record();
        server = AppTestSupport.startServer();
        main = AppTestSupport.launch().get();
        View root = AppTestSupport.tab(main, 0);
        pullView = (PullToLoadView) root.findViewById(R.id.pullToLoadView);
        list = pullView.getRecyclerView();
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() > 0));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /**
     * Counts adapter items through the layout manager, not laid-out children, so rows off screen
     * count too.
     */
    private int rows() {
        return list.getLayoutManager().getItemCount();
    }

    private void choose(int tab, int... rows) {
        ActionFragment fragment = (ActionFragment) main.getSupportFragmentManager().findFragmentByTag("ActionFragment");
        // loading is read through a lambda, so Tabs.choose sees the fragment's current value each
        // time it asks.
        Tabs.choose(fragment.getView(), PATH, () -> fragment.loading, tab, rows);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browsesPageByPageToTheEnd() {
        // The first load sends an empty body and yields 10 rows.
        assertEquals("{}", Tabs.lastSent(PATH));
        assertEquals(10, rows());
        View first = list.getChildAt(0);
        assertEquals("初二几何公开课：全等三角形的判定", ((TextView) first.findViewById(R.id.tv_action_title)).getText().toString());
        assertEquals("市级", ((TextView) first.findViewById(R.id.tv_action_level)).getText().toString());
        // The begin time shows as four digits, then two and two, separated by slashes.
        assertTrue(((TextView) first.findViewById(R.id.tv_action_begintime)).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d"));
        assertEquals("356", ((TextView) first.findViewById(R.id.tv_action_hit_number)).getText().toString());

        // Reaching the bottom sends page 2 with the last row's cursor 1016 and brings the total to
        // 14. A further scroll sends nothing.
        Tabs.scrollDown(list);
        assertEquals("{\"page\":2,\"last_cursor\":\"1016\"}", Tabs.lastSent(PATH));
        assertEquals(14, rows());
        int requests = Tabs.sent(PATH).size();
        Tabs.scrollDown(list);
        assertEquals(requests, Tabs.sent(PATH).size());
    }

    @Test
    public void pullRefreshesAndRetryRecoversFromAnError() throws Exception {
        // A pull with the server down shows the error view and a net_error toast.
        server.stop();
        AppTestSupport.pull(pullView);
        assertTrue(AppTestSupport.idleUntil(() -> pullView.findViewById(R.id.view_error).isShown()));
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());

        server = AppTestSupport.startServer();
        // Retry against the new server reloads page one with an empty body, giving 10 rows.
        pullView.findViewById(R.id.btn_refresh).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> pullView.findViewById(R.id.swipeRefreshLayout).isShown()));
        assertEquals(10, rows());
        assertEquals("{}", Tabs.lastSent(PATH));
    }

    @Test
    public void eachFilterReloadsTheFirstPageWithWhatItSends() {
        // Each choice reloads page one with all filters chosen so far. Type 1 gives 4 rows, then
        // level 1 gives 3, then time 1 gives 2.
        choose(0, 1);
        assertEquals("{\"activity_type_id\":\"1\"}", Tabs.lastSent(PATH));
        assertEquals(4, rows());
        choose(1, 1);
        assertEquals("{\"activity_type_id\":\"1\",\"level_id\":\"1\"}", Tabs.lastSent(PATH));
        assertEquals(3, rows());
        choose(2, 1);
        assertEquals("{\"activity_type_id\":\"1\",\"level_id\":\"1\",\"begin_time_interval_id\":\"1\"}", Tabs.lastSent(PATH));
        assertEquals(2, rows());
        // Stage row 2 and subject row 2 send stage 3 and subject 32, which match nothing. The
        // no_action text shows, and the tab label takes the chosen stage and subject name.
        choose(3, 2, 2);
        assertEquals("{\"activity_type_id\":\"1\",\"level_id\":\"1\",\"begin_time_interval_id\":\"1\",\"stage_id\":\"3\",\"subject_id\":\"32\"}",
                Tabs.lastSent(PATH));
        assertEquals(0, rows());
        assertEquals(main.getString(R.string.no_action), ((TextView) pullView.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("高中数学", ((TextView) ((ViewGroup) main.findViewById(R.id.expandtab_view)).getChildAt(6)).getText().toString());
    }

    @Test
    public void allRowsSendZeroOrNothingAndLoadMoreKeepsTheFilter() {
        // The first row of a filter sends "0" for the type. The first row of the stage tab leaves
        // the last sent body as it was.
        choose(0, 0);
        assertEquals("{\"activity_type_id\":\"0\"}", Tabs.lastSent(PATH));
        choose(3, 0);
        assertEquals("{\"activity_type_id\":\"0\"}", Tabs.lastSent(PATH));
        assertEquals(10, rows());
        // The next page keeps the filter and also sends an empty subject_id with page 2 and cursor
        // 1016.
        Tabs.scrollDown(list);
        assertEquals("{\"activity_type_id\":\"0\",\"subject_id\":\"\",\"page\":2,\"last_cursor\":\"1016\"}", Tabs.lastSent(PATH));
        assertEquals(14, rows());
    }

    @Test
    public void aStagePopupBuiltWithAChoiceShowsItAgain() {
        ActionFragment fragment = (ActionFragment) main.getSupportFragmentManager().findFragmentByTag("ActionFragment");
        // A popup built with stage row 2 and subject row 2 lists that stage's subjects and colours
        // both chosen rows text_6.
        View popup = new MultiSelectPopup(main, fragment.stageNames, fragment.stageIds, 2, 2);
        RecyclerView stages = (RecyclerView) popup.findViewById(R.id.main_recyclerview);
        RecyclerView subjects = (RecyclerView) popup.findViewById(R.id.second_recyclerview);
        assertEquals(Arrays.asList("全部学科", "语文", "数学"), Tabs.column(subjects, R.id.tv_single_title_popwindow));
        int chosen = main.getResources().getColor(R.color.text_6);
        assertEquals(chosen, ((TextView) stages.getChildAt(2).findViewById(R.id.tv_single_title_popwindow)).getCurrentTextColor());
        assertEquals(chosen, ((TextView) subjects.getChildAt(2).findViewById(R.id.tv_single_title_popwindow)).getCurrentTextColor());
    }

    @Test
    public void aRowOpensItsActionDetail() {
        // Row 1 starts ActionDetailActivity with its id, 1025, as action_id.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1025", opened.getStringExtra("action_id"));
    }
}
