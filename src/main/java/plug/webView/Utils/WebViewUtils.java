/*
 * One shared instance creates WebViews from the application context, applies one settings set to
 * them, and later tears them down or clears the X5 cache; callers add the returned view to their
 * layout themselves.
 */
package plug.webView.Utils;

import android.content.Context;

import base.application.MyApp;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;

import plug.webView.view.X5WebView;

/**
 * 创建、设置和销毁X5WebView
 */
public class WebViewUtils {
    private static WebViewUtils mWebViewUtils;

    /**
     * Created lazily on first call; the instance holds no state of its own.
     */
    public static WebViewUtils init() {
        if (mWebViewUtils == null) {
            mWebViewUtils = new WebViewUtils();
        }
        return mWebViewUtils;
    }

    /**
     * 新建一个设置好的WebView，由调用者加到自己的布局里
     */
    public X5WebView getWebView() {
        // Built on the application context, not an activity.
        X5WebView webView = new X5WebView(MyApp.mContext);
        initWebView(webView);
        return webView;
    }

    /**
     * Also usable on an X5WebView inflated from a layout, since it only changes settings.
     */
    public void initWebView(X5WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 销毁WebView，调用前先从父布局移除
     */
    public void desotryWebview(X5WebView webView, Context context) {
        webView.stopLoading();
        webView.removeAllViews();
        webView.clearHistory();
        // destroy comes last, because the view must not be used after it.
        webView.destroy();
    }

    /**
     * 清除网页缓存，保留cookie(登录状态)
     */
    public void clearCatch(Context context) {
        QbSdk.clearAllWebViewCache(context, false);
    }
}
