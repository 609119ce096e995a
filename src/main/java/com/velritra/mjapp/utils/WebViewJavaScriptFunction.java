/*
 * Callback that native code calls with a tag when its work finishes.
 */
package com.velritra.mjapp.utils;

/**
 * H5调用原生方法时,原生执行完成再回调H5的方法.
 */

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
