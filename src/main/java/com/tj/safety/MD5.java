/*
 * Hashes the UTF-8 bytes of a string with MD5; a null source or any other exception yields null
 * instead of throwing.
 */
package com.tj.safety;

import java.security.MessageDigest;

public class MD5 {

    /**
     * 32位小写十六进制摘要
     */
    public static String md5(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0–255, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
