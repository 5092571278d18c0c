/*
 * Drives ScanQRActivity's check-in through both inputs: preview frames from Robolectric's shadow
 * camera, decoded by an AsyncTask, and codes typed into a MaterialDialog. Either path sends the
 * code to the local ApiServer and shows a result dialog whose title names the sign status. The
 * decode task stays busy while that dialog is open and is idle again after its button. The
 * SurfaceView shadow below supplies a Surface so the preview can start.
 */
package com.lanrator.teacherstudio.activities.Personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** QR check-in: a camera frame holding the activity's code, or the code typed by hand, is sent to activity/sign. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanQRActivityTest.ShadowSurfaceWithSurface.class)
public class ScanQRActivityTest {
    private ApiServer server;
    private ScanQRActivity scan;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.logIn("13800138000");
        scan = Robolectric.buildActivity(ScanQRActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void aPreviewFrameHoldingTheQrCodeChecksIn() throws Exception {
        startPreview();
        assertTrue(shadowOf(scan.camera).isPreviewing());
        // A successful autofocus is reported, then a second of looper time passes. By then the
        // camera has had an autofocus request.
        shadowOf(scan.camera).invokeAutoFocusCallback(true, scan.camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(scan.camera).hasRequestedAutoFocus());

        shadowOf(scan.camera).invokePreviewCallback(frame());
        assertTrue(AppTestSupport.idleUntil(() -> scan.resultDialog != null));
        assertEquals(scan.getString(R.string.qr_code_success), line(scan.resultDialog, 0));
        assertEquals("初中数学作业设计工作坊", line(scan.resultDialog, 1));
        // While the result dialog is open the decode task is still busy; the dialog's button
        // finishes it.
        assertFalse(scan.decodeTask.isIdle());
        button(scan.resultDialog, 0).performClick();
        assertTrue(scan.decodeTask.isIdle());
    }

    @Test
    public void framesThatArriveBeforeTheDecodeStartsAreSkipped() throws Exception {
        List<Runnable> decodes = new ArrayList<>();
        // The executor only collects decode runnables, so the first decode never runs and is still
        // pending when the second frame arrives. That frame is skipped, and only one decode is
        // queued.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        startPreview();
        shadowOf(scan.camera).invokePreviewCallback(frame());
        shadowOf(scan.camera).invokePreviewCallback(frame());
        assertEquals(1, decodes.size());
    }

    @Test
    public void aTypedCodeIsGroupedAndItsSignStatusPicksTheDialog() {
        // Typed digits are grouped in fours with spaces. The same code twice gives success, then
        // already signed in, and a four-digit code is illegal.
        assertEquals(R.string.qr_code_no_registration, typeCode("1024000000000001", "1024 0000 0000 0001"));
        assertEquals(R.string.qr_code_illegal, typeCode("1234", "1234"));
        assertEquals(R.string.qr_code_enable, typeCode("1020000000000006", "1020 0000 0000 0006"));
        assertEquals(R.string.qr_code_success, typeCode("1022000000000004", "1022 0000 0000 0004"));
        assertEquals(R.string.qr_code_sign_in, typeCode("1022000000000004", "1022 0000 0000 0004"));

        server.stop();
        // With the server gone no dialog comes: typeCode returns 0, the network toast shows, and
        // the decode task is free again.
        assertEquals(0, typeCode("1022000000000004", "1022 0000 0000 0004"));
        assertEquals(scan.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.decodeTask.isIdle());
    }

    private void startPreview() {
        // Plays the surface lifecycle the activity listens for: created on each registered
        // callback, then changed to 320x400.
        SurfaceHolder holder = ((SurfaceView) scan.findViewById(R.id.surface_view)).getHolder();
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        ((ShadowSurfaceView.FakeSurfaceHolder) holder).emitSurfaceChanged(PixelFormat.OPAQUE, 320, 400);
    }

    /**
     * A white 640x480 preview frame holding the check-in code of activity 1022 where the finder's
     * window shows it. The preview is turned 90 degrees on the portrait screen, so the 320x422
     * finder's window, (55, 6)-(265, 216), stands for frame columns 9 to 327 and rows 82 to 397.
     * The code is centred there and 220 px wide, about 70 % of the window.
     */
    private static byte[] frame() throws Exception {
        BitMatrix qr = new QRCodeWriter().encode("1022000000000004", BarcodeFormat.QR_CODE, 220, 220);
        // The buffer has the size of a 640x480 YUV 4:2:0 frame, 307200 luminance bytes plus half
        // as many: 460800. Only the luminance plane is drawn on, and 255 is white.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 220; y++) {
            for (int x = 0; x < 220; x++) {
                // The code fills rows 130 to 349 and columns 58 to 277. Its centre, column 168 and
                // row 240, matches the middle of the window's columns 9 to 327 and rows 82 to 397.
                // Black modules are 0.
                frame[(130 + y) * 640 + 58 + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /** Types the digits one by one into the manual-input dialog, checks how they are shown, and confirms. */
    private int typeCode(String digits, String shown) {
        // Cleared, like the toast, so the wait below sees only this code's answer.
        scan.resultDialog = null;
        ShadowToast.reset();
        scan.findViewById(R.id.btn_manual_input).performClick();
        EditText input = scan.inputDialog.getInputEditText();
        for (char digit : digits.toCharArray()) {
            // Digits are appended one at a time so the grouping runs per keystroke, as when
            // typing.
            input.append(String.valueOf(digit));
        }
        assertEquals(shown, input.getText().toString());
        // Button 1 of the input dialog confirms.
        button(scan.inputDialog, 1).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> scan.resultDialog != null || ShadowToast.getTextOfLatestToast() != null));
        // A toast with no dialog means the request failed, and 0 stands for that case.
        if (scan.resultDialog == null) {
            return 0;
        }
        String title = line(scan.resultDialog, 0);
        button(scan.resultDialog, 0).performClick();
        assertTrue(scan.decodeTask.isIdle());
        // The title is matched against every status string; an unknown title fails with the title
        // as the message.
        for (int id : new int[] {R.string.qr_code_success, R.string.qr_code_illegal, R.string.qr_code_no_registration,
                R.string.qr_code_enable, R.string.qr_code_sign_in}) {
            if (scan.getString(id).equals(title)) {
                return id;
            }
        }
        throw new AssertionError(title);
    }

    private static ViewGroup root(MaterialDialog dialog) {
        // The root holds the text lines first and the button row as its last child.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String line(MaterialDialog dialog, int index) {
        return ((TextView) root(dialog).getChildAt(index)).getText().toString();
    }

    private static TextView button(MaterialDialog dialog, int index) {
        ViewGroup buttons = (ViewGroup) root(dialog).getChildAt(root(dialog).getChildCount() - 1);
        return (TextView) buttons.getChildAt(index);
    }

    /** Robolectric's SurfaceView holder has no Surface; the activity starts the preview only once there is one. */
    @Implements(SurfaceView.class)
    public static class ShadowSurfaceWithSurface extends ShadowSurfaceView {
        /**
         * The same holder is returned for the view's whole life, so the callbacks the activity
         * adds are the ones startPreview fires, and getSurface is never null.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface();

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }
}
