// Stand-in for com.umeng.socialize.weixin.c.a (Umeng social SDK, in no registry; the one-letter
// name is the one this app's wxapi/WXEntryActivity extends): the screen WeChat calls back into.
// No WeChat is reached from here, so it is a plain Activity.
package com.umeng.socialize.weixin.c;

import android.app.Activity;

public class a extends Activity {
}
