/*
 * Builds the encrypted payload and signed headers for API requests and decrypts server replies.
 * Request parameters become a query string, are 3DES-encrypted with a key derived from APP_KEY and
 * the stored secretKey, and are then Base64-encoded. newHeaders encrypts the same map again so it
 * can sign it together with timestamp, random and sessionid. Replies pass through two RSA steps,
 * first with the local private key and then with the embedded server public key. produceSecretKey
 * reads preferences on each call, so a changed secretKey affects encryption and signing from the
 * next request.
 */
package com.galtenia.tapp.network;

import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.safety.Base64Util;
import com.galtenia.tapp.safety.Des3;
import com.galtenia.tapp.safety.MD5;
import com.galtenia.tapp.safety.RSAEncrypt;
import com.galtenia.tapp.safety.RSAKeyManager;
import com.galtenia.tapp.safety.URLParameterUtils;
import com.tj.net.CryptoUtils;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RequestDataBuilder {
    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCH8vvb0YGmBWCz9KIgRQ/kmyDJqggdNB4K5VYpLifvbbtCLsseCRwB03FwqwqGUCJ4QCJP9dxWXTqD1CtKqPmqV81ijxwRlqs5YxIno0sOzuJeNTNWcfzBRvK0iBik72ygt8wMz0xvu1kWG2gC2V5S2bMR/7sUcSaix4kMsguzDQIDAQAB";
    private static String APP_KEY = "APP_KEY_PLACEHOLDER";


    /**
     * 生成商户密钥SecretKey
     * @return
     */
    public static String produceSecretKey() {
        // The stored secretKey is appended after APP_KEY before hashing, so the derived key
        // changes whenever that stored value does.
        String accessToken = SPUtils.get("secretKey","");
        return MD5.md5( APP_KEY +  accessToken );
    }


    /**
     * 解密数据
     *
     * @param data
     * @return
     */
    public static String decrypt(String data) {
        byte[] result;
        try {
            RSAPublicKey publicKey = RSAEncrypt.loadPublicKeyByStr(SERVER_PUBLIC_KEY);
            RSAPrivateKey privateKey = RSAKeyManager.getInstance().getPrivateKey();
            // Order matters: the Base64-decoded bytes are first decrypted with the client private
            // key, and that output is then run through the server public key.
            result = RSAEncrypt.decrypt(privateKey, Base64Util.decode(data));
            result = RSAEncrypt.decrypt(publicKey, result);
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 对数据加密
     * @return
     */
    public static String encodeData(Map<String,Object> map) {
        String params = URLParameterUtils.parseMapToQueryString(map);
        try {
            byte[] result = new byte[0];
            result = Des3.encode( produceSecretKey() , params).getBytes();
            result = Base64Util.encode(result);
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取数据报文基本参数
     *
     * @return
     */
    public static Map<String,Object> newBaseParams() {
        Map<String,Object> params = new HashMap<String,Object> ();
        params.put("appversion" ,  588);		//版本大标识号
        params.put("iversion" ,  2);			//版本小标识号
        params.put("apptype" ,  3);					//应用类型
        return params;
    }



    /**
     * 创建公共请求头部信息
     *
     * @param
     *            map 请求参数，加密后参与签名
     * @return
     */
    public static Map<String,String> newHeaders( Map<String,Object> map ){
        Map<String,String> params = new HashMap<String,String> ();
        // 下列作为一组签名参数用于生成签名串
        params.put("timestamp", System.currentTimeMillis() / 1000 + ""); //时间戳（秒做单位）
        // The timestamp is whole seconds, so 12345678 ms becomes "12345". The random value is
        // eight independent digits with leading zeros kept, for example "04719320".
        params.put("random", getRand(8));	//8位随机数

        // 设置完公共信息后设置sessionID到请求头部中
        String sessionID = SPUtils.get("sessionId","");
        // Added whenever the stored value is non-null, so an empty stored value still yields an
        // empty sessionid header, which is also signed.
        if(sessionID!=null){
            params.put("sessionid", sessionID);	// 请先登录再调用此接口
        }
        // 设置签名字段
        try {
            // The encrypted data is computed here only to feed the signature and is not put in the
            // headers. If encryption or signing throws, the headers are returned without sign.
            String responseData= RequestDataBuilder.encodeData( map );
            params.put("sign", newSign(params, responseData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 签名生成算法
     *
     * @param headers
     *            将头部全部放进签名
     * @param data
     *            加密后的Data
     * @return
     */
    private static String newSign(Map<String, String> headers, String data){
        // Works on a copy so the caller's headers gain no data or secretkey entries. Removing sign
        // keeps any existing signature out of the input. For example, timestamp, random and
        // sessionid plus data and secretkey give five entries, which are joined into one sorted
        // string and MD5-hashed.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.putAll(headers);
        paramsMap.put("data", data);
        paramsMap.put("secretkey", produceSecretKey());
        paramsMap.remove("sign");
        String paramsMapString = CryptoUtils.changeMapToSortedString(paramsMap); // 将转化的string传入
        return MD5.md5(paramsMapString);
    }


    /**
     * 获取随机数
     * 		生成N的随机数
     * @param N
     * 			 随机数长度
     * @return
     */
    public static String getRand(int N) {
        // Each of the N characters is an independent digit from 0 to 9, so getRand(3) can return
        // "007". A zero or negative N gives an empty string.
        if (N <= 0) {
            return "";
        }
        Random rand = new Random();
        StringBuffer randomNumber = new StringBuffer();
        for (int j = 0; j < N; j++) {
            int temp = rand.nextInt(10);
            randomNumber.append(temp);
        }
        return randomNumber.toString();
    }
}
