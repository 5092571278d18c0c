/*
 * Drives the personal tab of MainActivity (`AppTestSupport.tab(main, 3)`) under Robolectric
 * against a local API server that starts before each test and stops after it. Each test launches
 * the activity fresh through open() and then taps the tab's views. The helpers do three jobs: they
 * log in through the login screen, they report which activity a tap started, and they answer
 * camera and crop requests by writing a JPEG to the output each request names. Tabs.record runs
 * first, so the parameters the server logs for each request can be read back with Tabs.lastSent.
 * Server answers arrive asynchronously, so checks on their effects poll with
 * AppTestSupport.idleUntil.
 */
package com.lanrator.teacherstudio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.MainActivity;
import com.lanrator.teacherstudio.model.User;
import com.lanrator.teacherstudio.prefs.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import apiserver.ApiServer;
import me.nereo.multi_image_selector.view.PhotoListActivity;

/** The personal tab: profile, log in and out, avatar, notifications, the gated rows, about, cache, update. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private ApiServer server;
    /**
     * Kept so logIn can pause and resume the activity around the login screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The tab's view; it is replaced each time open() relaunches the activity.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts so its request log lines are captured from the first
        // request; later calls in the same class loader return at once.
        Tabs.record();
        server = AppTestSupport.startServer();
        open();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /**
     * Nothing here clears the stored session, so calling open() again in a test gives a second
     * start of the app with the same logged-in user.
     */
    private void open() {
        controller = AppTestSupport.launch();
        main = controller.get();
        root = AppTestSupport.tab(main, 3);
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The pause and resume around the login mimic the tab leaving the screen while the login
     * screen is up, so the tab also runs its resume path once the session is stored.
     */
    private void logIn() {
        root.findViewById(R.id.tv_login).performClick();
        controller.pause();
        AppTestSupport.logIn(main, "13800138000");
        controller.resume();
    }

    /** Taps the view and names what it opened: class and request code (-1 for none). */
    private String opens(View view) {
        // The tap must start an activity for result; the intent is popped from the shadow's queue,
        // so each call reads only the activity its own tap started.
        view.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        String name = opened.intent.getComponent().getClassName();
        // -1 is tested before masking because -1 & 0xffff would read 65535; masking keeps the low
        // 16 bits, so a code such as 10008 reads the same even if the starting fragment adds high
        // bits.
        return name.substring(name.lastIndexOf('.') + 1) + "/" + (opened.requestCode == -1 ? -1 : opened.requestCode & 0xffff);
    }

    /** Answers the request the screen just made, as the other app would, with the image written to its output. */
    private void answer(String action) throws Exception {
        // Pops the oldest pending request, so calls must follow the order the screen makes them:
        // capture before crop.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        Uri output = asked.intent.getParcelableExtra("output");
        // "output" is the key of MediaStore.EXTRA_OUTPUT; a blank 400×400 image is enough because
        // only its arrival and upload are checked.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        // The result data is null, so the screen has to read the image from the output it chose
        // rather than from the result intent.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    /**
     * Item 0 is the camera and item 1 the picker, as the two avatar tests use them; the chooser
     * must close once an item is picked.
     */
    private void chooseHeadSource(int item) {
        root.findViewById(R.id.image_personal_head).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((ListView) chooser.findViewById(me.nereo.multi_image_selector.R.id.listView)).performItemClick(null, item, item);
        assertFalse(chooser.isShowing());
    }

    /**
     * Reads the session store rather than the view, so it reflects what the upload answer saved;
     * it needs a logged-in session.
     */
    private String storedHead() {
        return SessionStore.getUser(main).getUser().getHead();
    }

    @Test
    public void loggingInFromTheLoginTextShowsTheUserAndMyStudiosOnlyToAMember() {
        assertEquals(main.getString(R.string.teacher_login), text(R.id.tv_login));
        assertEquals(View.GONE, root.findViewById(R.id.btn_logout).getVisibility());
        root.findViewById(R.id.tv_login).performClick();
        // This login skips the pause and resume of logIn(), so the name shown must come from the
        // login result alone.
        AppTestSupport.logIn(main, "13900139000");
        assertEquals("赵磊", text(R.id.tv_login));
        // For the first account the studio row stays hidden; after logging out and in as the other
        // account it shows.
        assertEquals(View.GONE, root.findViewById(R.id.layout_owner_studio).getVisibility());

        root.findViewById(R.id.btn_logout).performClick();
        logIn();
        assertEquals("王芳", text(R.id.tv_login));
        // While logged in, the name cannot be tapped to reopen the login screen.
        assertFalse(root.findViewById(R.id.tv_login).isEnabled());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_owner_studio).getVisibility());
    }

    @Test
    public void theProfileIsRefreshedFromTheServerAtTheNextStart() {
        logIn();
        User stale = SessionStore.getUser(main);
        // A stale name is written into the store so the relaunch below has to replace it with the
        // server's.
        stale.getUser().setName("旧名字");
        SessionStore.saveUser(main, stale);

        open();
        assertTrue(AppTestSupport.idleUntil(() -> "王芳".equals(text(R.id.tv_login))));
        // The refresh calls user/info with no parameters.
        assertEquals("{}", Tabs.lastSent("user/info"));
        assertEquals("王芳", SessionStore.getUser(main).getUser().getName());
    }

    @Test
    public void aUserWhoseStoredHeadIsEmptyIsShownWhenLoginReturns() {
        root.findViewById(R.id.tv_login).performClick();
        AppTestSupport.logIn("13900139000");
        User stored = SessionStore.getUser(main);
        stored.getUser().setHead("");
        SessionStore.saveUser(main, stored);
        // The login screen's result is delivered only now, after the stored head is blanked, so
        // the tab redraws from a user with a blank head.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("赵磊", text(R.id.tv_login));
    }

    @Test
    public void loggingOutResetsTheScreenAndTheSession() {
        logIn();
        root.findViewById(R.id.btn_logout).performClick();
        assertEquals(main.getString(R.string.teacher_login), text(R.id.tv_login));
        assertTrue(root.findViewById(R.id.tv_login).isEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(SessionStore.isLogin(main));
        assertNull(SessionStore.getUser(main));
    }

    /** The system's media scanner, which a camera's file:// output goes through before the camera opens; it keeps the file. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarFromTheCameraIsCroppedUploadedAndShown() throws Exception {
        // Registered before the tap on the head, so the camera path's call to the media authority
        // lands on the stub above.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        logIn();
        chooseHeadSource(0);
        answer("android.media.action.IMAGE_CAPTURE");
        answer("com.android.camera.action.CROP");
        // Passes once the stored head ends with the file path the test server returns for an
        // upload.
        assertTrue(AppTestSupport.idleUntil(() -> storedHead().endsWith("/img/upload_10086_0.jpg")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarFromThePickerIsCroppedAndUploaded() throws Exception {
        logIn();
        chooseHeadSource(1);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Only one image may be picked; the default 8 would show if the extra were missing.
        assertEquals(1, picker.intent.getIntExtra("maxsize", 8));
        File picked = new File(main.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // The picker's selection is a static list that the screen reads when it gets the picker's
        // result.
        PhotoListActivity.selectedImages.add(picked.getPath());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, null);
        PhotoListActivity.selectedImages.clear(); // static: read above, left empty for later tests
        answer("com.android.camera.action.CROP");
        assertTrue(AppTestSupport.idleUntil(() -> storedHead().endsWith("/img/upload_10086_0.jpg")));
    }

    @Test
    public void newNotificationsArePulledStoredAndDotted() {
        assertEquals(View.GONE, root.findViewById(R.id.image_point).getVisibility());
        logIn();
        // The red dot starts hidden and shows only after login, once the pulled messages have been
        // stored.
        assertTrue(AppTestSupport.idleUntil(() -> root.findViewById(R.id.image_point).getVisibility() == View.VISIBLE));
        assertEquals("{}", Tabs.lastSent("msg/pull/list"));
        // Opens the per-user message database the screen wrote to.
        SQLiteDatabase db = main.openOrCreateDatabase("10086.db", 0, null);
        List<String> unread = new ArrayList<>();
        // is_read is compared as the text '0', and rows are ordered by msg_id so the list below
        // compares in order.
        Cursor rows = db.rawQuery("select msg_id from MESSAGE where is_read = '0' order by msg_id", null);
        while (rows.moveToNext()) {
            unread.add(rows.getString(0));
        }
        rows.close();
        assertEquals(Arrays.asList("5001", "5002"), unread);
    }

    @Test
    public void loggedOutTheGatesOpenLoginAndShowTheUserAfter() {
        View toolbar = root.findViewById(R.id.tool_bar);
        // While logged out, each gate starts LoginActivity; the toolbar's first child and the
        // studio row use 10008, the toolbar image uses 10009, and the action row and head start it
        // without a code.
        assertEquals(Arrays.asList("LoginActivity/10008", "LoginActivity/10009", "LoginActivity/-1", "LoginActivity/10008",
                        "LoginActivity/-1"),
                Arrays.asList(opens(((ViewGroup) toolbar).getChildAt(0)), opens(root.findViewById(R.id.image_toolbar)),
                        opens(root.findViewById(R.id.layout_owner_action)), opens(root.findViewById(R.id.layout_owner_studio)),
                        opens(root.findViewById(R.id.image_personal_head))));
        // The attention row is gated the same way, and its login shows the user on the tab.
        root.findViewById(R.id.layout_owner_attention).performClick();
        AppTestSupport.logIn(main, "13800138000");
        assertEquals("王芳", text(R.id.tv_login));
    }

    @Test
    public void loggedInTheGatesOpenTheirScreens() {
        logIn();
        View toolbar = root.findViewById(R.id.tool_bar);
        // While logged in, the same views start their own screens; only the action row waits for a
        // result, with code 10006.
        assertEquals(Arrays.asList("MessageListActivity/-1", "ScanQRActivity/-1", "OwnerActionActivity/10006",
                        "OwnerAttentionActivity/-1", "OwnerStudioActivity/-1"),
                Arrays.asList(opens(((ViewGroup) toolbar).getChildAt(0)), opens(root.findViewById(R.id.image_toolbar)),
                        opens(root.findViewById(R.id.layout_owner_action)), opens(root.findViewById(R.id.layout_owner_attention)),
                        opens(root.findViewById(R.id.layout_owner_studio))));
    }

    @Test
    public void aboutOpensTheAboutPage() {
        assertEquals("AboutUsActivity/-1", opens(root.findViewById(R.id.layout_about_us)));
    }

    @Test
    public void clearingTheCacheShowsProgressThenConfirms() {
        root.findViewById(R.id.layout_clear_cache).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Advancing the main looper by one second runs the delayed dismissal; without it the
        // dialog would still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isShowing());
        assertEquals(main.getString(R.string.clear_cache), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpdateCheckSaysThereIsNoUpdate() {
        root.findViewById(R.id.layout_current_version).performClick();
        // The update check answers at once with the no-update toast.
        assertEquals(main.getString(R.string.no_update), ShadowToast.getTextOfLatestToast());
    }
}
