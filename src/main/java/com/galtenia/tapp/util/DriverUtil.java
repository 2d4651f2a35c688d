/*
 * Reads the stored grab-order setting and turns it into a boolean.
 */
package com.galtenia.tapp.util;

import android.content.Context;

import com.galtenia.wall.local.ShareDataLocal;

public class DriverUtil {
	/** 
	 * 是否开启抢单的方法
	 * @param context
	 * @return true 或者false
	 */
	public static boolean isOpenGrabGood(Context context){
		boolean isOpenGrabGood=false;
			// Only "1" enables it, and a missing value defaults to "1", so it is on until some
			// other value is stored.
			if("1".equals( ShareDataLocal.getInstance().getStringValue("driver_grab_set_is_open", "1"))){
				isOpenGrabGood=true;
			}
		return isOpenGrabGood;
	}
	
}
