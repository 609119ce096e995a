/*
 * Parses a "yyyy-MM-dd HH:mm" string in the device's default time zone, with a new formatter for
 * each call.
 */
package com.velritra.mjapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** 解析 "yyyy-MM-dd HH:mm"，格式不对时返回 null */
    public static Date stringToDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
