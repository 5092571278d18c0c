package com.lanrator.teacherstudio.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.model.User;

/**
 * The login flag, the logged-in user and the cached base data, kept in SharedPreferences as Gson
 * JSON.
 */
public class SessionStore {
    /**
     * Renaming the file or any key below leaves the values already stored unreachable.
     */
    private static final String PREFS_NAME = "session";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_USER = "user";
    private static final String KEY_BASE_DATA = "base_data";

    /**
     * The base data last loaded or saved.
     */
    private static BaseData baseData;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return prefs(context).getBoolean(KEY_LOGIN, false);
    }

    public static void setLogin(Context context, boolean login) {
        // apply writes in the background; a read made right after still sees the new value.
        prefs(context).edit().putBoolean(KEY_LOGIN, login).apply();
    }

    /**
     * A fresh copy each call; null when no user is stored.
     */
    public static User getUser(Context context) {
        return User.getUser(prefs(context).getString(KEY_USER, null));
    }

    public static void saveUser(Context context, User user) {
        // Saving null stores the text "null".
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static void clearUser(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    /**
     * Null when nothing is cached. A null context gets the copy held in memory.
     */
    public static BaseData getBaseData(Context context) {
        if (context != null) {
            // Each call with a context re-reads and re-parses the stored JSON, replacing the copy
            // in memory.
            baseData = BaseData.getBaseData(prefs(context).getString(KEY_BASE_DATA, null));
        }
        return baseData;
    }

    public static void saveBaseData(Context context, BaseData data) {
        // The memory copy is set first, so readers with a null context see it at once.
        baseData = data;
        prefs(context).edit().putString(KEY_BASE_DATA, new Gson().toJson(data)).apply();
    }
}
