/*
 * Callback for the base-data request that StartActivity sends when no base data is cached yet. In
 * that case the start screen waits for this reply. A successful reply is saved to the session
 * store, then the main screen opens and the start screen finishes.
 */
package com.lanrator.teacherstudio.activities;

import android.content.Context;
import android.content.Intent;

import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ResultCallback;

class BaseDataLaunchCallback extends ResultCallback {

    final StartActivity activity;

    BaseDataLaunchCallback(StartActivity activity, Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    public void onString(String response) {
        super.onString(response);
        BaseData baseData = BaseData.getBaseData(response);
        SessionStore.saveBaseData(this.activity, baseData);
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
        // A failed request still moves on to the main screen, so the start screen is not left
        // waiting, but no base data is saved.
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
