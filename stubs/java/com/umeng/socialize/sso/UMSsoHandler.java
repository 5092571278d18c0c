// Stand-in for com.umeng.socialize.sso.UMSsoHandler (Umeng social SDK, in no registry): a
// platform's single sign-on. No platform app is reached from here, so there is nothing to add or
// authorise.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
