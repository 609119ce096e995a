/*
 * Static helpers that act through a Context: a short toast, the hotline number, a direct call to
 * that number, and package lookups. getServiceNumber reads the public, non-final SERVICE_NUMBER on
 * each call, so a value assigned to the field is used by the next gotoPhoneService.
 */
package acore.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class Tools {
	/** 客服电话 */
	public static String SERVICE_NUMBER = "400-000-0000";

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static String getServiceNumber() {
		return SERVICE_NUMBER;
	}

	/**
	 * 拨打客服电话，需已有 CALL_PHONE 权限
	 */
	public static void gotoPhoneService(Context context) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getServiceNumber()));
		// NEW_TASK lets a non-activity context, such as the application context, start the call
		// screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 是否安装了包名为 packageName 的应用
	 */
	public static boolean isAppInstall(Context context, String packageName) {
		try {
			// Flags 0 fetch only basic package info; whether the lookup succeeds is the whole
			// check.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getPackName(Context context) {
		return context.getPackageName();
	}
}
