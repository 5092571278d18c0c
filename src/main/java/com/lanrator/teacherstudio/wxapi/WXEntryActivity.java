package com.lanrator.teacherstudio.wxapi;

import com.umeng.socialize.weixin.c.a;

/**
 * Body is intentionally empty; all behaviour comes from the superclass a, and the class name and
 * package are what the platform looks up.
 */
public class WXEntryActivity extends a {
}
