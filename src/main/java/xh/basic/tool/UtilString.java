package xh.basic.tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UtilString {

    /**
     * JSON 对象得到一个 map，数组每个对象元素得到一个 map；值都转为字符串（嵌套的保留 JSON 文本，null 为 ""）。
     * 无法解析时返回空列表。
     */
    public static ArrayList<Map<String, String>> getListMapByJson(Object json) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        try {
            Object obj = JSON.parse(String.valueOf(json), Feature.OrderedField);
            if (obj instanceof JSONObject) {
                list.add(toMap((JSONObject) obj));
            } else if (obj instanceof JSONArray) {
                for (Object item : (JSONArray) obj) {
                    if (item instanceof JSONObject) list.add(toMap((JSONObject) item));
                }
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    private static Map<String, String> toMap(JSONObject obj) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : obj.keySet()) {
            Object value = obj.get(key);
            map.put(key, value == null ? "" : value instanceof String ? (String) value
                    : JSON.toJSONString(value, SerializerFeature.WriteMapNullValue));
        }
        return map;
    }

    /** map 转 JSON 对象文本 */
    public static String getJsonByMap(Map<String, String> map) {
        return JSON.toJSONString(map);
    }
}
