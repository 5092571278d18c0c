/*
 * A Robolectric test for the talk list in MainActivity's tab 1, checking its rows and the JSON
 * bodies that Tabs records for talk/list as the list pages.
 */
package com.lanrator.teacherstudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import apiserver.ApiServer;

/** The talks tab: browse page by page. A row opening its talk and the counts it reports back are in DiscuessDetialsActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class DiscuessFragmentTest {
    private static final String PATH = "talk/list";
    private ApiServer server;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Tabs.record();
        server = AppTestSupport.startServer();
        main = AppTestSupport.launch().get();
        list = ((PullToLoadView) AppTestSupport.tab(main, 1).findViewById(R.id.pullToLoadView)).getRecyclerView();
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() > 0));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browsesTalksPageByPageToTheEnd() {
        // The first load sends an empty body and shows 10 talks, with title, publisher and a
        // date-plus-time stamp per row.
        assertEquals("{}", Tabs.lastSent(PATH));
        assertEquals(10, list.getLayoutManager().getItemCount());
        assertEquals(Arrays.asList("如何在课堂上引入几何证明", "函数图像教学的几点体会"), Tabs.column(list, R.id.tv_discuess_title).subList(0, 2));
        assertEquals("李明初中数学名师工作室", Tabs.column(list, R.id.tv_publish_body).get(0));
        assertTrue(Tabs.column(list, R.id.tv_publish_time).get(0).matches("\\d{4}/\\d\\d/\\d\\d 14:30"));

        // Reaching the bottom sends page 2 with the last cursor, 310, bringing the total to 13. A
        // further scroll sends no request, so the end has been reached.
        Tabs.scrollDown(list);
        assertEquals("{\"page\":2,\"last_cursor\":\"310\"}", Tabs.lastSent(PATH));
        assertEquals(13, list.getLayoutManager().getItemCount());
        int requests = Tabs.sent(PATH).size();
        Tabs.scrollDown(list);
        assertEquals(requests, Tabs.sent(PATH).size());
    }
}
