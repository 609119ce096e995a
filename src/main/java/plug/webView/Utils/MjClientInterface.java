/*
 * Lets the host intercept link navigation before MJWebviewClient handles it.
 */
package plug.webView.Utils;

import com.tencent.smtt.sdk.WebView;

public interface MjClientInterface{
	boolean shouldOverrideUrlLoading(WebView view, String url);
}
