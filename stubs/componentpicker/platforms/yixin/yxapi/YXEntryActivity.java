// Placeholder template standing in for the social SDK's yixin callback activity; the tool rewrites
// its package to the project's and copies it into src/<package>/yxapi.
package com.umeng.soexample.yxapi;

public class YXEntryActivity extends android.app.Activity {
}
