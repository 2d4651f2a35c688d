package com.galtenia.tapp.toolutils;

/**
 * Text of a value that may be missing.
 */
public class CheckNullUitls {

    /**
     * The value, or "" when it is null or the text "null".
     */
    public static String checkNull(String value) {
        if (value == null || value.equals("null") || value.startsWith("null")) {
            return "";
        }
        return value;
    }

    /**
     * Whether the value is null, empty or the text "null".
     */
    public static boolean checkEmpty(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }
}
