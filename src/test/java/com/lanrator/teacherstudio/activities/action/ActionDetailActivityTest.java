/*
 * Tests the action detail screen, opened with an action_id extra, against a local API server,
 * reading fields such as titleText, followStatus and orderStatus straight from the activity. open
 * waits until either the title is filled or the error layout shows. The tests cover a reload from
 * the error view, how status and order state pick the icon and sign-up label, and the expand
 * panel. They check that follow and sign-up change the view at once and roll back on failure, and
 * that a refused sign-up maps its error data to a dialog. The rest cover login first for a guest,
 * the map intent, the guestbook, a recommended action and the share panel.
 */
package com.lanrator.teacherstudio.activities.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.model.Error;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import apiserver.ApiServer;

/** The action detail jobs: show, reload, detail panel, follow, sign up, map, guestbook, recommended, share. */
@RunWith(RobolectricTestRunner.class)
public class ActionDetailActivityTest {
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

    /** Opens the detail screen the way the action list does, and waits for the first answer. */
    private ActionDetailActivity open(String actionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity.class)
                .putExtra("action_id", actionId);
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, intent).setup().get();
        // Either outcome ends the wait, so callers check which one happened; with the server
        // stopped it is the error layout.
        assertTrue(AppTestSupport.idleUntil(() -> detail.titleText.length() > 0
                || detail.errorLayout.getVisibility() == View.VISIBLE));
        return detail;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static int background(View view) {
        // getCreatedFromResId gives the drawable resource the background came from, so icons
        // compare with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The views of the dialog that show this text. */
    private static ArrayList<View> find(Dialog dialog, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view in the dialog window whose text matches the string of textId; the
        // list is empty if none does.
        dialog.getWindow().getDecorView().findViewsWithText(found, dialog.getContext().getString(textId),
                View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static boolean shows(Dialog dialog, int textId) {
        return dialog.isShowing() && !find(dialog, textId).isEmpty();
    }

    private static void press(Dialog dialog, int textId) {
        // Clicks the first match; get(0) throws if the dialog shows no such text.
        find(dialog, textId).get(0).performClick();
    }

    @Test
    public void showsTheActionAfterAReloadFromTheErrorView() throws Exception {
        // Stopped before opening, so the first load fails and open returns on the error layout.
        AppTestSupport.stopServer(server);
        ActionDetailActivity detail = open("1024");
        assertEquals(View.VISIBLE, detail.errorLayout.getVisibility());
        assertEquals(View.GONE, detail.contentLayout.getVisibility());

        server = AppTestSupport.startServer();
        detail.refreshButton.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> detail.titleText.length() > 0));
        assertEquals(View.GONE, detail.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, detail.contentLayout.getVisibility());
        assertEquals("初二几何公开课：全等三角形的判定", text(detail.titleText));
        assertEquals("357", text(detail.browseCountText));
        assertEquals("28", text(detail.signUpCountText));
        assertEquals("40", text(detail.attentionCountText));
        // Only the date shape is checked; the times of day are fixed.
        assertTrue(text(detail.timeText).matches("\\d{4}/\\d\\d/\\d\\d 09:00 - \\d{4}/\\d\\d/\\d\\d 11:30"));
        assertEquals("李明初中数学名师工作室", text(detail.studioNameText));
        // Action 1024 is open with no order: icon_bmz, the no_sign_up label and an enabled sign-up
        // row.
        assertEquals(R.drawable.icon_bmz, background(detail.statusIcon));
        assertEquals(detail.getString(R.string.no_sign_up), text(detail.signUpStatusText));
        assertTrue(detail.signUpLayout.isEnabled());
        assertEquals(detail.getString(R.string.attention), text(detail.attentionStatusText));
        assertEquals(View.VISIBLE, detail.interestedLayout.getVisibility());
        assertEquals(2, detail.actionGrid.getAdapter().getCount());
    }

    @Test
    public void statusAndOrderStateSetTheIconAndLockSignUp() {
        AppTestSupport.logIn("13800138000");
        // Each row holds an action id, its expected status icon and sign-up label; in every case
        // the sign-up row must be disabled.
        int[][] cases = {
                // action, status icon, sign-up label
                {1023, R.drawable.icon_jiezhi, R.string.no_sign_up},
                {1022, R.drawable.icon_jxz, R.string.sign_up_ed},
                {1020, R.drawable.icon_yjs, R.string.sign_in_ed},
        };
        for (int[] c : cases) {
            ActionDetailActivity detail = open(String.valueOf(c[0]));
            assertEquals(c[1], background(detail.statusIcon));
            assertEquals(detail.getString(c[2]), text(detail.signUpStatusText));
            assertFalse(detail.signUpLayout.isEnabled());
        }
    }

    @Test
    public void detailPanelExpandsAndCollapses() {
        ActionDetailActivity detail = open("1024");
        // The tap hides the bar, shows expandLayout and starts expanding at once; visibility is
        // checked only after 600 ms of animation.
        detail.expandCollapseLayout.performClick();
        assertEquals(View.GONE, detail.expandCollapseLayout.getVisibility());
        assertEquals(View.VISIBLE, detail.expandLayout.getVisibility());
        assertTrue(detail.expandView.isExpanded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the animation runs
        assertEquals(View.VISIBLE, detail.expandView.getVisibility());
        assertEquals("初中 数学", text((TextView) detail.expandView.findViewById(R.id.tv_action_detail_stage_subject)));
        assertEquals("请提前阅读教材第12章", text((TextView) detail.expandView.findViewById(R.id.tv_action_detail_last_talk)));

        // Collapsing reverses each step; after the animation the panel is gone and the bar is
        // back.
        detail.expandLayout.performClick();
        assertFalse(detail.expandView.isExpanded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, detail.expandView.getVisibility());
        assertEquals(View.VISIBLE, detail.expandCollapseLayout.getVisibility());
        assertEquals(View.GONE, detail.expandLayout.getVisibility());
    }

    @Test
    public void followAndUnfollow() throws Exception {
        AppTestSupport.logIn("13800138000");
        ActionDetailActivity detail = open("1024");
        // The label and count change on the tap, before the answer; followStatus turns 1 only once
        // the server confirms.
        detail.attentionLayout.performClick();
        assertEquals(detail.getString(R.string.attentioned), text(detail.attentionStatusText));
        assertEquals("41", text(detail.attentionCountText));
        assertTrue(AppTestSupport.idleUntil(() -> detail.followStatus == 1));

        // A new screen reads the follow back from the server: the followed label and 41.
        ActionDetailActivity again = open("1024");
        assertEquals(detail.getString(R.string.attentioned), text(again.attentionStatusText));
        assertEquals("41", text(again.attentionCountText));
        again.attentionLayout.performClick();
        assertEquals(detail.getString(R.string.attention), text(again.attentionStatusText));
        assertEquals("40", text(again.attentionCountText));
        assertTrue(AppTestSupport.idleUntil(() -> again.followStatus == 0));
        assertEquals("40", text(open("1024").attentionCountText));

        AppTestSupport.stopServer(server);
        // With the server down the tap first shows 41, then rolls back to 40 and the unfollowed
        // label when the request fails; followStatus stays 0.
        again.attentionLayout.performClick();
        assertEquals("41", text(again.attentionCountText));
        assertTrue(AppTestSupport.idleUntil(() -> text(again.attentionCountText).equals("40")));
        assertEquals(detail.getString(R.string.attention), text(again.attentionStatusText));
        assertEquals(0, again.followStatus);
        server = AppTestSupport.startServer();
    }

    @Test
    public void signUpAndCancel() throws Exception {
        AppTestSupport.logIn("13800138000");
        ActionDetailActivity detail = open("1024");
        // The label changes at once; once orderStatus is 1 the count has gone from 28 to 29 and
        // sign_up_success is toasted.
        detail.signUpLayout.performClick();
        assertEquals(detail.getString(R.string.sign_up_ed), text(detail.signUpStatusText));
        assertTrue(AppTestSupport.idleUntil(() -> detail.orderStatus == 1));
        assertEquals("29", text(detail.signUpCountText));
        assertEquals(detail.getString(R.string.sign_up_success), ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.sign_up_ed), text(open("1024").signUpStatusText));

        // A second tap quits: back to no_sign_up, orderStatus 0, a count of 28 and a quit_success
        // toast.
        detail.signUpLayout.performClick();
        assertEquals(detail.getString(R.string.no_sign_up), text(detail.signUpStatusText));
        assertTrue(AppTestSupport.idleUntil(() -> detail.orderStatus == 0));
        assertEquals("28", text(detail.signUpCountText));
        assertEquals(detail.getString(R.string.quit_success), ShadowToast.getTextOfLatestToast());

        AppTestSupport.stopServer(server);
        // A failed request toasts net_error and leaves the label at no_sign_up.
        detail.signUpLayout.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> detail.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(detail.getString(R.string.no_sign_up), text(detail.signUpStatusText));
        server = AppTestSupport.startServer();
    }

    @Test
    public void refusedSignUpOrQuitShowsTheDialogTheErrorDataMaps() {
        AppTestSupport.logIn("13800138000");
        ActionDetailActivity full = open("1025");
        // Action 1025 refuses sign-up with an action_full dialog and a toast; OK closes it and
        // leaves the order at 0.
        full.signUpLayout.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog, R.string.action_full));
        assertEquals("报名失败", ShadowToast.getTextOfLatestToast());
        press(dialog, R.string.ensure);
        assertFalse(dialog.isShowing());
        assertEquals(full.getString(R.string.no_sign_up), text(full.signUpStatusText));
        assertEquals(0, full.orderStatus);

        ActionDetailActivity detail = open("1024");
        Object[][] cases = {
                // order status when sent, status, order_status, order_number, dialog, label and order status after OK
                {0, "1", 0, "28", R.string.action_time_up_canot_sign, R.string.no_sign_up, 0},
                {0, "2", 0, "28", R.string.action_ing_cannot_sign, R.string.no_sign_up, 0},
                {0, "3", 0, "28", R.string.action_over_cannot_sign, R.string.no_sign_up, 0},
                {0, "0", 1, "28", R.string.action_already_sign_up, R.string.sign_up_ed, 1},
                {0, "0", 2, "28", R.string.action_already_sign, R.string.sign_in_ed, 2},
                {1, "1", 1, "28", R.string.action_time_up_cannot_quit, R.string.sign_up_ed, 1},
                {1, "2", 1, "28", R.string.action_ing_cannot_quit, R.string.sign_up_ed, 1},
                {1, "3", 1, "28", R.string.action_over_cannot_quit, R.string.sign_up_ed, 1},
                {1, "0", 0, "28", R.string.action_already_quit, R.string.no_sign_up, 0},
                {1, "0", 1, "28", R.string.action_already_sign_up, R.string.sign_up_ed, 1},
                {1, "0", 2, "28", R.string.action_already_sign, R.string.sign_in_ed, 2},
        };
        for (Object[] c : cases) {
            // The order state when sent picks the sign-up (0) or quit (1) messages; for example,
            // sent 1 with status "2" gives action_ing_cannot_quit.
            detail.orderStatus = (Integer) c[0];
            // The error body a refused request carries: status and order_number as strings,
            // order_status as a number.
            Error error = Error.getError("{\"type\":\"activity_order_status\",\"message\":\"x\",\"data\":{\"status\":\""
                    + c[1] + "\",\"order_status\":" + c[2] + ",\"order_number\":\"" + c[3] + "\"}}");
            // The callback is driven directly with code 402; every case reuses this screen and its
            // dialog field.
            new ActionSignCallback(detail, detail).onFailure(error, 402);
            assertTrue(shows(detail.dialog, (Integer) c[4]));
            press(detail.dialog, R.string.ensure);
            // After OK the label and orderStatus follow the order_status in the error data, not
            // the state sent.
            assertEquals(detail.getString((Integer) c[5]), text(detail.signUpStatusText));
            assertEquals(c[6], detail.orderStatus);
        }
    }

    @Test
    public void followAndSignUpAskForLoginFirstThenReload() {
        // No login in this test, so both taps meet a guest session.
        ActionDetailActivity detail = open("1021");
        detail.signUpLayout.performClick();
        // Sign-up starts LoginActivity for a result with REQUEST_CODE.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(ActionDetailActivity.REQUEST_CODE, asked.requestCode);
        detail.attentionLayout.performClick();
        // Following as a guest leaves the label at attention.
        assertEquals(detail.getString(R.string.attention), text(detail.attentionStatusText));

        // logIn answers the pending login and returns its request code; then followStatus must
        // reach 1 and the label read attentioned.
        assertEquals(ActionDetailActivity.REQUEST_CODE, AppTestSupport.logIn(detail, "13800138000"));
        assertTrue(AppTestSupport.idleUntil(() -> detail.followStatus == 1));
        assertEquals(detail.getString(R.string.attentioned), text(detail.attentionStatusText));
    }

    @Test
    public void addressOpensTheMapOnlyWithCoordinates() {
        ActionDetailActivity detail = open("1024");
        // The address row of 1024 sends ACTION_VIEW with a map URL carrying its coordinates; 1025
        // has none and starts nothing.
        detail.addressLayout.performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=31.2106,121.4892", map.getDataString());

        ActionDetailActivity noPlace = open("1025");
        noPlace.addressLayout.performClick();
        assertNull(shadowOf(noPlace).getNextStartedActivity());
    }

    @Test
    public void guestbookRowOpensTheGuestbook() {
        ActionDetailActivity detail = open("1024");
        detail.messageLayout.performClick();
        ActionMessageActivity guestbook = AppTestSupport.next(detail, ActionMessageActivity.class);
        // The guestbook receives this action's id.
        assertEquals("1024", guestbook.activityId);
    }

    @Test
    public void recommendedActionOpensItsDetail() {
        ActionDetailActivity detail = open("1024");
        // The first grid cell is built through the adapter and clicked at position 0, as a tap
        // would be.
        View first = detail.actionGrid.getAdapter().getView(0, null, detail.actionGrid);
        detail.actionGrid.performItemClick(first, 0, 0);
        ActionDetailActivity next = AppTestSupport.next(detail, ActionDetailActivity.class);
        assertTrue(AppTestSupport.idleUntil(() -> next.titleText.length() > 0));
        // The new screen loads and shows the title of the first recommended action.
        assertEquals(detail.recommendActivities.get(0).getTitle(), text(next.titleText));
    }

    @Test
    public void shareOpensThePanelWithTheActionTitle() {
        ActionDetailActivity detail = open("1024");
        // Share opens a five-item panel whose first item ends with the action title.
        detail.findViewById(R.id.image_toolbar_share).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        CharSequence[] items = shadowOf(panel).getItems();
        assertEquals(5, items.length);
        assertTrue(items[0].toString().endsWith("初二几何公开课：全等三角形的判定"));
    }
}
