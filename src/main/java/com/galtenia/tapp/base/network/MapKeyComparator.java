/*
 * Compares with String.compareTo, so order is case-sensitive and a null key throws.
 */
package com.galtenia.tapp.base.network;

import java.util.Comparator;

/**
 * 按键名的字典序排列参数。
 */
public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
