/*
 * Reads and writes string values in the private preferences file "content" through MyApp.mContext,
 * so both calls need MyApp.onCreate to have run.
 */
package com.velritra.mjapp.utils;

import android.content.Context;

import base.application.MyApp;

/**
 * 键值存储（SharedPreferences），存登录 cookie、session 等
 */
public class ContentUtil {
    public static final String FILE_NAME = "content";

    public static void savePreference(String key, String value) {
        // commit 同步写入，随后的读取即可看到
        MyApp.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** 没有时返回 "" */
    public static String getPreference(String key) {
        return MyApp.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
