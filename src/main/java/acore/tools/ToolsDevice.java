/*
 * Static device helpers: unit conversion, screen metrics, soft keyboard show and hide, focus, app
 * version strings and total RAM. Most take a Context from the caller, but getDeviceId reads
 * MyApp.mContext, so it works only after MyApp.onCreate has run. Failures in the version and
 * memory reads come back as "" or "0" rather than as exceptions.
 */
package acore.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.FileReader;

import base.application.MyApp;
import plug.utils.StringUtils;

/**
 * 设备相关：尺寸换算、屏幕、键盘、版本、内存
 */
public class ToolsDevice {

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
		// plus 0.5 is 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽高（像素） */
	public static DisplayMetrics getWindowPx(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getStatusBarHeight(Activity activity) {
		// Looks up the platform's own dimension by name; when no such id exists, 0 is returned and
		// getDimensionPixelSize is never called.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 带宽高处理的图片地址，宽高为 0 时不限 */
	public static String getNewImagePath(String path, int width, int height) {
		return StringUtils.getImageUrlByWH(path, width, height);
	}

	/** 设备 id：Settings.Secure.ANDROID_ID */
	public static String getDeviceId() {
		return Settings.Secure.getString(MyApp.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void closeKeybord(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/** 弹出键盘；view 未显示时等它显示后再弹 */
	public static void openKeybord(final EditText editText, Context context) {
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		editText.requestFocus();
		editText.post(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	public static void requistFouse(EditText editText) {
		// Both flags are set before requestFocus because a view that is not focusable in touch
		// mode will not take focus on a touch device.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 检查更新用的版本号：版本名只留数字和点，如 "3.2.0-debug" 得 "3.2.0" */
	public static String getVersionNameByUpdata(Context context) {
		return getVersionName(context).replaceAll("[^0-9.]", "");
	}

	/** 总内存（MB），取自 /proc/meminfo 的 MemTotal（kB） */
	public static String getTotalMemory() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// The first line is read as e.g. "MemTotal: 3881984 kB"; splitting on whitespace puts
			// the kB figure at index 1, and 3881984 / 1024 gives "3791". A missing file, a null
			// line or a bad number all end in the catch.
			String[] items = reader.readLine().split("\\s+");
			return String.valueOf(Long.parseLong(items[1]) / 1024);
		} catch (Exception e) {
			return "0";
		}
	}
}
