/*
 * Handles the message-poll response for the personal screen. If the parsed list holds activity
 * messages, they are saved through the fragment and the message dot is shown; otherwise the dot is
 * hidden.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Context;
import android.view.View;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.MsgPullList;
import com.lanrator.teacherstudio.request.ResultCallback;

class MsgPullCallback extends ResultCallback {
    final PersonalFragment fragment;

    MsgPullCallback(PersonalFragment personalFragment, Context context) {
        super(context);
        this.fragment = personalFragment;
    }

    @Override
    public void onString(String requestString) {
        super.onString(requestString);
        MsgPullList msgPullList = MsgPullList.getMsgPullList(requestString);
        // The null check comes first so that getActivity_msgs() is never called on a null result.
        if (msgPullList == null || msgPullList.getActivity_msgs().size() == 0) {
            this.fragment.messageDot.setVisibility(View.GONE);
        } else {
            this.fragment.saveMessages(msgPullList);
            this.fragment.messageDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Error error, int errorCode) {
        // Failure is left to the base ResultCallback, and the dot keeps its current visibility.
        super.onFailure(error, errorCode);
    }
}
