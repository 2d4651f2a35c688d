/*
 * Encodes standard Base64 without line breaks; decodes with the MIME decoder, which skips line
 * breaks and other non-alphabet characters.
 */
package com.tj.safety;

import java.nio.charset.Charset;

public class Base64Util {

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data.getBytes(Charset.forName("UTF-8")));
    }
}
