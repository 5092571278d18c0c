// Stand-in for com.umeng.socialize.media.UMImage (Umeng social SDK, in no registry): the image of a
// share, given as a URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private String url;
    private int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
