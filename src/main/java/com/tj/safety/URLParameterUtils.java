/*
 * Puts & only between entries; a null or empty map yields an empty string, and null keys or values
 * are appended as the text null.
 */
package com.tj.safety;

import java.util.Map;

/**
 * 把参数表拼成 key=value&key=value 形式的查询串（按表的遍历顺序，不做 URL 编码）。
 */
public class URLParameterUtils {

    public static String parseMapToQueryString(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
