/*
 * Builds the pieces of a request: a base parameter map, headers carrying timestamp, random, an
 * optional sessionid and an MD5 sign, and a data string. encodeData turns a map into a query
 * string, 3DES-encrypts it under a derived key and Base64-encodes it. The sign covers the sorted
 * header fields plus that encoded data and the derived key. decrypt reverses responses with RSA,
 * using the client private key and then the server public key. The derived key comes from
 * NetworkLib's secret key, so data and headers built before and after setSecretKey use different
 * keys.
 */
package com.tj.net;

import com.tj.niuyun.RSAKeyManager;
import com.tj.safety.Base64Util;
import com.tj.safety.Des3;
import com.tj.safety.MD5;
import com.tj.safety.RSAEncrypt;
import com.tj.safety.RandomUtils;
import com.tj.safety.URLParameterUtils;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * 构建请求参数、请求头及签名
 *
 * 通用Header
 * 1、sessionid  用户登录成功时后台产生的凭证
 * 2、timestamp  秒数时间戳
 * 3、random     随机8位
 * 4、sign       签名(timestamp+random+sessionid+secretkey+data)排序后用MD5加密
 */
public class RequestDataBuilder {

    /**
     * 服务器公钥
     */
    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCH8vvb0YGmBWCz9KIgRQ/kmyDJqggdNB4K5VYpLifvbbtCLsseCRwB03FwqwqGUCJ" +
            "4QCJP9dxWXTqD1CtKqPmqV81ijxwRlqs5YxIno0sOzuJeNTNWcfzBRvK0iBik72ygt8wMz0xvu1kWG2gC2V5S2bMR/7sUcSaix4kMsguzDQIDAQAB";

    //固定值
    private static String APP_KEY = "YOUR_APP_KEY";

    /**
     * 创建request parameter
     */
    public static Map<String, Object> newBaseParams() {
        // A new mutable map on every call, so each caller can add its own fields without affecting
        // others.
        Map<String, Object> paramsMap = new HashMap<>();

        //客户端版本号
        paramsMap.put("appversion" ,531);
        //签名接口版本
        paramsMap.put("iversion" ,2);
        //客户端类型
        paramsMap.put("apptype" ,3);

        return paramsMap;
    }

    /**
     * 创建header
     */
    public static Map<String, String> newHeaders(Map<String, Object> commonParams) {
        Map<String, String> headersMap = new HashMap<>();
        //时间戳
        headersMap.put("timestamp", "" + System.currentTimeMillis() / 1000);
        //随机数
        headersMap.put("random", RandomUtils.getRand(8));
        //sessionid 用户登录成功时后台产生的凭证
        if (NetworkLib.getInstance().getSessionId()!=null) {
            headersMap.put("sessionid", NetworkLib.getInstance().getSessionId());
        }
        try {
            // The sign is computed after the other headers so it covers them; if signing throws,
            // the headers are returned without a sign.
            headersMap.put("sign", newSign(headersMap, encodeData(commonParams)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headersMap;
    }

    /**
     * 签名
     */
    private static String newSign(Map<String, String> headers, String encodeData) {
        Map<String, String> map = new HashMap<>();
        // Works on a copy, so adding data and secretkey does not leak them into the headers that
        // are actually sent.
        map.putAll(headers);
        map.put("data", encodeData);
        map.put("secretkey", produceSecretKey());
        // Any existing sign entry is dropped so the sign is never computed over itself.
        map.remove("sign");
        String signStr = CryptoUtils.changeMapToSortedString(map);
        return MD5.md5(signStr);
    }

    /**
     * 通过MD5((固定值)+(服务器返回秘钥))得到一个秘钥
     * @return secretKey
     */
    public static String produceSecretKey() {
        String s = NetworkLib.getInstance().getSecretKey();
        // Recomputed on every call from the current secret key, so a later setSecretKey takes
        // effect at once.
        return MD5.md5(APP_KEY + s);
    }

    /**
     * 解密：先用用户私钥解密，再用服务器公钥解密
     */
    public static String decrypt(String encryptData) {
        try {
            // Nested order matters: the inner call decrypts with the private key, and the outer
            // call decrypts that result with the public key.
            RSAPublicKey publicKey = RSAEncrypt.loadPublicKeyByStr(SERVER_PUBLIC_KEY);
            RSAPrivateKey privateKey = RSAKeyManager.getInstance().getPrivateKey();
            return new String(RSAEncrypt.decrypt(publicKey,
                    RSAEncrypt.decrypt(privateKey, Base64Util.decode(encryptData))));
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on any failure, so callers must check the result.
            return null;
        }

    }

    /**
     * 编码
     */
    public static String encodeData(Map<String, Object> data) {
        // Maps are flattened to a query string before encryption, so the sign and the body both
        // cover the same encoded text.
        String body = URLParameterUtils.parseMapToQueryString(data);
        String encrypyData = null;
        try {
            encrypyData = Des3.encode(produceSecretKey(), body);
            // The Base64 is computed over the default-charset bytes of the 3DES output string.
            String encodeData = new String(Base64Util.encode(encrypyData.getBytes()));
            return encodeData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when encryption fails, and newSign then signs a map whose data entry is null.
        return null;
    }
}
