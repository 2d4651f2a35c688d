/*
 * Parcelable wrapper around two server strings: secretkey and info, an encrypted payload. The
 * first accessor call decrypts info with the key from RequestDataBuilder.produceSecretKey, parses
 * the result as JSON and caches it in infoJson; later accessors read from that cache. Only
 * secretkey and info cross a Parcel, so a restored copy decrypts again on first use.
 */
package com.galtenia.tapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.tj.net.CryptoUtils;
import com.galtenia.tapp.network.RequestDataBuilder;

public class UserInfoEntity implements Parcelable {
    @SerializedName("secretkey")
    public String secretkey;
    public String info;
    /**
     * Null means not yet decoded; filled only by setUserInfo and never written to a Parcel.
     */
    private JsonObject infoJson;

    protected UserInfoEntity(Parcel in) {
        secretkey = in.readString();
        info = in.readString();
    }

    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    /**
     * With no has() check, a missing sessionid makes Gson's get return null and getAsString throw
     * a NullPointerException.
     */
    public String getSessionId() {
        setUserInfo();
        return infoJson.get("sessionid").getAsString();

    }


    /**
     * An absent needchangepasswd reads as false.
     */
    public boolean getLoginFirst() {
        setUserInfo();
        if(!infoJson.has("needchangepasswd"))
        return false;
        return infoJson.get("needchangepasswd").getAsBoolean();
    }

    public String getName() {
        setUserInfo();

        if(!infoJson.has("name"))
        return  null;
        else{
            return infoJson.get("name").getAsString();
        }

    }

    /**
     * As with getSessionId, a missing tjid or mobile key throws.
     */
    public String getTjId() {
        setUserInfo();
        return infoJson.get("tjid").getAsString();
    }

    public String getMobile() {
        setUserInfo();
        return infoJson.get("mobile").getAsString();
    }

    /**
     * Decodes only once per object; if decryption or parsing throws, infoJson stays null and the
     * next call tries again.
     */
    private void setUserInfo() {
        if (infoJson != null)
            return;

        String secret = RequestDataBuilder.produceSecretKey();
        String jsonStr = CryptoUtils.decodeAndDecryptByBase64AndDes3(secret, info);
        JsonParser jp = new JsonParser();
        infoJson = jp.parse(jsonStr).getAsJsonObject();
    }


    /**
     * Decrypts on every call; nothing is cached.
     */
    public String getSecretKey() {
        return RequestDataBuilder.decrypt(secretkey);
    }


    /**
     * Printing the object decrypts both fields and throws if sessionid is absent.
     */
    @Override
    public String toString() {
        return "UserInfoEntity{" +
                "secretkey='" + getSecretKey() + '\'' +
                ", sessionId='" + getSessionId() + '\'' +
                '}';
    }


    /**
     * Write order must match the Parcel constructor: secretkey, then info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(secretkey);
        dest.writeString(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
