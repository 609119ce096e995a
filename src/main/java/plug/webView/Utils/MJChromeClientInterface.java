/*
 * Callbacks that a Chrome client hands to its host: page title, load progress, and the two kinds
 * of file-chooser requests.
 */
package plug.webView.Utils;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public interface MJChromeClientInterface{

    void setTitle(String title);

    void onProgressChanged(WebView view, int progress);

    void onOpenFileChooserCallBack(ValueCallback<Uri> mUploadMsg, String acceptType);

    void onShowFileChooserCallBackFroAndroid5(int maxChooseNum,ValueCallback<Uri[]> mUploadMsg5Plus);
}
