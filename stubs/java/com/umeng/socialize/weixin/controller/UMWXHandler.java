// Stand-in for com.umeng.socialize.weixin.controller.UMWXHandler (Umeng social SDK, in no
// registry): WeChat chat or Moments sign-on, which reaches nothing here.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public UMWXHandler setToCircle(boolean toCircle) {
        return this;
    }
}
