/*
 * Each of the length characters is picked uniformly by SecureRandom from the 62 digits and ASCII
 * letters; length 0 gives an empty string, and a negative length throws from the StringBuilder
 * constructor.
 */
package com.tj.safety;

import java.security.SecureRandom;

public class RandomUtils {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * length 位随机字母数字串
     */
    public static String getRand(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
