// Stand-in for com.umeng.socialize.sso.SinaSsoHandler (Umeng social SDK, in no registry): Sina
// Weibo sign-on, which reaches nothing here.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
