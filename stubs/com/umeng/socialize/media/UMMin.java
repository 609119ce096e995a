// Stand-in for Umeng share's WeChat mini-program card (the share service is not rebuilt); url is
// the web page shown where mini programs are not supported.
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    public String path;
    public String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
