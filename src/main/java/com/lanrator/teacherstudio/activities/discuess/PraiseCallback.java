package com.lanrator.teacherstudio.activities.discuess;

import android.content.Context;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.request.ResultCallback;

/**
 * Response handler for a like request. isPraise holds the sent is_praise value (0 or 1).
 */
class PraiseCallback extends ResultCallback {

    final DiscuessDetialsActivity activity;

    final int isPraise;

    PraiseCallback(DiscuessDetialsActivity activity, Context context, int isPraise) {
        super(context);
        this.activity = activity;
        this.isPraise = isPraise;
    }

    @Override
    public void onString(String response) {
        super.onString(response);
        LogUtil.e("onSYouSuccess" + isPraise);
        // Updates only after the server replies, so the count moves once per confirmed request.
        activity.updatePraiseView(isPraise);
        activity.zanLayout.setEnabled(true);
    }

    @Override
    public void onFailure(com.lanrator.teacherstudio.model.Error error, int errorCode) {
        super.onFailure(error, errorCode);
        // Re-enabled on failure too, or the like button would stay dead. The count is left as it
        // was, and the like state the tap flipped is set back.
        activity.praiseState = 1 - isPraise;
        activity.zanLayout.setEnabled(true);
        ToastUtil.show(
                activity,
                activity.getString(R.string.net_error));
    }
}
