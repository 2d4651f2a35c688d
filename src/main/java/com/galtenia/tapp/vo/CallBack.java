/*
 * Single no-argument callback with no result, used to signal a caller.
 */
package com.galtenia.tapp.vo;

public interface CallBack {
	public void callback();
}
