// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng social SDK, in no
// registry): the screen WeChat calls back into, which this app's wxapi/WXEntryActivity extends.
// No WeChat is reached from here, so it is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
