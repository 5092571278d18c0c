package com.lanrator.teacherstudio.bitmap;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 30dp at density 2.75 is 82.5, giving 83.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
