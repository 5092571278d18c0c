// Stand-in for com.umeng.socialize.controller.UMSocialService (Umeng social SDK, in no registry):
// keeps the content queued per platform; openShare shows a plain panel naming the configured
// platforms with each one's content title. Nothing leaves the machine.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<>(SHARE_MEDIA.class);

    public SocializeConfig getConfig() {
        return config;
    }

    /** Queues the content for the platform it is made for. */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    public void openShare(Activity activity, boolean forceShowPanel) {
        List<SHARE_MEDIA> platforms = config.getPlatforms();
        String[] items = new String[platforms.size()];
        for (int i = 0; i < items.length; i++) {
            BaseShareContent content = contents.get(platforms.get(i));
            items[i] = content == null ? platforms.get(i).toString()
                    : platforms.get(i) + "：" + content.getTitle();
        }
        // Choosing a platform only closes the panel; Umeng shares the queued content there.
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(items, null)
                .setNegativeButton("取消", null).show();
    }
}
