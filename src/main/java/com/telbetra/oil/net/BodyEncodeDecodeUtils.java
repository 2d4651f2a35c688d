/*
 * Static helpers for message bodies: Triple-DES plus Base64 in both directions, Gson parsing of a
 * JSON object into a map, a key-sorted text form of a string map, and two-step RSA decryption
 * using this process's private key and a fixed server public key. The three crypto helpers return
 * null when any step throws instead of passing the exception on.
 */
package com.telbetra.oil.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetra.oil.safety.Base64Util;
import com.telbetra.oil.safety.Des3;
import com.telbetra.oil.safety.RSAEncrypt;
import com.telbetra.oil.safety.RSAKeyManager;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class BodyEncodeDecodeUtils {

    /**
     * Des3 output is turned into bytes with the platform default charset before Base64 encoding.
     */
    public static String encodeData ( String key, String json ) {
        String data = null;
        try {
            data = new String( Base64Util.encode(
                    Des3.encode( key, json).getBytes() ));
        } catch (Exception e){}
        return data;
    }

    public static Map<String,Object> json2Map( Gson gson, String json ) {
        // The anonymous TypeToken subclass keeps the generic map type at runtime; Gson maps JSON
        // numbers in such a map to Double.
        return gson.fromJson( json, new TypeToken<Map<String,Object>>(){}.getType());
    }

    /**
     * 使用BASE64解密，然后使用DES3解密
     * @param secretKey 密钥
     * @param sSrc 密文字符串
     */
    public static String decodeAndDecryptByBase64AndDes3(String secretKey, String sSrc) {
        String data = null;

        // A null or empty ciphertext or key skips decryption and returns null.
        if (!TextUtils.isEmpty(sSrc) && !TextUtils.isEmpty(secretKey)){
            try {
                data = Des3.decode( secretKey, new String( Base64Util.decode(sSrc)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Entries are joined in key order inside brackets, for example a map of b to 2 and a to 1
     * becomes [a=1,b=2].
     */
    public static String changeMapToSortedString(Map<String, String> sources) {
        Map<String, String> map = sortMapByKey(sources);
        StringBuilder sb = new StringBuilder("[");
        boolean isFirst = true;
        for (String key : map.keySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append(key)
                    .append("=")
                    .append(map.get(key));
        }
        sb.append("]");
        return sb.toString();
    }
    /**
     * Map按Key排序
     */
    private static Map<String, String> sortMapByKey(Map<String, String> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        // String.compareTo compares UTF-16 code units, so uppercase keys sort before lowercase
        // ones.
        Map<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCH8vvb0YGmBWCz9KIgRQ/kmyDJqggdNB4K5VYpLifvbbtCLsseCRwB03FwqwqGUCJ4QCJP9dxWXTqD1CtKqPmqV81ijxwRlqs5YxIno0sOzuJeNTNWcfzBRvK0iBik72ygt8wMz0xvu1kWG2gC2V5S2bMR/7sUcSaix4kMsguzDQIDAQAB";

    /**
     * Only data prepared for the key pair created in this process can be decrypted, because
     * RSAKeyManager generates a new pair each time the process starts.
     */
    public static String decrypt(String data){
        String decodeStr = null;
        try {
            RSAPublicKey publicKey = RSAEncrypt.loadPublicKeyByStr(SERVER_PUBLIC_KEY);
            RSAPrivateKey privateKey = RSAKeyManager.getInstance().getPrivate();

            byte[] dataByte = Base64Util.decode(data);
            byte[] decrypt;

            // The private-key step runs first and its output feeds the public-key step; a failure
            // in either yields null.
            decrypt = RSAEncrypt.decrypt(privateKey, dataByte);
            decrypt = RSAEncrypt.decrypt(publicKey, decrypt);
            decodeStr = new String(decrypt);
        } catch (Exception e){
            e.printStackTrace();
        }
        return decodeStr;
    }
}
