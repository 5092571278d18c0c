/*
 * Handles the user-info response. The JSON is parsed into a user entity and passed to the
 * fragment's updateUserInfo; on failure the fragment refreshes its login state and then handles
 * the error.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Context;

import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.User;
import com.lanrator.teacherstudio.request.ResultCallback;

class UserInfoCallback extends ResultCallback {
    final PersonalFragment fragment;

    UserInfoCallback(PersonalFragment personalFragment, Context context) {
        super(context);
        this.fragment = personalFragment;
    }

    @Override
    public void onString(String requestString) {
        super.onString(requestString);
        this.fragment.updateUserInfo(User.UserEntity.getUserEntity(requestString));
    }

    @Override
    public void onFailure(Error error, int errorCode) {
        super.onFailure(error, errorCode);
        this.fragment.refreshLoginState();
        this.fragment.handleError(error, errorCode);
    }
}
