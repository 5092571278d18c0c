// Placeholder template standing in for the social SDK's yixin callback activity; the tool copies
// it into src/<package>/yxapi and rewrites the copy's package to the project's.
package com.umeng.soexample.yxapi;

public class YXEntryActivity extends android.app.Activity {
}
