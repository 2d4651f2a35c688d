/*
 * User details whose info field holds an encoded payload. The payload is passed through
 * CryptoUtils and parsed on the first call to any of the session, name or id getters, then cached
 * in infoJson. The secret key field is run through RequestDataBuilder.decrypt on every
 * getSecretKey call and is not cached.
 */
package com.tj.niuyun.entity;

import com.google.gson.annotations.SerializedName;
import com.tj.net.CryptoUtils;
import com.tj.net.RequestDataBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfoEntity {

    public String info;

    @SerializedName("secretkey")
    public String secretKey;
    /**
     * Filled lazily by setUserInfo and reused by all later getter calls.
     */
    private JSONObject infoJson;

    public String getSessionId() {
        setUserInfo();
        return infoJson.optString("sessionid");
    }

    public String getName() {
        setUserInfo();
        return infoJson.optString("name");
    }

    public String getTjId() {
        setUserInfo();
        return infoJson.optString("tjid");
    }

    private void setUserInfo() {
        // Parsing happens only once. After that, changing info has no effect on what the getters
        // return.
        if (infoJson == null) {
            String json = CryptoUtils.decodeAndDecryptByBase64AndDes3(RequestDataBuilder.produceSecretKey(), info);
            try {
                infoJson = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                // An unparseable payload falls back to an empty object, so the getters return
                // empty strings instead of failing.
                infoJson = new JSONObject();
            }
        }
    }

    public String getSecretKey() {
        return RequestDataBuilder.decrypt(secretKey);
    }

    @Override
    public String toString() {
        // Building this string decrypts the key and triggers parsing of info if it has not
        // happened yet.
        return "UserInfoEntity{" +
                "secretKey='" + getSecretKey() + '\'' +
                ", sessionId='" + getSessionId() + '\'' +
                '}';
    }
}
