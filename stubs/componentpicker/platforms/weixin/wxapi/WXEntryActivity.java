// Placeholder template standing in for the social SDK's weixin callback activity; the tool rewrites
// its package to the project's and copies it into src/<package>/wxapi.
package com.umeng.soexample.wxapi;

public class WXEntryActivity extends android.app.Activity {
}
