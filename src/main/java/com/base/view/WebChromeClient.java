/*
 * A WebChromeClient that relays page progress and received titles to an optional callback. Each
 * progress call is wrapped in VdsAgent start and end hooks.
 */
package com.base.view;

import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * The class name hides the platform class, so the superclass has to be written fully qualified.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public WebChromeClientCallback mCallback;

    public WebChromeClient(WebChromeClientCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The start and end hooks surround both super and the callback, so the callback runs
        // between them.
        VdsAgent.onProgressChangedStart(view,newProgress);
        super.onProgressChanged(view, newProgress);
        if (mCallback != null) {
            mCallback.onProgressChanged(newProgress);
        }
        VdsAgent.onProgressChangedEnd(view,newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mCallback != null) {
            mCallback.setTitle(title);
        }
    }

    public interface WebChromeClientCallback {
        void onProgressChanged(int newProgress);
        void setTitle(String title);
    }
}
