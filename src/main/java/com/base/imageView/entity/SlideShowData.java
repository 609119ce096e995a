package com.base.imageView.entity;

/**
 * One slide: the image to show and the url its tap opens.
 */
public class SlideShowData {
    public String imgPath;
    public String clickUrl;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
