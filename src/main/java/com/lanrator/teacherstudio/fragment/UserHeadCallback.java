/*
 * Handles the response of an avatar update. If the parsed user has a non-empty head URL, that URL
 * is copied into the stored session user, the user is saved, and a HeadImageTask is posted to the
 * UI thread to redraw the avatar. Failures go to the fragment's error handler.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Context;

import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.User;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ResultCallback;

class UserHeadCallback extends ResultCallback {
    final PersonalFragment fragment;

    UserHeadCallback(PersonalFragment personalFragment, Context context) {
        super(context);
        this.fragment = personalFragment;
    }

    @Override
    public void onString(String requestString) {
        super.onString(requestString);
        User.UserEntity user = User.UserEntity.getUserEntity(requestString);
        // A null or empty head leaves both the stored user and the shown avatar unchanged.
        if (!(user.getHead() == null || user.getHead().equals(""))) {
            // Only the head field of the stored user is replaced; the rest of the saved user stays
            // as it was.
            User oldUser = SessionStore.getUser(this.fragment.getActivity());
            LogUtil.e("onSYouSuccess" + user.getHead());
            oldUser.getUser().setHead(user.getHead());
            SessionStore.saveUser(this.fragment.getActivity(), oldUser);
            // runOnUiThread runs the task at once if this is already the UI thread, and otherwise
            // queues it there; Picasso's into() needs to be called from the UI thread.
            this.fragment.getActivity().runOnUiThread(new HeadImageTask(this, user));
        }
    }

    @Override
    public void onFailure(Error error, int errorCode) {
        super.onFailure(error, errorCode);
        this.fragment.handleError(error, errorCode);
    }
}
