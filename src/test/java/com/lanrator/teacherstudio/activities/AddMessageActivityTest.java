/*
 * Checks AddMessageActivity, opened with the extras the activity guestbook passes, after logging
 * in on a server started for each test. One test types blank and non-blank text to see that submit
 * is enabled only for non-blank text and that a click while disabled opens no dialog. The other
 * submits first with the server stopped and then with a new server, and checks the toast, the
 * dialog, and that the screen and its text stay.
 */
package com.lanrator.teacherstudio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** What writing a guestbook message rests on: submit only with text, and failures that keep the screen. */
@RunWith(RobolectricTestRunner.class)
public class AddMessageActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Logs in first, so the session holds a token this server accepts.
        AppTestSupport.logIn("13800138000");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** Opens the editor the way the activity guestbook does. */
    private AddMessageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMessageActivity.class)
                .putExtra("activity_id", "1024").putExtra("type", 2);
        return Robolectric.buildActivity(AddMessageActivity.class, intent).setup().get();
    }

    @Test
    public void submitIsEnabledOnlyWithText() {
        AddMessageActivity add = open();
        assertFalse(add.commitView.isEnabled());
        // Spaces alone count as empty, while spaces around real text do not block submitting.
        add.messageInput.setText("   ");
        assertFalse(add.commitView.isEnabled());
        add.messageInput.setText(" 好 ");
        assertTrue(add.commitView.isEnabled());
        add.messageInput.setText("");
        assertFalse(add.commitView.isEnabled());
        // A click while submit is disabled does nothing, so no progress dialog appears.
        add.commitView.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failuresToastAndKeepTheScreenOpen() throws Exception {
        AddMessageActivity add = open();
        // The server is stopped and the property cleared before submitting, so the post fails and
        // net_error is expected.
        AppTestSupport.stopServer(server);
        add.messageInput.setText("留言");
        add.commitView.performClick();
        // Submit is disabled while the request runs and is enabled again when it fails; idleUntil
        // waits for that.
        assertFalse(add.commitView.isEnabled());
        assertTrue(AppTestSupport.idleUntil(() -> add.commitView.isEnabled()));
        assertEquals(add.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(add.dialog.isShowing());
        assertFalse(add.isFinishing());

        server = AppTestSupport.startServer(); // a new server knows no token
        add.commitView.performClick();
        assertTrue(AppTestSupport.idleUntil(() -> add.commitView.isEnabled()));
        // The new server refuses the old token, which gives submit_failure instead of net_error.
        assertEquals(add.getString(R.string.submit_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The text survives both failures, so the user can send again without retyping.
        assertEquals("留言", add.messageInput.getText().toString());
    }
}
