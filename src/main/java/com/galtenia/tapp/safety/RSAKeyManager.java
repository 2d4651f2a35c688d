/*
 * Holds the process's single client key pair, created eagerly when the class loads.
 * getPublicKeyStr gives the public key as Base64 of its X.509 encoding, and getPrivateKey is what
 * RSAEncrypt.decrypt takes.
 */
package com.galtenia.tapp.safety;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * 客户端 RSA 密钥对（1024 位，进程内生成一次）：公钥以 Base64 文本交给服务端，私钥用来解密服务端的回复。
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
            // The java.util encoder writes no line breaks, so the key text is one line.
            mPublicKeyStr = new String(Base64Util.encode(mPublicKey.getEncoded()));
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
