/*
 * Ordered key-value map whose typed getters convert stored values loosely, falling back to a
 * default when a key is absent or its value can't be converted.
 */
package com.galtenia.wall.remote;

import java.util.LinkedHashMap;

/**
 * 请求参数和返回结果的键值表：值保持 JSON 解析出的原类型（字符串、数字、JSONObject、JSONArray）。
 */
public class ParamMap extends LinkedHashMap<String, Object> {

    public ParamMap() {
    }

    public ParamMap(String key, Object value) {
        put(key, value);
    }

    /**
     * Keys come back in insertion order, as LinkedHashMap keeps it.
     */
    public String[] keys() {
        return keySet().toArray(new String[0]);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        Object value = get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Numbers are truncated by intValue. Other values are trimmed text parsed as an int, then as a
     * double cast to int, so " 42 " gives 42, "12.5" gives 12, and "abc" or a missing key gives
     * defValue.
     */
    public int getInt(String key, int defValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                try {
                    return (int) Double.parseDouble(value.toString().trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return defValue;
    }
}
