/*
 * Copies the SESSION and rememberMe values saved in ContentUtil into the web view's cookie store
 * for a url, with path=/ so they apply to every page under it.
 */
package com.velritra.mjapp.utils;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import plug.utils.StringUtils;

/**
 * 把登录后保存的 cookie（InternetCallback.saveCookie 存的 session、rememberMe）交给 X5 web view
 */
public class ThreadPoolUtils {

    /** 同步到 app 的域名；登出后存的是空值，同步后网页也就不再登录 */
    public static void syncCookie(Context context) {
        initCookie(context, StringUtils.WEB_URL);
    }

    public static void initCookie(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "SESSION=" + ContentUtil.getPreference("session") + "; path=/");
        cookieManager.setCookie(url, "rememberMe=" + ContentUtil.getPreference("rememberMe") + "; path=/");
        // flush writes the cookies to storage right away instead of waiting for the store's own
        // schedule.
        cookieManager.flush();
    }
}
