/*
 * Turns a timestamp string into a relative label based on the whole minutes elapsed.
 */
package com.velritra.mjapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatCurrentData {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成距今的说法：刚刚、N分钟前、N小时前、N天前（30 天内），
     * 更早的给出日期；解析不了时原样返回
     */
    public static String getTimeRange(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Integer minutes since the time: 90 minutes gives "1小时前", and 2 days 5 hours (3180
        // minutes) gives "2天前".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        // A time in the future gives negative minutes and also shows "刚刚".
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        // From 30 days on, only the first ten characters, the "yyyy-MM-dd" part, are shown.
        return time.substring(0, 10);
    }
}
