/*
 * Web view client that records the URL of each page start and routes link clicks. The presenter
 * decides first. An http(s) link equal to the recorded start URL is reloaded in place with cookies
 * set, other http(s) links go to the base class, and all other schemes are consumed. Resource
 * requests are only logged.
 */
package plug.webView.Utils;

import acore.tools.LogManager;

import android.graphics.Bitmap;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velritra.mjapp.utils.ThreadPoolUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MJWebviewClient extends WebViewClient {
	/**
	 * URL passed to the most recent onPageStarted. Compared against in shouldOverrideUrlLoading.
	 */
	private String startUrl;
	private MjClientInterface mPresenter;

	public MJWebviewClient(MjClientInterface callback) {
		mPresenter = callback;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
		startUrl = url ;
	}

    /**
     * 防止加载网页时调起系统浏览器
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        LogManager.logWebInfo("----------shouldOverrideUrlLoading  url " + url);
		// The presenter gets the first chance; returning true stops all further handling.
		if (mPresenter.shouldOverrideUrlLoading(view, url))
		    return true;

        if (url.startsWith("http:") || url.startsWith("https:")) {
			// A link that matches the page just started is loaded directly in this view, and
			// cookies are initialised for it.
			if (startUrl != null && startUrl.equals(url)) {
				view.loadUrl(url);
				VdsAgent.loadUrl(view,url);
				ThreadPoolUtils.initCookie(view.getContext(),url);
				return true;
			} else {
			return super.shouldOverrideUrlLoading(view, url);
			}
		}
        // Non-http schemes such as tel: are consumed here and not loaded.
        return true;
    }

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
	    String url = webResourceRequest.getUrl().toString();
		LogManager.logWebInfo("----------shouldInterceptRequest  url " + url);
		// The request's URL string is passed to the base class, which decides the response.
		return super.shouldInterceptRequest(webView,url);
    }

}
