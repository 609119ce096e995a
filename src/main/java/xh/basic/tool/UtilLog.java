package xh.basic.tool;

import android.util.Log;

import xh.basic.BasicConf;

public class UtilLog {

    /** 开发状态下打印日志；level 为 v/d/i/w/e */
    public static void print(String tag, String level, String msg) {
        if (!BasicConf.log_isDebug) return;
        int priority;
        switch (level) {
            case "v": priority = Log.VERBOSE; break;
            case "i": priority = Log.INFO; break;
            case "w": priority = Log.WARN; break;
            case "e": priority = Log.ERROR; break;
            default: priority = Log.DEBUG; break;
        }
        Log.println(priority, tag, msg);
    }

    /** 记录异常 */
    public static void reportError(String msg, Exception e) {
        Log.e(BasicConf.log_tag_default, msg, e);
    }
}
