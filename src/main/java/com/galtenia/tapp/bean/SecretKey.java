/*
 * Process-wide singleton holding one key string; getSecretKey joins a fixed prefix with it and
 * returns MD5.md5 of that, so an unset key appends the text "null" instead.
 */
package com.galtenia.tapp.bean;

import com.galtenia.tapp.safety.MD5;

public class SecretKey {

	private static final SecretKey ourInstance = new SecretKey();


	public String mSecretKey;


	public static SecretKey getInstance() {
		return ourInstance;
	}

	private SecretKey() {

	}

	public void setSecretKey(String pSecretKey) {
		mSecretKey = pSecretKey;
	}

	/**
	 * 获取秘钥
	 */
	public String getSecretKey() {

		String sorce = "SECRET_SALT_PLACEHOLDER" + mSecretKey;
		return MD5.md5(sorce);
	}

}
