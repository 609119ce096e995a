/*
 * Standalone screen that shows one fixed page in an X5WebView. onCreate only sets the layout;
 * initView finds the view, applies the shared WebViewUtils settings and attaches web and chrome
 * clients. Both clients get this activity as their callback target, through the two interfaces it
 * implements. Then it loads the page. Back presses step through the page history before leaving
 * the screen.
 */
package plug.webView.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import base.activity.BaseActivity;

import com.velritra.mjapp.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import plug.webView.Utils.MJChromeClientInterface;
import plug.webView.Utils.MJWebviewClient;
import plug.webView.Utils.MjClientInterface;
import plug.webView.Utils.ReWebChomeClient;
import plug.webView.Utils.WebViewUtils;
import plug.webView.view.X5WebView;

public class WebViewTestActivity extends BaseActivity implements MJChromeClientInterface,MjClientInterface {

    public X5WebView webView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_webview_test_activity);
    }


    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.webView);
        // Shared settings are applied before the clients are attached and before the first load,
        // so that load already uses them.
        WebViewUtils.init().initWebView(webView);
        // Both clients receive this activity, so their events come back to the interface methods
        // below.
        webView.setWebViewClient(new MJWebviewClient(this));
        webView.setWebChromeClient(new ReWebChomeClient(this));
        webView.loadUrl("https://wx.shop.example/app/static/mySale.html");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onBackPressed() {
        // Web history is stepped back one page at a time; the normal activity back runs only once
        // the WebView has no earlier page.
        if (webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onOpenFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

    }

    @Override
    public void onShowFileChooserCallBackFroAndroid5(int maxChooseNum, ValueCallback<Uri[]> uploadMsg) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Answers false for every URL, so this activity handles no navigation itself.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void setTitle(String title) {

    }
}
