/*
 * Classifies a parsed server response by its integer code and reports every non-success outcome
 * through a JsonCallback before the caller touches the payload. isSuccess returns true only when
 * code equals SUCCESS and the data member is present and is not an empty array or empty object.
 * Every other path calls exactly one callback method and returns false. The public int fields are
 * the codes it compares against; they are static but not final, so reassigning one at runtime
 * changes which branch isSuccess takes.
 */
package com.galtenia.tapp.network;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class NetUtil {

    /**
     * The only code for which isSuccess can return true.
     */
    public static int SUCCESS = 1;//成功

    public static int FAILURE = 30000001;//失败

    public static int DATE_EMPTY = 30000002; //数据为空
    public static int PRAM_ERR = 30000003; //参数错误
    public static int NOT_LOGIN = 30000004; //未登录
    public static int SYSTEM_ERR = 30000005; //系统错误
    public static int LOGIN_OVERTIME = 30000007; //登录超时



    public static int PASSWORD_LOCK = 30010001; //密码锁定

    public static int PASSWROD_ERROE = 30010003; //密码错误

    /**
     * ACCOUNT_NO_MONEY and ACCOUNT_NO_MONEY1 are distinct codes that isSuccess routes the same
     * way, to OnNullData.
     */
    public static int ACCOUNT_NO_MONEY = 7; //账号余额不足

    public static int ACCOUNT_NO_MONEY1 = 11; //账号余额不足

    public static int  WALLET_NO = 5; //钱包不可用

    public static int BANK_BIND_FAIL = 30010020; //银行卡绑定失败
    public static int BANK_UNFIND = 30010012; //银行卡未找到


    /**
     * Callers should read data only after this returns true. Besides SUCCESS, the codes with their
     * own branch go to OnNullData with code and msg. PRAM_ERR and FAILURE go to onFailure with msg
     * only, as does any unlisted code such as NOT_LOGIN or LOGIN_OVERTIME.
     */
    public static boolean isSuccess(Context context, JsonObject jsonObject,  JsonCallback callback) {
        // Both code and msg are read before any branching. Gson's get returns null for an absent
        // member, so a response lacking either throws here instead of reaching a callback.
        int code =jsonObject.get("code").getAsInt();
        String msg = jsonObject.get("msg").getAsString();
        if(code==SUCCESS){
            if( ! jsonObject.has("data") ){
                callback.OnNullData(code,msg);
                return false;
            }
            // A data value that is JSON null or a primitive passes both shape checks and yields
            // true.
            if( jsonObject.get("data") .isJsonArray()){
                JsonArray dataArray = new JsonArray();
                dataArray = jsonObject.get("data").getAsJsonArray();
                if(dataArray.size()<=0){
                    callback.OnNullData(code,msg);
                    return false;
                }
            }
            if( jsonObject.get("data").isJsonObject()){
                String data = jsonObject.get("data").getAsJsonObject().toString();
                // toString serialises the object, so an object with no members becomes "{}" and is
                // reported as empty data.
                if(data.equals("") || data.equals("{}")){
                    callback.OnNullData(code,msg);
                    return false;
                }
            }
            return true;
        } else if(code==DATE_EMPTY){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==PASSWROD_ERROE){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==ACCOUNT_NO_MONEY){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==PASSWORD_LOCK){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==WALLET_NO){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==ACCOUNT_NO_MONEY1){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==ACCOUNT_NO_MONEY1){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==BANK_BIND_FAIL){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==BANK_UNFIND){
            callback.OnNullData(code,msg);
            return false;
        } else if(code==PRAM_ERR){
            callback.onFailure(jsonObject.get("msg").getAsString());
            return false;
        } else if(code==FAILURE){
            callback.onFailure(jsonObject.get("msg").getAsString());
            return false;
        } else {
            callback.onFailure(jsonObject.get("msg").getAsString());
            return false;
        }

    }



}
