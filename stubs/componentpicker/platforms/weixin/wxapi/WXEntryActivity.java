// Placeholder template standing in for the social SDK's weixin callback activity; the tool copies
// it into src/<package>/wxapi and rewrites the copy's package to the project's.
package com.umeng.soexample.wxapi;

public class WXEntryActivity extends android.app.Activity {
}
