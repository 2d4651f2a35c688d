/*
 * Base type for beans that are Parcelable and can load themselves from a ParamMap.
 */
package com.galtenia.tapp.vo;

import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public abstract class BaseBean implements Parcelable{
	
	 public abstract void loadFromServerMapData(ParamMap paramMap) ;
}
