/*
 * A WebView with JavaScript enabled that wires its own WebViewClient and WebChromeClient to one
 * optional OnWebViewCallback. A load error sets isError, stops loading, clears child views and
 * reports the error. Progress updates are then withheld until the next loadUrl resets the flag,
 * while title updates still pass through. The chrome client and every loadUrl are also handed to
 * VdsAgent.
 */
package com.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class BaseWebView extends WebView {

    public boolean isError;
    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new MyWebViewClient(new MyWebViewClient.OnWebViewClientListener() {
            @Override
            public void onError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                view.stopLoading();
                view.removeAllViews();
                // mCallback may still be null when an error arrives before setOnWebViewCallback is
                // called.
                if (mCallback!=null) {
                    mCallback.onError();
                }
            }
        }));
        WebChromeClient webChromeClient = new WebChromeClient(new WebChromeClient.WebChromeClientCallback() {
            @Override
            public void onProgressChanged(int newProgress) {
                // After an error, progress is not reported for the failed load.
                if (!isError&&mCallback != null)
                    mCallback.onProgressChanged(newProgress);
            }

            @Override
            public void setTitle(String title) {
                if (mCallback != null)
                    mCallback.setTitle(title);
            }
        });
        setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(this,webChromeClient);
    }

    public void addJs(WebJSInterface wjsi) {
        // Page scripts reach this object as window.Android; only methods annotated with
        // @JavascriptInterface are visible to them.
        addJavascriptInterface(wjsi, "Android");
    }

    @Override
    public void loadUrl(String url) {
        // The flag is cleared before loading so that the new page's progress is reported. Links
        // loaded through MyWebViewClient also pass through here.
        isError =false;
        super.loadUrl(url);
        VdsAgent.loadUrl(this,url);
    }

    public OnWebViewCallback mCallback;

    public void setOnWebViewCallback(OnWebViewCallback callback) {
        mCallback = callback;
    }

    public interface OnWebViewCallback {
        void onProgressChanged(int newProgress);
        void onError();
        void setTitle(String title);
    }
}
