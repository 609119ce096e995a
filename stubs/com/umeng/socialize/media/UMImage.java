// Stand-in for Umeng share's UMImage (the share service is not rebuilt): keeps the image source.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public int resId;
    public String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
