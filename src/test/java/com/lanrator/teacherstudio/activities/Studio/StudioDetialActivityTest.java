/*
 * Exercises the studio detail screen, opened with a studio id and name as intent extras, against a
 * local API server. One test checks how a loaded studio fills its counts, category, intro, banner
 * size, latest action and talk, and a member list with the admin first. Another drives
 * StudioDetailRequestCallback by hand with an answer that has no studio, then with one whose image
 * is empty. The remaining tests cover a failed or empty answer that shows an empty view whose tap
 * loads again, and the screens and extras opened by the buttons and the share icon. Results arrive
 * from the server asynchronously, so the tests poll with idleUntil before reading views.
 */
package com.lanrator.teacherstudio.activities.Studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.request.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Studio detail: show a studio, reload after an error, and open its guestbook, activities, talks and share. */
@RunWith(RobolectricTestRunner.class)
public class StudioDetialActivityTest {
    /**
     * Replaced when a test restarts the server, so that tearDown stops the live one.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** Opened the way a studio row opens it. */
    static StudioDetialActivity open(String id, String name) {
        // Uses the same extra keys a studio row uses; null id and name are allowed and go in as
        // null extras.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), StudioDetialActivity.class);
        in.putExtra("studio_id", id);
        in.putExtra("studio_name", name);
        return Robolectric.buildActivity(StudioDetialActivity.class, in).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudioWithItsAdminFirst() {
        StudioDetialActivity detail = open("90", "张华高中数学名师工作室");
        View root = detail.getWindow().getDecorView();
        View content = detail.findViewById(R.id.scrollView_studio_detial);
        // The scroll view turns visible only once the studio answer is applied, so waiting on it
        // orders the reads below after loading.
        assertTrue(AppTestSupport.idleUntil(() -> content.getVisibility() == View.VISIBLE));

        assertEquals("58", text(root, R.id.tv_studio_attention_num));
        assertEquals("2", text(root, R.id.tv_studio_action_num));
        assertEquals("2", text(root, R.id.tv_studio_discuess_num));
        assertEquals("名师工作室", text(root, R.id.tv_studio_category));
        assertEquals("数学建模与函数教学", text(root, R.id.tv_studio_intro_content));
        View banner = detail.findViewById(R.id.image_studio_detial_big);
        // The banner height is two fifths of its width by integer division; for example, a width
        // of 500 gives a height of 200.
        assertEquals(banner.getLayoutParams().width * 2 / 5, banner.getLayoutParams().height);
        assertEquals("高一函数专题讲座", text(root, R.id.tv_studio_detail_action_title));
        assertEquals("函数图像教学的几点体会", text(root, R.id.tv_studio_detail_discuess_title));
        // Only the yyyy/MM/dd shape of the talk time is checked, not a particular date.
        assertTrue(text(root, R.id.tv_studio_detail_discuess_time).matches("\\d{4}/\\d\\d/\\d\\d"));

        RecyclerView members = (RecyclerView) detail.findViewById(R.id.recyclerView_studio_detial);
        // Two member rows with the admin first: the type badge shows on the first row and is GONE
        // on the second.
        assertEquals(2, members.getChildCount());
        assertEquals("张华", text(members.getChildAt(0), R.id.tv_member_name));
        assertEquals(View.VISIBLE, members.getChildAt(0).findViewById(R.id.tv_member_type).getVisibility());
        assertEquals("王芳", text(members.getChildAt(1), R.id.tv_member_name));
        assertEquals(View.GONE, members.getChildAt(1).findViewById(R.id.tv_member_type).getVisibility());
    }

    @Test
    public void aStudioWithoutImageShowsItsDetailsAndAnAnswerWithoutStudioLeavesThemOut() {
        // Opened without extras; the test posts to studio/info itself and replays the body through
        // a fresh callback.
        StudioDetialActivity detail = open(null, null);
        RequestParams params = new RequestParams();
        params.putString("studio_id", "90");
        String body = AppTestSupport.post(detail, "studio/info", params).body;
        StudioDetailRequestCallback callback = new StudioDetailRequestCallback(detail, detail);
        // An empty JSON object, with no studio in it, must neither throw nor change the views; the
        // next call fills them.
        callback.onString("{}");
        // The regex empties the value of the image field, so the same answer is applied with no
        // image.
        callback.onString(body.replaceFirst("\"image\":\"[^\"]*\"", "\"image\":\"\""));
        View root = detail.getWindow().getDecorView();
        assertEquals("58", text(root, R.id.tv_studio_attention_num));
        assertEquals("名师工作室", text(root, R.id.tv_studio_category));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView_studio_detial)).getChildCount());
    }

    @Test
    public void anErrorShowsTheEmptyViewWhoseTapLoadsAgain() throws Exception {
        // Studio 404 reaches the empty view without any toast, unlike the network failure below.
        StudioDetialActivity unknown = open("404", "无");
        View unknownEmpty = unknown.findViewById(R.id.tv_studio_detail_empty);
        assertTrue(AppTestSupport.idleUntil(() -> unknownEmpty.getVisibility() == View.VISIBLE));
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the server down the request fails: the empty view shows, net_error is toasted and
        // the leave-message layout stays hidden.
        server.stop();
        StudioDetialActivity detail = open("88", "李明初中数学名师工作室");
        View empty = detail.findViewById(R.id.tv_studio_detail_empty);
        assertTrue(AppTestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(detail.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_leave_message).getVisibility());

        // The restarted server is stored for tearDown; tapping the empty view loads again, must
        // hide it and show the content.
        server = AppTestSupport.startServer();
        empty.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> empty.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollView_studio_detial).getVisibility());
        assertEquals("126", text(detail.getWindow().getDecorView(), R.id.tv_studio_attention_num));
    }

    @Test
    public void itsButtonsOpenTheGuestbookActivitiesTalksAndShare() {
        StudioDetialActivity detail = open("88", "李明初中数学名师工作室");
        View message = detail.findViewById(R.id.btn_studio_leave_message);
        // The message button is enabled only after the detail loads, so its state marks loading as
        // done.
        assertTrue(AppTestSupport.idleUntil(message::isEnabled));

        message.performClick();
        // getNextStartedActivity removes each intent it returns, so each click's intent is read
        // right after that click.
        Intent guestbook = shadowOf(detail).getNextStartedActivity();
        assertEquals(StudioMessageActivity.class.getName(), guestbook.getComponent().getClassName());
        assertEquals("88", guestbook.getStringExtra("studio_id"));
        detail.findViewById(R.id.layout_studio_action_item).performClick();
        Intent actions = shadowOf(detail).getNextStartedActivity();
        assertEquals(StudioActionActivity.class.getName(), actions.getComponent().getClassName());
        // The activities list is checked for the name extra, while the guestbook and talks are
        // checked for the id.
        assertEquals("李明初中数学名师工作室", actions.getStringExtra("studio_name"));
        detail.findViewById(R.id.layout_studio_discuess_item).performClick();
        Intent talks = shadowOf(detail).getNextStartedActivity();
        assertEquals(StudioDiscuessActivity.class.getName(), talks.getComponent().getClassName());
        assertEquals("88", talks.getStringExtra("studio_id"));

        detail.findViewById(R.id.image_toolbar).performClick();
        // The toolbar image opens a share panel of five items, the first ending with the studio
        // name.
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        CharSequence[] items = shadowOf(panel).getItems();
        assertEquals(5, items.length);
        assertTrue(items[0].toString().endsWith("李明初中数学名师工作室"));
    }
}
