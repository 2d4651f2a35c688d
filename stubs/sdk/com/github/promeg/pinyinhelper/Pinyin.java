// Stand-in for TinyPinyin's Pinyin (com.github.promeg.pinyinhelper), which no registry serves.
// toPinyin gives the upper-case, toneless pinyin of each Chinese character (other characters are kept
// as they are), joined by the separator. Words from the configured dictionaries are matched first,
// longest first, and take their dictionary reading. Characters are read with ICU's Han-Latin
// transliteration, which Android carries.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Pinyin {

    private static final List<PinyinDict> dicts = new ArrayList<>();
    private static Transliterator transliterator;

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        dicts.clear();
        if (config != null) {
            dicts.addAll(config.dicts);
        }
    }

    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(String.valueOf(c)).trim().toUpperCase(Locale.ROOT);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] reading = null;
            int matched = 0;
            for (PinyinDict dict : dicts) {
                Map<String, String[]> map = dict.mapping();
                if (map == null) {
                    continue;
                }
                for (Map.Entry<String, String[]> e : map.entrySet()) {
                    String word = e.getKey();
                    if (word.length() > matched && str.startsWith(word, i)) {
                        matched = word.length();
                        reading = e.getValue();
                    }
                }
            }
            if (reading != null) {
                for (String r : reading) {
                    if (sb.length() > 0) sb.append(separator);
                    sb.append(r);
                }
                i += matched;
            } else {
                if (sb.length() > 0) sb.append(separator);
                sb.append(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return sb.toString();
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
