/*
 * Drives LoginActivity against the local ApiServer: asking for an SMS code, logging in with it,
 * and the local checks and server failures that leave the user logged out. Each test gets a fresh
 * server and activity. The session is read back through SessionStore, and the message database is
 * reopened by name after login.
 */
package com.lanrator.teacherstudio.activities.Personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.prefs.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Login by phone and SMS code (LoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ApiServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void codeThenLoginStoresTheUserAndCreatesTheMessageDatabase() {
        // askCode returns the code the server issued for this phone. The countdown button then
        // shows the remaining seconds, such as 60s, and focus moves to the code field.
        String code = AppTestSupport.askCode(login, "13800138000");
        assertTrue(login.countDownButton.getText().toString().matches("\\d+s"));
        assertTrue(login.findViewById(R.id.edit_code).isFocused());

        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives asynchronously, so the looper runs until the activity finishes
        // itself with RESULT_OK.
        assertTrue(AppTestSupport.idleUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SessionStore.isLogin(login));
        assertEquals("王芳", SessionStore.getUser(login).getUser().getName());
        assertNotNull(SessionStore.getUser(login).getAccess_token());
        // Login creates the message database. Reopening it by the same name and querying MESSAGE
        // fails if the table is missing, and the column count pins its schema at 8 columns.
        SQLiteDatabase db = login.openOrCreateDatabase("10086.db", 0, null);
        Cursor cursor = db.query("MESSAGE", null, null, null, null, null, null);
        assertEquals(8, cursor.getColumnCount());
        cursor.close();
    }

    @Test
    public void badPhoneOrMissingCodeIsRefusedWithoutAsking() {
        EditText phone = (EditText) login.findViewById(R.id.edit_mobile);
        // An empty number, ten digits, and eleven digits starting with 2 are each refused before
        // any request. The toast is reset for each case so a stale toast cannot pass the check.
        for (String bad : new String[] {"", "1380013800", "23800138000"}) {
            phone.setText(bad);
            ShadowToast.reset();
            login.findViewById(R.id.btn_count_down).performClick();
            assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        }
        // With a valid phone but no code, login is refused locally too. The countdown staying
        // clickable shows that no code request was started.
        phone.setText("13800138000");
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertTrue(login.countDownButton.isClickable());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongCodeIsALoginErrorAndNoServerANetworkFailure() {
        ((EditText) login.findViewById(R.id.edit_mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_code)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());

        // With the server stopped, asking for a code fails at the network level. That failure gets
        // its own toast, leaves the countdown usable and stores no user.
        server.stop();
        ShadowToast.reset();
        login.findViewById(R.id.btn_count_down).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(login.getString(R.string.dialog_net_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(login.countDownButton.isClickable());
        assertFalse(SessionStore.isLogin(login));
        assertNull(SessionStore.getUser(login));
    }

    @Test
    public void backArrowCancels() {
        ((ViewGroup) login.findViewById(R.id.tool_bar)).getChildAt(0).performClick(); // the back arrow
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }
}
