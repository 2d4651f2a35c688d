/*
 * Builds key-sorted strings from string maps and decodes reply data with a secret key, returning
 * null instead of throwing.
 */
package com.tj.net;

import android.text.TextUtils;

import com.tj.safety.Base64Util;
import com.tj.safety.Des3;

import java.util.Map;
import java.util.TreeMap;

/**
 * 签名串与回复数据的解码。
 */
public class CryptoUtils {

    /**
     * 按键名排序后拼成 [k1=v1,k2=v2] 形式
     */
    public static String changeMapToSortedString(Map<String, String> sources) {
        // TreeMap orders keys by String.compareTo, so uppercase sorts before lowercase. For
        // example, {b=2, a=1} gives "[a=1,b=2]" and an empty map gives "[]".
        Map<String, String> map = new TreeMap<String, String>(sources);
        StringBuilder sb = new StringBuilder("[");
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 先 Base64 解码，再 3DES 解密
     */
    public static String decodeAndDecryptByBase64AndDes3(String secretKey, String sSrc) {
        // Empty or null input and any failure while decoding all give null.
        if (TextUtils.isEmpty(sSrc) || TextUtils.isEmpty(secretKey)) {
            return null;
        }
        try {
            return Des3.decode(secretKey, new String(Base64Util.decode(sSrc)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
