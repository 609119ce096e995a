// Stand-in for Umeng share's SHARE_MEDIA (the share and sign-in service is not rebuilt).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, EMAIL;

    public String getName() {
        return name().toLowerCase();
    }
}
