/*
 * A launch run rather than a check. It starts ApiServer, goes from StartActivity to MainActivity
 * through AppTestSupport.launch, waits until the title view exists, prints every visible non-empty
 * text in the window and draws the decor view into a PNG file. The server is stopped in finally,
 * so a failed launch still stops it and clears the API property.
 */
package com.lanrator.teacherstudio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrator.teacherstudio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/**
 * Starts the app, hosted by Robolectric: the stand-in API server, then StartActivity, which opens
 * MainActivity. Prints the texts on screen and saves the window as target/app-start.png.
 * Run: xvfb-run -a mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        ApiServer server = AppTestSupport.startServer();
        try {
            MainActivity main = AppTestSupport.launch().get();
            View root = main.getWindow().getDecorView();
            // The result of idleUntil is not checked: after thirty seconds, printing and drawing
            // go ahead with whatever is on screen.
            AppTestSupport.idleUntil(() -> root.findViewById(R.id.tv_action_title) != null);
            print(root);
            // In native graphics mode root.draw renders real pixels into this ARGB bitmap, which
            // is sized to the window.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window saved as " + png.getAbsolutePath());
        } finally {
            AppTestSupport.stopServer(server);
        }
    }

    /**
     * Walks the views depth-first in child order. A view that isn't VISIBLE is skipped together
     * with all of its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
