// Stand-in for TinyPinyin's Chinese city dictionary (com.github.promeg.tinypinyin), which no registry
// serves: readings of city names whose characters have more than one reading.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only nine fixed city readings and ignores the context, unlike the library's city
 * dictionary, which covers far more names.
 */
public class CnCityDict extends PinyinMapDict {

    private static CnCityDict instance;
    private final Map<String, String[]> map = new HashMap<>();

    private CnCityDict() {
        map.put("重庆", new String[]{"CHONG", "QING"});
        map.put("长沙", new String[]{"CHANG", "SHA"});
        map.put("长春", new String[]{"CHANG", "CHUN"});
        map.put("长治", new String[]{"CHANG", "ZHI"});
        map.put("厦门", new String[]{"XIA", "MEN"});
        map.put("蚌埠", new String[]{"BENG", "BU"});
        map.put("六安", new String[]{"LU", "AN"});
        map.put("丽水", new String[]{"LI", "SHUI"});
        map.put("乐山", new String[]{"LE", "SHAN"});
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return map;
    }
}
