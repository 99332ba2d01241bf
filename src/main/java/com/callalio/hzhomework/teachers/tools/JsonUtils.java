/*
 * Builds flat JSON objects from map entries by hand, and parses JSON into beans with Gson.
 */
package com.callalio.hzhomework.teachers.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsonUtils {

    /** 期望：{"a":1,"b":"b","c":[1]} */
    public static String mapToJson(Set<? extends Map.Entry<String, ?>> set) {
        String json = "{";
        for (Map.Entry<String, ?> map : set) {
            json += "\"" + map.getKey() + "\":";
            // Integer and List values are written with toString, so a List of numbers becomes "[1,
            // 2]". Other values, including null, become JSON strings via String.valueOf, with HTML
            // escaping off so "<" stays as is. Keys are inserted unescaped.
            if (map.getValue() instanceof Integer || map.getValue() instanceof List) {
                json += map.getValue() + ",";
            } else {
                json += new GsonBuilder().disableHtmlEscaping().create().toJson(String.valueOf(map.getValue())) + ",";
            }
        }
        // Removes the trailing comma. An empty set gives "{}".
        json = (json.endsWith(",") ? json.substring(0, json.length() - 1) : json) + "}";
        return json;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Returns null when Gson throws, so callers must check for null.
        T bean = null;
        try {
            bean = new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
