/*
 * Wraps fastjson parsing so that callers get a value instead of an exception; each error's stack
 * trace is printed.
 */
package com.velritra.mjapp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 转换，解析失败时对象为 null、列表为空
 */
public class FastJsonConvert {

    public static <T> List<T> convertJSONToArray(String json, Class<T> clazz) {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null from parseArray and a caught error both become a new empty list, so this method
        // never returns null.
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> T convertJSONToObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject convertString2JSONObject(String json) {
        try {
            // Untyped parse into a JSONObject for reading fields one by one.
            return JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
