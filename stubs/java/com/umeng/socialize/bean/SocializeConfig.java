// Stand-in for com.umeng.socialize.bean.SocializeConfig (Umeng social SDK, in no registry): the
// share service's settings; it keeps the platforms the share panel lists.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    List<SHARE_MEDIA> platforms = Arrays.asList(SHARE_MEDIA.values());

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = Arrays.asList(platforms);
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    /** Nothing signs in to a platform here, so single sign-on handlers have nothing to do. */
    public void setSsoHandler(UMSsoHandler handler) {
    }

    /**
     * Drops the URL, which Umeng uses for Sina sign-in.
     */
    public void setSinaCallbackUrl(String url) {
    }

    /** No sign-in is ever started here, so no activity result belongs to a handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
