/*
 * Opens a page the way the app does through WebPage.open, then calls MJWebInterface methods
 * directly as page script would. It checks the screens the bridge starts, the toast it shows and
 * the javascript: URLs it loads back into the page. Where an answer is posted to the main looper,
 * the test runs that looper before reading the last loaded URL.
 */
package plug.webView.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static plug.webView.activity.WebPage.bridge;
import static plug.webView.activity.WebPage.loaded;
import static plug.webView.activity.WebPage.next;
import static plug.webView.activity.WebPage.open;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import acore.tools.ToolsDevice;
import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;
import user.activity.User_login;

/** The page's calls on window.android, made as the page makes them. */
@RunWith(app.StoreTestRunner.class)
public class WebViewInterfaceTest {

    @Test
    public void bridgeCallsFromThePage() throws Exception {
        WebViewActivity web = open(StringUtils.WEB_URL + "app/home/index.html").get();
        MJWebInterface android = bridge(web);
        android.callApp("goShoppingCart");
        // Without a login, the shopping cart call opens the login screen instead.
        assertEquals(User_login.class.getName(), next(web));

        android.getAppVersion();
        // The version answer is posted to the main thread, so the looper is run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setAppVersion(\"" + ToolsDevice.getVersionName(web) + "\")", loaded(web));

        // The page calls on the bridge's own thread: the answer is loaded on the main thread.
        Thread js = new Thread(() -> android.isAppInstall("com.tencent.mm"));
        js.start();
        // join makes sure the call has returned before the checks below.
        js.join();
        // The answer from the other thread has not run yet, so the last load is still the version
        // call.
        assertEquals("javascript:setAppVersion(\"" + ToolsDevice.getVersionName(web) + "\")", loaded(web));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper runs, the page receives the package name with the flag 0.
        assertEquals("javascript:appInstalled(\"com.tencent.mm\",0)", loaded(web));

        android.openUrl(StringUtils.helpUrl);
        // openUrl opens another web screen, passing the address in the "url" extra.
        Intent help = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(StringUtils.helpUrl, help.getStringExtra("url"));

        // An empty argument is refused with the "data error, please retry" toast.
        android.contractServicer("");
        assertEquals("数据错误，请重试", ShadowToast.getTextOfLatestToast());

        android.loginoutToLogin();
        // The redirect to login is posted, and after the looper runs it starts the login screen
        // for a result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(User_login.class.getName(),
                shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
