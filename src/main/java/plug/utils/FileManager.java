/*
 * Reads and writes small values through the inherited loadShared and saveShared under
 * HOME_FILE_NAME: a first-install time marker and the last version the user was prompted for. It
 * also maps content and file Uris to filesystem paths and logs the contents of cache directories.
 * The string constants below are the store and key names these calls use.
 */
package plug.utils;

import acore.tools.LogManager;
import acore.tools.ToolsDevice;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import base.application.MyApp;

import java.io.File;

import xh.basic.tool.UtilFile;

/**
 * 用于操控缓存文件夹
 */
public class FileManager extends UtilFile {

    /**
     * 判断是否首次安装app
     * @param context
     * @return
     */
    public static boolean isFirstInstallApp(Context context) {
        // Only channel 200 consults the stored marker; there, the app counts as a first install
        // while nothing has been saved under APP_ACTIVITY. Every other channel always reports a
        // first install.
        if (StringUtils.channel == 200){
            if (TextUtils.isEmpty((String) loadShared(context, HOME_FILE_NAME,APP_ACTIVITY))) {
                return true;
            } else {
                return false;
            }
        }
         return true;
    }

    /**
     * 记录首次安装app的时间
     * @param context
     */
    public static void unFirstInstallApp(Context context) {
        // Stores the current time in milliseconds as text, so the next isFirstInstallApp on
        // channel 200 returns false.
        saveShared(context, HOME_FILE_NAME,APP_ACTIVITY,System.currentTimeMillis()+"");
    }

    /**
     * 判断当前版本是否已经提示过
     * @param context
     */
    public static boolean isHintUser(Context context) {
        // A missing stored value makes equals return false, so a fresh install counts as not yet
        // prompted. Example: stored "1.2" and current "1.3" give false until setHintUser runs. The
        // current version comes from MyApp.mContext, not from the context argument.
        String oldVersionName = (String) loadShared(context, HOME_FILE_NAME,APP_VERSION);
        String versionName = ToolsDevice.getVersionName(MyApp.mContext);
        if(!versionName.equals(oldVersionName)){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 将次版本设置为已经提示
     * @param context
     */
    public static void setHintUser(Context context) {
        // Saving the current version makes isHintUser return true until the installed version
        // changes.
        saveShared(context, HOME_FILE_NAME,APP_VERSION, ToolsDevice.getVersionName(MyApp.mContext));
    }

    /**
     * Recursively logs every non-directory path beneath dir. Directories themselves are not
     * logged, and a path that doesn't exist is logged as if it were a file.
     */
    public static void showDir(String dir) {
        File file = new File(dir);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                showDir(f.getAbsolutePath());
            }
        } else {
            LogManager.logInfo(file.getAbsolutePath());
        }
    }

    /**
     * Logs the cache directory, each of its direct entries, and then every file under its WebView
     * folder. No file is removed here.
     */
    public static void deleteData(Context context) {
        File file = context.getCacheDir();
        LogManager.logInfo(file.getAbsolutePath());
        File[] files = file.listFiles();
        for (File f : files) {
            LogManager.logInfo(f.getAbsolutePath());
        }
        showDir(file.getAbsoluteFile() + "/WebView");

    }

    /**
     * 保存版本信息
     */
    public final static String APP_VERSION = "APP_VERSION";
    /**
     * 保存未登录首次安装app的时间
     */
    public final static String APP_ACTIVITY = "APP_ACTIVITY";

    /**
     * 存储设备IMEI的名称
     */
    public static final String file_IMEI = "IMEI";
    /**
     * 存储当前所有的cache
     */
    public static final String save_cache = "cache";
    /**
     * 存储底层图片地址
     */
    public static final String HOME_BOTTOM_PIC = "homeBottomPic";
    /**
     * 首页信息类
     */
    public static final String HOME_FILE_NAME = "homeFileName";
    /**
     * 首页浮动图标key存储名称
     */
    public static final String HOME_SCREEN_FLOATING = "HOME_SCREEN_FLOATING";
    /**
     * 登录token
     */
    public static final String LOGIN_TOKEN = "loginToken";
    /**
     * 推送消息存储名称
     */
    public static final String PUSH_MSG = "msgPush";

    /*
     * 根据Uri来获取绝对路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null Uri gives null. Schemeless and file Uris return their path, and content Uris
        // query the DATA column and read the first row. Any other scheme, an empty cursor or a
        // missing column leaves the result null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Any non-null cursor is closed here, whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }
}
