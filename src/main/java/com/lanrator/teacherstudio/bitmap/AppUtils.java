/*
 * Reads the app's own versionName from PackageManager, and returns an empty string when the
 * package lookup throws NameNotFoundException.
 */
package com.lanrator.teacherstudio.bitmap;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package information.
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
