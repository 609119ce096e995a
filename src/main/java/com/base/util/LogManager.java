/*
 * Extends UtilLog with logInfo, which writes info-level entries under the mutable static TAG.
 */
package com.base.util;

import android.util.Log;

import xh.basic.tool.UtilLog;

public class LogManager extends UtilLog {
   public static String TAG = "FRJ";


    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

}
