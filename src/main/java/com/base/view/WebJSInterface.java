/*
 * An abstract base for objects exposed to page JavaScript. Its one bridge method, isLogin, does
 * nothing unless a subclass overrides it. The Context argument is not stored.
 */
package com.base.view;

import android.content.Context;
import android.webkit.JavascriptInterface;

public abstract class WebJSInterface {

    public WebJSInterface(Context context) {
    }

    //定义JavaScript方法 提供给WebView调用
    @JavascriptInterface
    public void isLogin() {

    }
}
