package xh.basic.tool;

import android.content.Context;
import android.os.Environment;

import xh.basic.BasicConf;

public class UtilFile {

    /** SD卡上的应用目录，以 "/" 结尾，如 /sdcard/hxmj/ */
    public static String getSDDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + BasicConf.file_sdCardDir + "/";
    }

    /** 读 SharedPreferences 文件 fileName 中的 key，没有时为 "" */
    public static Object loadShared(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveShared(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
