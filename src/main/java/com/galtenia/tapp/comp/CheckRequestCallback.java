/*
 * Single-method callback that is handed a result string named httpResult.
 */
package com.galtenia.tapp.comp;

public  interface CheckRequestCallback {									

	public abstract void callBack(String httpResult);
}
