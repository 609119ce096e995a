/*
 * Checks whether this app may post notifications and, when asked, sends the user to the matching
 * system settings page.
 */
package com.download.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationsUtils {

	public static boolean isNotificationEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	/** 打开本应用的通知设置页，Activity 时用 requestCode 等结果 */
	public static void requestPermission(Context context, int requestCode) {
		Intent intent = new Intent();
		// From Android 8.0 there is a per-app notification settings screen; older versions fall
		// back to the general app details page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		} else {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		}
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			// A non-activity context cannot start an activity without NEW_TASK, and it cannot
			// receive a result, so requestCode is unused on this path.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
