/*
 * Handles the reply to the studio detail request. On success, the reply is parsed into StudioInfo
 * and handed to StudioDetailUpdateTask on the UI thread. On failure, StudioDetailHideLoadingTask
 * is always posted, and a network-error toast is also shown for two specific error numbers.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Context;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.StudioInfo;
import com.lanrator.teacherstudio.request.ResultCallback;

class StudioDetailRequestCallback extends ResultCallback {

    final StudioDetialActivity activity;

    StudioDetailRequestCallback(StudioDetialActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onString(String result) {
        super.onString(result);
        final StudioInfo info = StudioInfo.getStudioInfo(result);
        // A null parse result posts nothing, so whatever the screen showed before stays as it was.
        if (info != null) {
            activity.runOnUiThread(new StudioDetailUpdateTask(this, info));
        }
    }

    @Override
    public void onFailure(Error error, int errorNo) {
        super.onFailure(error, errorNo);
        activity.runOnUiThread(new StudioDetailHideLoadingTask(this));
        if (errorNo == -1 || errorNo == 500) {                        //500为服务器内部错误，-1为本地错误导致
            ToastUtil.show(activity, R.string.net_error);
        }
    }

}
