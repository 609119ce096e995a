/*
 * File helpers for the download flow. They copy a stream to disk, delete a file or a whole tree,
 * open the system installer for an APK, and pass shared-preference reads and writes on to
 * UtilFile. Errors are printed and reported as false instead of thrown, so callers must check the
 * boolean.
 */
package com.download.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import xh.basic.tool.UtilFile;

public class FileUtils {

	/** 把流写入 path，append 为 true 时追加 */
	public static boolean saveSDFile(String path, InputStream is, boolean append) {
		File file = new File(path);
		// Creates any missing parent folders first, since FileOutputStream cannot create a file in
		// a directory that does not exist.
		file.getParentFile().mkdirs();
		// Because is is declared in the try, the caller's stream is closed too, whether the copy
		// succeeds or fails.
		try (InputStream in = is; OutputStream out = new FileOutputStream(file, append)) {
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks and writes only len bytes of each read, so a short final chunk
			// adds no stale bytes.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 删除文件或整个目录；type 调用处都传 0 */
	public static boolean delSDFile(Context context, String path, int type) {
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			// Children are removed first because File.delete fails on a non-empty directory. The
			// return value reflects only the top file or folder.
			for (File f : files) delete(f);
		}
		return file.delete();
	}

	/**
	 * 安装 apk；7.0 起经 FileProvider（authority 为 包名.fileprovider）
	 * @return 文件不存在或无法打开安装界面时 false
	 */
	public static boolean install(Context context, String path) {
		try {
			File file = new File(path);
			if (!file.isFile()) return false;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// getUriForFile throws when the file lies outside the provider's configured paths,
				// and the catch below turns that into false.
				uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
				// Lets the installer read the content uri it is given.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 读 SharedPreferences 文件 fileName 中的 key，没有时为 "" */
	public static Object loadShared(Context context, String fileName, String key) {
		return UtilFile.loadShared(context, fileName, key);
	}

	public static void saveShared(Context context, String fileName, String key, String value) {
		UtilFile.saveShared(context, fileName, key, value);
	}

	/** 外部存储根目录，不带结尾的 / */
	public static String getExternalPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
