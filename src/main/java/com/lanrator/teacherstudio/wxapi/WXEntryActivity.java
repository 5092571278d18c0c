package com.lanrator.teacherstudio.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Body is intentionally empty; all behaviour comes from the superclass WXCallbackActivity, and the class name and
 * package are what the platform looks up.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
