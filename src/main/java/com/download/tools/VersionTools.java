/*
 * Version helpers for the update flow: compare version names as plain integers, and prompt to
 * install an APK that is already on disk.
 */
package com.download.tools;

import android.content.Context;
import android.view.View;

import com.calralia.dialog.BaseDialog;
import com.download.down.VersionUpload;

public class VersionTools {

	/** 版本名的数字连起来作版本号，如 "2.3.1" 得 231，两者之差即相差的版本数 */
	public static int verNameToNumber(String verName) {
		String num = verName.replaceAll("[^0-9]", "");
		// A name with no digits, e.g. "beta", gives 0 instead of a parse error.
		return num.length() == 0 ? 0 : Integer.parseInt(num);
	}

	/**
	 * 新版已在后台下好：询问后安装 path，listener 收到显示、确定、取消
	 */
	public static void silentInstallNow(final Context context, final String path, final VersionUpload.VersionDialogListener listener) {
		final BaseDialog dialog = new BaseDialog(context);
		dialog.setMessage("新版本已下载完成，是否立即安装？")
				.setCanselButton("以后再说", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) listener.onCancel();
						dialog.cancel();
					}
				})
				.setSureButton("立即安装", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) listener.onSureClick();
						FileUtils.install(context, path);
						dialog.cancel();
					}
				})
				.show();
		// onShow fires after show() has been called, so it follows the dialog appearing rather
		// than coming before it.
		if (listener != null) listener.onShow();
	}
}
