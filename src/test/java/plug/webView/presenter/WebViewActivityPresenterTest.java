/*
 * Drives WebViewActivity through its WebView's client and through back presses, asserting what the
 * presenter shows or starts for each url. Each test opens the activity with WebPage.open and takes
 * its WebView with view(). The url tests then pass urls to the WebViewClient that Robolectric's
 * shadow captured. bar() turns the fragment's four title-bar views into one string, so a single
 * assertEquals covers which of them are visible. Results depend on the order of calls within a
 * test, since every url updates the same fragment.
 */
package plug.webView.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static plug.webView.activity.WebPage.bridge;
import static plug.webView.activity.WebPage.loaded;
import static plug.webView.activity.WebPage.open;
import static plug.webView.activity.WebPage.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;
import plug.webView.fragment.WebViewFragment;

/** The presenter's rules on the page's urls: the title bar, links that leave the page, and back. */
@RunWith(app.StoreTestRunner.class)
public class WebViewActivityPresenterTest {

    @Test
    public void titleBarFollowsTheUrl() {
        WebViewActivity web = open(StringUtils.helpUrl).get();
        WebViewFragment f = web.webViewFragment;
        WebView page = view(web);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Returning false means the WebView loads the url itself; a goods detail url is expected
        // to show the title with the share icon.
        assertFalse(client.shouldOverrideUrlLoading(page, StringUtils.goodsDetails + "S1001"));
        assertEquals("title share", bar(f));
        client.shouldOverrideUrlLoading(page, StringUtils.goodsList + "?brand=1");
        assertEquals("search", bar(f));
        // A productList url under WEB_URL is expected to get the same search bar as goodsList.
        client.shouldOverrideUrlLoading(page, StringUtils.WEB_URL + "product_category/productList?id=2");
        assertEquals("search", bar(f));
        client.shouldOverrideUrlLoading(page, StringUtils.WEB_URL + "check_order/1");
        assertEquals("title", bar(f));
        // The shadow view is first checked visible on check_order, so the next assertion shows
        // mySaleListUrl hiding it rather than it starting hidden.
        assertEquals(View.VISIBLE, f.v_shadow.getVisibility());
        client.shouldOverrideUrlLoading(page, StringUtils.mySaleListUrl);
        assertEquals(View.GONE, f.v_shadow.getVisibility());
    }

    @Test
    public void telAndAlipayLinksLeaveThePage() {
        WebViewActivity web = open(StringUtils.WEB_URL + "check_order/1").get();
        WebView page = view(web);
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:4008001234"));
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:4008001234"), call.getData());
        // A tel: that appears only inside a query string is not treated as a dial link, so the
        // page keeps the url (false).
        assertFalse(client.shouldOverrideUrlLoading(page, StringUtils.WEB_URL + "contact?to=tel:4008001234"));
        String alipay = "alipays://platformapi/startApp?appId=20000067";
        assertTrue(client.shouldOverrideUrlLoading(page, alipay));
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(Uri.parse(alipay), pay.getData());
    }

    @Test
    public void backGoesThroughHistoryOrAsksThePage() {
        WebViewActivity web = open(StringUtils.WEB_URL + "app/home/index.html").get();
        ShadowWebView page = shadowOf(view(web));
        page.pushEntryToHistory(StringUtils.WEB_URL + "a");
        page.pushEntryToHistory(StringUtils.WEB_URL + "b");
        // With two pushed entries the WebView can go back, so the first back press goes back in
        // history once.
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        page.pushEntryToHistory(StringUtils.WEB_URL + "c");
        // After the page calls backBtn through the bridge, back is handed to the page's goWebBack
        // script instead of the WebView history, which is why the goBack count stays at 1.
        bridge(web).callApp("backBtn");
        web.onBackPressed();
        assertEquals("javascript:goWebBack()", loaded(web));
        assertEquals(1, page.getGoBackInvocations());
        // With no history left and no page handler involved, back is expected to finish the
        // activity.
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /**
     * Appends in the fixed order title, search, share, more; e.g. title and share visible gives
     * "title share" once trim drops the trailing space, and nothing visible gives "".
     */
    private static String bar(WebViewFragment f) {
        StringBuilder shown = new StringBuilder();
        if (f.layout_title.getVisibility() == View.VISIBLE) shown.append("title ");
        if (f.searchLayout.getVisibility() == View.VISIBLE) shown.append("search ");
        if (f.shareImage.getVisibility() == View.VISIBLE) shown.append("share ");
        if (f.titleBtn.getVisibility() == View.VISIBLE) shown.append("more ");
        return shown.toString().trim();
    }
}
