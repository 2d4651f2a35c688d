/*
 * Generates one 1024-bit RSA key pair per process when the class loads and exposes it, with the
 * public key also given as Base64 text of its X.509 encoding. If generation fails, the error is
 * printed and every getter returns null.
 */
package com.tj.niuyun;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * 客户端 RSA 密钥对：公钥随登录上送，私钥解密服务器下发的数据
 */
public class RSAKeyManager {

    private static final RSAKeyManager ourInstance = new RSAKeyManager();

    private RSAPrivateKey mPrivateKey;
    private RSAPublicKey mPublicKey;
    private String mPublicKeyStr;

    public static RSAKeyManager getInstance() {
        return ourInstance;
    }

    private RSAKeyManager() {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(1024, new SecureRandom());
            KeyPair keyPair = kpg.generateKeyPair();
            mPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
            mPublicKey = (RSAPublicKey) keyPair.getPublic();
            // NO_WRAP keeps the Base64 text on one line, so it can go into a request field as is.
            mPublicKeyStr = Base64.encodeToString(mPublicKey.getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RSAPrivateKey getPrivateKey() {
        return mPrivateKey;
    }

    public RSAPublicKey getPublicKey() {
        return mPublicKey;
    }

    public String getPublicKeyStr() {
        return mPublicKeyStr;
    }
}
