/*
 * Singleton holding a key string set at runtime; getSecretKey returns the MD5 of a fixed prefix
 * joined with that key.
 */
package com.telbetra.oil.net;

import com.telbetra.oil.safety.MD5;

public class SecretKey {

    private static final SecretKey ourInstance = new SecretKey();

    public static SecretKey getInstance() {
        return ourInstance;
    }

    private SecretKey() { }

    private String mSecretKey;

    public void setSecretKey( String secretKey ){
        this.mSecretKey = secretKey;
    }


    /**
     * 密钥取决于动态返回的密钥取MD5  如果动态未设置密钥 则使用的是固定秘钥取MD5
     */
    public String getSecretKey(){
        // Before setSecretKey is called the field is null, and Java string concatenation then
        // appends the text null.
        return MD5.md5( "SECRET_KEY_SALT_PLACEHOLDER" + this.mSecretKey );
    }
}
