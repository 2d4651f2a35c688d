// Stand-in for the Baidu push SDK (not served by any registry). A push service: there is no push server here, so
// work is only recorded as started or resumed, and no bind result or message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushManager {
    private static String sApiKey;
    private static boolean sWorking;
    private static final List<String> sTags = new ArrayList<String>();
    private static final Map<Integer, CustomPushNotificationBuilder> sBuilders = new LinkedHashMap<Integer, CustomPushNotificationBuilder>();

    public static void startWork(Context context, int loginType, String apiKey) {
        sApiKey = apiKey;
        sWorking = true;
    }

    public static void resumeWork(Context context) {
        sWorking = true;
    }

    public static void stopWork(Context context) {
        sWorking = false;
    }

    public static boolean isPushEnabled(Context context) {
        return sWorking;
    }

    public static void setTags(Context context, List<String> tags) {
        if (tags != null) {
            for (String t : tags) {
                if (!sTags.contains(t)) sTags.add(t);
            }
        }
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        sBuilders.put(id, builder);
    }
}
