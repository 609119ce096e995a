/*
 * Network-type lookup and process exit.
 */
package com.download.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {

	/** 网络类型："wifi"、"mobile"，无网络为 "null" */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns the four-letter string "null", not a null reference, so callers must compare it
		// with equals.
		if (info == null || !info.isConnected()) return "null";
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
		// Any other connected type, such as ethernet, also reports "mobile".
		return "mobile";
	}

	/** 结束本进程 */
	public static void exitApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
