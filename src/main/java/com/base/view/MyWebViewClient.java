/*
 * A WebViewClient that forwards the two-argument form of onReceivedError to a listener and opens
 * every link inside the same WebView.
 */
package com.base.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class MyWebViewClient extends WebViewClient {

    public OnWebViewClientListener mListener;

    /**
     * The listener is required: onReceivedError calls it with no null check.
     */
    public MyWebViewClient(OnWebViewClientListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        mListener.onError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the link in this WebView and returns true, so the WebView does not handle the URL
        // itself. When the view is a BaseWebView, this goes through its loadUrl and resets
        // isError.
        view.loadUrl(url);
        VdsAgent.loadUrl(view, url);
        return true;
    }

    public interface OnWebViewClientListener {
        void onError(WebView view, int errorCode, String description,
                     String failingUrl);
    }
}
