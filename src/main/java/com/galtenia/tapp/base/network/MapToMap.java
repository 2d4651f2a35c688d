/*
 * Builds the query parameters for a signed API call. toMap collects the app type, version code, an
 * adjusted timestamp, the Des3-encrypted JSON parameters, method name, random value and any stored
 * session key. getMapString sorts these through sortMapByKey and joins them as "[k=v,...]", and
 * the MD5 of that text is added as sign. The same random must later decrypt the reply, so callers
 * also pass it to the response mapper.
 */
package com.galtenia.tapp.base.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galtenia.tapp.App;
import com.galtenia.tapp.util.Des3;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MapToMap {

    /**
     * Prefix of the Des3 key; the full key is this seed followed by the request's random string,
     * both here and when replies are decoded.
     */
    public static final String KEY_SEED = "KEY_SEED_PLACEHOLDER";

    /**
     * @param paramMap      数据
     * @param processorName 对应服务端请求方法名
     * @param random        随机数
     * @return 含有请求相关信息的Map
     */
    public static Map<String, String> toMap(ParamMap paramMap, String processorName, String random) {
        ShareDataLocal sdl = ShareDataLocal.getInstance();
        // Seconds since the epoch, narrowed to int.
        int curTime = (int) (System.currentTimeMillis() / 1000);
        // The stored difference defaults to 0; with local time 1000 and a difference of 30,
        // currenttime is sent as 970.
        int timeDiff = ShareDataLocal.getInstance().getIntValue("key_time_diff", 0);
        Map<String, String> urk = new HashMap<>();
        urk.put("apptype", "" + sdl.getAppType());
        try {
            PackageManager manager = App.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(App.getContext().getPackageName(), 0);
            urk.put("appversion", info.versionCode + "");
        } catch (Exception e) {
            e.printStackTrace();
            urk.put("appversion", "1");
        }
        urk.put("currenttime", (curTime - timeDiff) + "");
        // data is added only when the map has at least one key; an empty or null map sends no data
        // field.
        if (paramMap != null && paramMap.keys() != null && paramMap.keys().length != 0) {
            String paramsJson = null;
            String encode = null;
            try {
                paramsJson = ToolsUtil.parseMap2JSON(paramMap).toString();
                encode = Des3.encode(KEY_SEED + random, paramsJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            urk.put("data", encode);
        }

        urk.put("iversion", 2 + "");
        System.out.println("processorName = " + processorName);
        // The method key is left out for the error-log processor, so that request is signed
        // without it.
        if (!processorName.equals("system.index.errlog")) urk.put("method", processorName);
        urk.put("random", random);
        String sessionKey = ShareDataLocal.getInstance().getStringValue("app_session_key", "");//SessionKey
        // sessionkey is included only when a non-empty one is stored.
        if (sessionKey != null && sessionKey.length() != 0) urk.put("sessionkey", sessionKey);
        // Every entry put so far is signed, and sign is added afterwards so it is not part of its
        // own input.
        String signStr = getMapString(urk);
        String md5SignStr = ToolsUtil.getStringMD5(signStr);
        urk.put("sign", md5SignStr);

        return urk;
    }


    /**
     * 对Map对象，进行排序
     *
     * @param map 不带排序的Map
     * @return 排序好的Map List
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static public Map<String, String> sortMapByKey(Map<String, String> map) {
        // Returns null for an empty map; toMap always passes at least apptype, appversion,
        // currenttime, iversion and random, so it never hits this case.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // MapKeyComparator alone decides the order of entries in the signed text.
        Map<String, String> sortMap = new TreeMap<String, String>(
                new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * 对签名的sign进行编码处理
     *
     * @param m 带签名的map
     * @return 签名的字符串
     */
    private static String getMapString(Map<String, String> m) {
        Map<String, String> map = sortMapByKey(m);
        StringBuilder result = new StringBuilder("[");
        boolean first = true;
        // If the comparator orders keys alphabetically, {random=ab, apptype=1} becomes
        // "[apptype=1,random=ab]".
        for (String key : map.keySet()) {
            if (first) {
                first = false;
            } else
                result.append(",");
            result.append(key);
            result.append("=");
            result.append(map.get(key));
        }
        result.append("]");
        return result.toString();
    }
}
