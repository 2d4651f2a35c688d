/*
 * Encrypts and decrypts text with triple DES in CBC mode, turning ciphertext into Base64 text and
 * back. Both directions get their cipher from getCipher with the same fixed IV, so text from
 * encode decodes only with the same key string.
 */
package com.galtenia.tapp.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加解密（CBC，PKCS5 填充），密文以 Base64 文本传输。
 */
public class Des3 {

    private final static String iv = "01234567";

    private final static String encoding = "utf-8";

    private static Cipher getCipher(int mode, String secretKey) throws Exception {
        // DESedeKeySpec takes the first 24 key bytes and throws InvalidKeyException for a shorter
        // key; the key string is measured in UTF-8 bytes.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
        SecretKey deskey = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // The IV is the 8 UTF-8 bytes of the constant, matching the 8-byte block size that CBC
        // needs.
        cipher.init(mode, deskey, new IvParameterSpec(iv.getBytes(encoding)));
        return cipher;
    }

    public static String encode(String secretKey, String plainText) throws Exception {
        byte[] encryptData = getCipher(Cipher.ENCRYPT_MODE, secretKey).doFinal(plainText.getBytes(encoding));
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }

    public static String decode(String secretKey, String encryptText) throws Exception {
        // Decoding with DEFAULT also accepts Base64 that contains line breaks, while encode writes
        // it without them.
        byte[] decryptData = getCipher(Cipher.DECRYPT_MODE, secretKey).doFinal(Base64.decode(encryptText, Base64.DEFAULT));
        return new String(decryptData, encoding);
    }
}
