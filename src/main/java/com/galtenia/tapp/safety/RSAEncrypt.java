/*
 * Loads an RSA public key from Base64 X.509 text and decrypts RSA/ECB/PKCS1Padding data with
 * either a private or a public key. Both decrypt overloads pass the same key twice to
 * decryptBlocks: once as the cipher key and once to read the modulus.
 */
package com.galtenia.tapp.safety;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncrypt {

    public static RSAPublicKey loadPublicKeyByStr(String publicKeyStr) throws Exception {
        byte[] buffer = Base64Util.decode(publicKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
    }

    public static byte[] decrypt(RSAPrivateKey privateKey, byte[] cipherData) throws Exception {
        return decryptBlocks(privateKey, privateKey, cipherData);
    }

    public static byte[] decrypt(RSAPublicKey publicKey, byte[] cipherData) throws Exception {
        return decryptBlocks(publicKey, publicKey, cipherData);
    }

    /**
     * 按密钥长度分段解密 (RSA/ECB/PKCS1Padding)
     */
    private static byte[] decryptBlocks(Key key, RSAKey rsaKey, byte[] cipherData) throws Exception {
        if (key == null) {
            throw new Exception("解密密钥为空");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Block size is the modulus length in whole bytes. A 1024-bit key gives 128, so 256 bytes
        // of ciphertext are decrypted as two blocks at offsets 0 and 128, and the plaintexts are
        // joined.
        int block = (rsaKey.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and returns an empty array.
        for (int offset = 0; offset < cipherData.length; offset += block) {
            out.write(cipher.doFinal(cipherData, offset, Math.min(block, cipherData.length - offset)));
        }
        return out.toByteArray();
    }
}
