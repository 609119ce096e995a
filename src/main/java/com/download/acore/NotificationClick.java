/*
 * Handles a tap on a download notification. The activity reads boolean flags from the launching
 * intent's extras and then shows a toast, installs the downloaded file or opens the system
 * download list, and finishes.
 */
package com.download.acore;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.download.tools.FileUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class NotificationClick extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();

		// isFail is checked first, so it wins over isDownOk and isOld when several are set.
		if (extras.getBoolean("isFail", false)) {
			Toast t = Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT);
			t.show();
			VdsAgent.showToast(t);
		} else {
			boolean isDownOk = extras.getBoolean("isDownOk", false);
			boolean isOld = extras.getBoolean("isOld", false);
			String path = null;
			// filePath is read only for a finished download; in the other branches path stays null
			// and is not used.
			if (isDownOk) {
				path = extras.getString("filePath");
			}
			if (isDownOk) {
				// A false result from FileUtils.install produces a toast instead of an install
				// screen.
				if (!FileUtils.install(NotificationClick.this, path)) {
					Toast t = Toast.makeText(NotificationClick.this, "安装失败",
							Toast.LENGTH_SHORT);
					t.show();
					VdsAgent.showToast(t);
				}
			} else if (isOld) {
				Toast t = Toast.makeText(this, "正在下载...", Toast.LENGTH_SHORT);
				t.show();
				VdsAgent.showToast(t);
			} else {
				// Reached when the download is neither finished nor marked old: it opens the
				// system download list if some activity can handle it, otherwise it toasts.
				Intent intent = new Intent(
						DownloadManager.ACTION_VIEW_DOWNLOADS);
				// Needed because the started activity should not depend on this activity, which
				// finishes right away.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 判断与下载相关的应用程序是否存在
				if (intent
						.resolveActivity(NotificationClick.this
								.getPackageManager()) != null) {
					// 如果存在，则跳转至该应用程序
					NotificationClick.this.startActivity(intent);
				} else {
					Toast t = Toast.makeText(NotificationClick.this,
							"正在下载...", Toast.LENGTH_SHORT);
					t.show();
					VdsAgent.showToast(t);
				}
			}
		}
		finish();
	}
}
