/*
 * Holds request codes and permission lists for runtime permission requests, plus a check for
 * whether the device's API level uses runtime permissions at all.
 */
package plug.utils;

import android.Manifest;
import android.os.Build;

public class PermissionTools {
    /**
     * 权限管理
     */
    public static final int PERMISS_LIST_CODE = 0x154;
    public static final int PERMISS_PHONE_CODE = 0x104;
    public static final int PERMISS_SHARE_CODE = 0x164;  // 分享权限
    /**
     * Sharing needs only write access to external storage.
     */
    public static String[] SHARE_PERMISS_LIST = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写权限

    };

    public static String[] PERMISS_LIST = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写权限
            Manifest.permission.ACCESS_FINE_LOCATION,//读取设备位置权限
            Manifest.permission.READ_LOGS,//读取系统日志文件权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取外部存储权限
            Manifest.permission.SET_DEBUG_APP,//设置调试程序权限
            Manifest.permission.SYSTEM_ALERT_WINDOW,//显示系统窗口权限
            Manifest.permission.GET_ACCOUNTS,//访问账户列表权限
            Manifest.permission.WRITE_APN_SETTINGS,//接入点配置权限
    };

    public static boolean isRequestPermission() {
        // Android 6.0 (API 23) and later grant dangerous permissions at runtime. Below that they
        // are granted at install time, so no request is needed and this returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
