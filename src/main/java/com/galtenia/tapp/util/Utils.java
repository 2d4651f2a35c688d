/*
 * Keeps a push-binding flag in the default shared preferences, splits comma-separated tag text,
 * reads application meta-data from the manifest, and sends binding identifiers to the server
 * through CommAsyncTask. All methods are static and share no in-memory state; the only stored
 * state is the "bind_flag" preference, which setBind writes and hasBind reads.
 */
package com.galtenia.tapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度推送的绑定状态、标签，以及清单里的 meta-data 读取。
 */
public class Utils {

    /**
     * The stored value is "ok" when bound and "not" otherwise; a missing key reads as "" and so
     * counts as not bound.
     */
    private static final String KEY_BIND = "bind_flag";

    public static boolean hasBind(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The comparison ignores case, so a stored "OK" also counts; any other value, including a
        // missing one, yields false.
        return "ok".equalsIgnoreCase(sp.getString(KEY_BIND, ""));
    }

    public static void setBind(Context context, boolean flag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so an immediate hasBind already sees the new value.
        sp.edit().putString(KEY_BIND, flag ? "ok" : "not").apply();
    }

    /**
     * 逗号分隔的标签串转成列表，空项略去
     */
    public static List<String> getTagsList(String originalText) {
        List<String> tags = new ArrayList<String>();
        if (TextUtils.isEmpty(originalText)) {
            return tags;
        }
        // Example: " a, ,b," splits into " a", " " and "b", because Java's split drops trailing
        // empty pieces; after trimming and skipping the blank entry the list is ["a", "b"]. Order
        // and duplicates are kept.
        for (String tag : originalText.split(",")) {
            if (!TextUtils.isEmpty(tag.trim())) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data，没有时返回 null
     */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // Non-string values, such as a number declared in the manifest, are returned as text
            // through String.valueOf.
            if (metaData != null && metaData.get(metaKey) != null) {
                return String.valueOf(metaData.get(metaKey));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把推送绑定得到的 userId、channelId 和标签上报服务器
     */
    public static void reportBaiduInfo(Context context, String userId, String channelId, String tag) {
        ParamMap params = new ParamMap();
        params.put("userid", userId);
        params.put("channelid", channelId);
        params.put("tag", tag);
        // Both callbacks are empty, so neither success nor error is passed back to the caller of
        // reportBaiduInfo.
        new CommAsyncTask(context, "system.index.pushbind", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFinished(ParamMap resultPm) {
            }
        }).execute(params);
    }
}
