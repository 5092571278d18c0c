/*
 * Base for request listeners, with no-op hooks that subclasses override. execute calls onStart on
 * the calling thread. Then, on the UI thread, come onSuccess and onString, or onFailure, and
 * finally onFinish.
 */
package com.lanrator.teacherstudio.request;

import android.content.Context;

import com.google.gson.JsonElement;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.model.Error;

public abstract class ResultCallback {

    private Context context;

    public ResultCallback(Context context) {
        this.context = context;
    }

    public void onString(String string) {
        // does nothing
    }

    public void onJson(JsonElement result)
    {
        // does nothing
    }

    public void onSuccess(String string) {
    	LogUtil.e("success");
    }

    public void onFailure(Error error, int statusCode) {
    	LogUtil.e("onFailure:"+statusCode);
    }

    public void onStart() {}
    
    public void onFinish() {}
}
