/*
 * Encrypts and decrypts text with Triple DES in CBC mode with PKCS5 padding and carries the
 * ciphertext as Base64. Both directions share the IV constant and key(), so text from encode
 * decodes only with the same secret. Plaintext is read and returned as UTF-8.
 */
package com.tj.safety;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding), 密文为 Base64 字符串
 */
public class Des3 {

    private static final String IV = "01234567";
    private static final String ENCODING = "UTF-8";

    public static String encode(String secretKey, String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(secretKey), new IvParameterSpec(IV.getBytes()));
        byte[] encryptData = cipher.doFinal(plainText.getBytes(ENCODING));
        return new String(Base64Util.encode(encryptData));
    }

    public static String decode(String secretKey, String encryptText) throws Exception {
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(secretKey), new IvParameterSpec(IV.getBytes()));
        byte[] decryptData = cipher.doFinal(Base64Util.decode(encryptText));
        return new String(decryptData, ENCODING);
    }

    private static Key key(String secretKey) throws Exception {
        // The secret's bytes come from the platform default charset. DESedeKeySpec uses the first
        // 24 of them, and a shorter secret throws InvalidKeyException.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        return SecretKeyFactory.getInstance("desede").generateSecret(spec);
    }
}
