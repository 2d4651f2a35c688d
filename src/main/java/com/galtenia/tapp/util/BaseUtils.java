/*
 * Static helpers that join the last saved province and city from ShareDataLocal into one address,
 * pretty-print a JSON string through Gson, open the main screen with circle-tab extras, and load
 * one shared UserBaseInfo for the process.
 */
package com.galtenia.tapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.UserBaseInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;

public class BaseUtils {
	/**
	 * 获取最后一次保存的省份和城市名称
	 * @return
	 */
	public static String getLocAdrress(boolean needSuffix){
    	// Returns null unless both stored names are non-empty; with needSuffix, a province P and a
    	// city C give "P省C市", otherwise "PC".
    	ShareDataLocal sdl = ShareDataLocal.getInstance();
    	String lastProvinceName =  sdl.getStringValue(ConstantData.KEY_LAST_PROVINCE_NAME, "");
    	String lastCityName =  sdl.getStringValue(ConstantData.KEY_LAST_CITY_NAME, "");
    	String locAddress = null;
    	if(TextUtils.isEmpty(lastProvinceName) == false && TextUtils.isEmpty(lastCityName) == false){
    		if(needSuffix){
    			locAddress = lastProvinceName + "省" + lastCityName + "市";
    		}else{
    			locAddress = lastProvinceName + lastCityName;
    		}    		
    	}    	
    	return locAddress;
	}
    
	/**
	 * 格式化Json字符串
	 */
	public static String printJson(String json) {
		// The text is parsed into a JsonElement tree and written out again with pretty printing,
		// so any spacing in the input is replaced; malformed input makes the parser throw.
		Gson gson = new GsonBuilder()
				.setPrettyPrinting()//
				.create();
		JsonParser jp = new JsonParser();
		JsonElement je = jp.parse(json);
		String prettyJsonString = gson.toJson(je);
		return prettyJsonString;
	}
	
	public static void startCircleActivity( final Activity activity){
		Intent intent = new Intent();
		intent.putExtra("infoSeletCircle", ConstantData.KEY_UNION);
		intent.putExtra("lastSelectTags", "tab3");
		UserLoginInfo.checkAndGo2Main(activity, intent);
	}
	
	/**
	 * Assigned before fresh completes, so a second call while a fetch is pending does nothing;
	 * onErr resets it to null so the next call tries again.
	 */
	public static UserBaseInfo userInfo = null;
	public static void fetchUserInfo(Context context, String useraccount){
		if(userInfo == null){
			userInfo = new UserBaseInfo(context);
			userInfo.fresh(useraccount, new BaseMethed.MethodFinished() {
				
				@Override
				public void onOk() {
				}
				
				@Override
				public void onErr(String e) {
					userInfo = null;
				}
			});
		}
	}
}
