// Stand-in for Umeng share's web card (the share service is not rebuilt): keeps what is shared.
package com.umeng.socialize.media;

public class UMWeb {
    public String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
