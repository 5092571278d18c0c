/*
 * Callback for the base-data request that StartActivity sends when base data is already cached. A
 * successful reply is parsed and saved to the session store, replacing the cached copy. It does no
 * navigation, because StartActivity's delayed runnable opens the main screen.
 */
package com.lanrator.teacherstudio.activities;

import android.content.Context;

import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ResultCallback;

class BaseDataCallback extends ResultCallback {
    final StartActivity activity;

    BaseDataCallback(StartActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onString(String response) {
        super.onString(response);
        BaseData baseData = BaseData.getBaseData(response);
        SessionStore.saveBaseData(this.activity, baseData);
    }

    @Override
    public void onFailure(Error error, int statusCode) {
        super.onFailure(error, statusCode);
    }
}
