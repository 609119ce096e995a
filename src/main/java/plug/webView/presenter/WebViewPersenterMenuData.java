/*
 * Immutable value: the three fields are set once in the constructor and exposed only by getters.
 */
package plug.webView.presenter;

/**
 * 标题栏"更多"弹框的一项：名称、图标、点击后打开的url或执行的js
 */
public class WebViewPersenterMenuData {
    private String name;
    /**
     * A drawable resource id.
     */
    private int drawableIcon;
    private String url;

    public WebViewPersenterMenuData(String name, int drawableIcon, String url) {
        this.name = name;
        this.drawableIcon = drawableIcon;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getDrawableIcon() {
        return drawableIcon;
    }

    public String getUrl() {
        return url;
    }
}
