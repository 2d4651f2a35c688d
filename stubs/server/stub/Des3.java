/*
 * Triple-DES CBC encryption to and from Base64 under a key cut or zero-padded to 24 bytes and a
 * fixed IV, plus lowercase MD5 hex; failed decryption raises ApiError 2.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The stand-in's own crypto for the old API: triple DES (CBC, PKCS5 padding, the first 24 bytes of the key text,
 * IV "01234567"), Base64 text; and the MD5 hex digest used by the sign.
 */
public final class Des3 {
    private static final byte[] IV = "01234567".getBytes(StandardCharsets.UTF_8);

    private Des3() {}

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k)), new IvParameterSpec(IV));
        return c;
    }

    public static String encode(String key, String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String key, String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(2, "数据解密失败");
        }
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
