package plug.webView.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.Settle;
import home.activity.MainActivity;
import plug.utils.AppCommon;
import plug.webView.Utils.MJWebInterface;

/**
 * Opens a page as the app does (MainActivity, then AppCommon.oppUrl) and reaches the system WebView
 * that the X5 view falls back to here: it records loadUrl and holds the page's bridge objects.
 */
public final class WebPage {
    private WebPage() {
    }

    public static ActivityController<WebViewActivity> open(String url) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settle.idle();
        AppCommon.oppUrl(main, url);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    public static WebView view(WebViewActivity web) {
        return (WebView) web.webViewFragment.contentWebView.getView();
    }

    /** The object the page reaches as window.android. */
    public static MJWebInterface bridge(WebViewActivity web) {
        return (MJWebInterface) shadowOf(view(web)).getJavascriptInterface("android");
    }

    public static String loaded(WebViewActivity web) {
        return shadowOf(view(web)).getLastLoadedUrl();
    }

    /** Class name of the next screen a started, or null. */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
