/*
 * Assorted static helpers: hide the keyboard, mask a phone number, clear web view cookies, build
 * an H5 url and hash a string.
 */
package com.velritra.mjapp.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import plug.utils.StringUtils;

public class Common {

    /** 收起 view 所在窗口的软键盘 */
    public static void HideKeyboard(View v) {
        // Uses v's own context and window token, so any view in the target window will do.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** 手机号中间打码：13812345678 得 138****5678，7 位及以下原样返回 */
    public static String getPhone(String phone) {
        if (phone.length() <= 7) return phone;
        // Characters at index 3 to 6 are replaced, so an 8- to 10-digit string keeps its tail,
        // e.g. 12345678 becomes 123****8.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 清除 web view 的全部 cookie */
    public static void clearCookies(Context context) {
        // The sync manager is created before CookieManager is used, the same order that
        // ThreadPoolUtils.initCookie follows.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /** 相对 H5 域名的路径加参数得完整地址 */
    public static String getUrl(String url, String params) {
        // This is plain concatenation, so params must bring its own "?" or "&"; e.g. getUrl("/a",
        // "?id=1") ends in "/a?id=1".
        return StringUtils.WEB_URL + url + params;
    }

    /** 32 位小写 MD5 */
    public static String getMD5String(String str) {
        return StringUtils.stringToMD5(str);
    }
}
