/*
 * Follows notifications from server to screen. Logging in and following studios gives the server
 * messages; the main activity's personal tab (tab 3) pulls them into the MESSAGE table and shows a
 * dot. MessageListActivity reads that table whenever it resumes. The controllers are kept in
 * fields so a test can pause and resume either activity later and watch the list or the dot
 * change. Row titles come from the ListView's laid-out children, so each check first lets the main
 * looper run.
 */
package com.lanrator.teacherstudio.activities.Personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import apiserver.ApiServer;

/**
 * Notifications: the personal tab pulls them into the local database; the list shows one row per
 * studio, unread first; a swipe deletes a studio's rows, which a later pull doesn't bring back; opening a studio
 * acknowledges its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private ApiServer server;
    /**
     * Kept so the swipe test can resume the main activity and make the personal tab pull again.
     */
    private ActivityController<MainActivity> mainController;
    private ActivityController<MessageListActivity> listController;
    private MessageListActivity list;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void withNoMessagesTheListShowsItsEmptyText() {
        // This phone's user has no messages, so the empty text shows in place of the list.
        AppTestSupport.logIn("13900139000");
        MessageListActivity empty = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_message_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.swipeMenuListView).getVisibility());
    }

    @Test
    public void messagesPulledAfterAnEmptyVisitShowOnTheNextResume() {
        Activity login = AppTestSupport.logIn("13900139000");
        listController = Robolectric.buildActivity(MessageListActivity.class).setup();
        View empty = listController.get().findViewById(R.id.tv_message_empty);
        AppTestSupport.follow(login, "studio", "90", 1);
        MainActivity main = AppTestSupport.launch().get();
        AppTestSupport.tab(main, 3);
        assertTrue(AppTestSupport.idleUntil(() -> main.findViewById(R.id.image_point).getVisibility() == View.VISIBLE));

        // The list only rereads the table on resume. Pausing and resuming brings it back after the
        // tab has pulled the new message.
        listController.pause().resume();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, listController.get().findViewById(R.id.swipeMenuListView).getVisibility());
    }

    @Test
    public void openingAStudioAcknowledgesItsMessagesAndMovesItBelowTheUnread() {
        openListFromThePersonalTab();
        assertArrayEquals(new String[] {"李明初中数学名师工作室", "张华高中数学名师工作室", "黄浦区第三中学校长工作室"}, titles());

        // Row 0 is studio 88, whose detail lists its two messages. Acknowledging them is a server
        // call, so the looper runs until the local rows are marked read.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MessageDetialActivity detail = AppTestSupport.next(list, MessageDetialActivity.class);
        RecyclerView messages = (RecyclerView) detail.findViewById(R.id.recyclerView_message_detial);
        assertEquals(2, messages.getLayoutManager().getItemCount());
        assertTrue(AppTestSupport.idleUntil(() -> unread("88") == 0));
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail returns RESULT_OK with the position of the row it was opened from, 0 here.
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("position", -1));

        listController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the resume, the acknowledged studio drops below the two still-unread ones, and its
        // unread icon is hidden.
        assertArrayEquals(new String[] {"张华高中数学名师工作室", "黄浦区第三中学校长工作室", "李明初中数学名师工作室"}, titles());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.image_message_icon).getVisibility());
    }

    @Test
    public void swipingARowAndTappingDeleteRemovesThatStudiosMessages() {
        openListFromThePersonalTab();
        View row = rows.getChildAt(1);
        // The swipe runs leftward through the middle of row 1, 20 ms per step: down at width-10,
        // move to width-60, move to x 10, up at x 10. Math.min keeps the last two events on index
        // 2 of xs.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {rows.getWidth() - 10, rows.getWidth() - 60, 10};
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, xs[Math.min(i, 2)], y, 0);
            rows.dispatchTouchEvent(e);
            e.recycle();
        }
        // The swiped row's second child holds the menu, whose first item is the delete button.
        View delete = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        assertEquals(list.getString(R.string.delete), ((TextView) delete).getText().toString());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 was studio 90. Both its row and every MESSAGE row with studio_id 90 are gone.
        assertArrayEquals(new String[] {"李明初中数学名师工作室", "黄浦区第三中学校长工作室"}, titles());
        Cursor left = list.database.rawQuery("select count(*) from MESSAGE where studio_id = ?", new String[] {"90"});
        left.moveToFirst();
        assertEquals(0, left.getInt(0));
        left.close();

        mainController.pause().resume(); // the personal tab pulls again: nothing new, so the dot goes
        View dot = mainController.get().findViewById(R.id.image_point);
        assertTrue(AppTestSupport.idleUntil(() -> dot.getVisibility() == View.GONE));
        // Resuming the list after that pull still shows the same two studios, so deleted messages
        // stay deleted.
        listController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {"李明初中数学名师工作室", "黄浦区第三中学校长工作室"}, titles());
    }

    /** Logs in, follows two more studios, lets the personal tab pull the messages and opens the list from it. */
    private void openListFromThePersonalTab() {
        Activity login = AppTestSupport.logIn("13800138000");
        AppTestSupport.follow(login, "studio", "90", 1);
        AppTestSupport.follow(login, "studio", "95", 1);

        mainController = AppTestSupport.launch();
        MainActivity main = mainController.get();
        AppTestSupport.tab(main, 3);
        // The pull is asynchronous; the dot appears once it has stored the messages.
        assertTrue(AppTestSupport.idleUntil(() -> main.findViewById(R.id.image_point).getVisibility() == View.VISIBLE));
        ((ViewGroup) main.findViewById(R.id.tool_bar)).getChildAt(0).performClick();
        // The toolbar's first child opens the list. Its intent is caught and used to build the
        // list through a controller the tests can pause and resume.
        Intent open = shadowOf(main).getNextStartedActivity();
        listController = Robolectric.buildActivity(MessageListActivity.class, open).setup();
        list = listController.get();
        rows = (ListView) list.findViewById(R.id.swipeMenuListView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] titles() {
        // Titles are read from laid-out children by adapter position, so every row must be on
        // screen.
        String[] titles = new String[rows.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_message_title)).getText().toString();
        }
        return titles;
    }

    private int unread(String studio) {
        // Counts the studio's unread rows straight from the list's own database handle.
        Cursor cursor = list.database.rawQuery("select count(*) from MESSAGE where is_read = 0 and studio_id = ?",
                new String[] {studio});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
