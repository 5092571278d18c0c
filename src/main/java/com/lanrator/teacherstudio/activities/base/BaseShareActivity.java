/*
 * Sets up the Umeng social share SDK for an activity. onCreate runs initSdk, which registers SSO
 * and platform handlers for Sina, QQ, QZone, WeChat and WeChat Moments on one shared
 * UMSocialService. Subclasses pass per-platform content to that service through the shareX
 * methods, then call share() to open the panel. onActivityResult routes SSO login results back to
 * the matching handler, so subclasses that override it must call super.
 */
package com.lanrator.teacherstudio.activities.base;

import android.content.Intent;
import android.os.Bundle;

import com.lanrator.teacherstudio.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class BaseShareActivity extends BaseActivity {

    /**
     * One service instance per activity, fetched from the factory under a fixed descriptor; the
     * shareX setters, share() and the SSO callback all go through it.
     */
    private final UMSocialService socialService = UMServiceFactory.getUMSocialService(
            "com.umeng.share"
    );

    private SHARE_MEDIA shareMedia = SHARE_MEDIA.SINA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSdk();
    }

    /**
     * Sets the five platforms in the order the panel lists them, then opens it. Call it after the
     * shareX methods so each platform's content is already on the service.
     */
    public void share() {
        socialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
        socialService.openShare(BaseShareActivity.this, false);
    }



    /**
     * Runs once from onCreate, so a subclass that calls super.onCreate first has every handler
     * registered before its own setup continues.
     */
    private void initSdk() {
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        socialService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
        initQq();
        initWeChat();
    }

    /**
     * Two handlers are built from the same app id and secret: the first for WeChat chats, the
     * second switched to Moments with setToCircle(true).
     */
    private void initWeChat() {
        String appId = getString(R.string.wx_appID);
        String appKey = getString(R.string.wx_appSecret);
        UMWXHandler weChatHandler = new UMWXHandler(BaseShareActivity.this,
                appId, appKey);
        weChatHandler.addToSocialSDK();
        UMWXHandler weiXinQhandler = new UMWXHandler(
                BaseShareActivity.this, appId, appKey
        );
        weiXinQhandler.setToCircle(true);
        weiXinQhandler.addToSocialSDK();
    }

    /**
     * QQ and QZone use one app id and key from string resources; only the QQ handler gets a target
     * URL before it is added.
     */
    private void initQq() {
        String appId = getString(R.string.qq_appID);
        String appKey = getString(R.string.qq_appKey);
        UMQQSsoHandler qqHandler =
                new UMQQSsoHandler(BaseShareActivity.this,
                        appId, appKey);
        qqHandler.setTargetUrl("http://www.umeng.com/social");
        qqHandler.addToSocialSDK();
        QZoneSsoHandler qZoneHandler = new QZoneSsoHandler(
                BaseShareActivity.this,
                appId, appKey);
        qZoneHandler.addToSocialSDK();
    }


    /**
     * Each of these five setters only passes its content to setShareMedia; nothing is sent until
     * share() opens the panel and the user picks a platform.
     */
    public void shareQZone(QZoneShareContent content) {
        socialService.setShareMedia(content);
    }

    public void shareQq(QQShareContent content) {
        socialService.setShareMedia(content);
    }

    public void shareWeixin(WeiXinShareContent content) {
        socialService.setShareMedia(content);
    }

    public void shareCircle(CircleShareContent content) {
        socialService.setShareMedia(content);
    }

    public void shareSina(SinaShareContent content) {
        socialService.setShareMedia(content);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = socialService
                .getConfig().getSsoHandler(requestCode);
        // A null handler means the request code belongs to no SSO login, for example a subclass's
        // own activity result, which is then left alone.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
