/*
 * Handles the login reply. On success it parses the user and stores it, together with the
 * logged-in flag, in SessionStore. It then returns RESULT_OK, closes the screen and makes sure a
 * message database exists for that user. On failure it shows an error chosen by the status code.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.User;
import com.lanrator.teacherstudio.request.ResultCallback;
import com.lanrator.teacherstudio.prefs.SessionStore;

/**
 * 登陆界面：登陆成功处理类
 */

class LoginSuccessHandler extends ResultCallback {

    final LoginActivity activity;

    LoginSuccessHandler(LoginActivity loginactivity, Context context) {
        super(context);
        activity = loginactivity;
    }

    @Override
    public void onString(String s) {
        super.onString(s);
        User user = User.getUser(s);
        SessionStore.saveUser(activity, user);
        SessionStore.setLogin(activity, true);
        // The session is saved before finishing so the caller sees the
        // login state.
        activity.setResult(Activity.RESULT_OK);
        // finish only schedules the teardown, so the database setup below still runs in this same
        // call.
        activity.finish();
        //创建消息数据库
        SQLiteDatabase sqLiteDatabase = activity.openOrCreateDatabase(user.getUser().getUser_id() + ".db",
                Context.MODE_PRIVATE, null);
        // Because of IF NOT EXISTS, a repeat login by the same user leaves the existing table and
        // its messages untouched.
        String createTable = "CREATE TABLE IF NOT EXISTS MESSAGE "
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, studio_id VARCHAR(20)," +
                " studio_logo VARCHAR(20),studio_name VARCHAR(20),msg_id VARCHAR(20),content VARCHAR(20),time_stamp VARCHAR(20),is_read VARCHAR(20))";
        sqLiteDatabase.execSQL(createTable);
        sqLiteDatabase.close();
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        activity.showRequestError(statusCode);
    }
}
