/*
 * Looks up the app's own PackageInfo on each call and returns its version code or name, falling
 * back to 0 and "" when the package cannot be found. getVersion only prefixes "V", so a missing
 * name yields just "V".
 */
package com.galtenia.tapp.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class VersionUtil {

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version as shown to the user, e.g. "V1.0.0".
     */
    public static String getVersion(Context context) {
        return "V" + getVersionName(context);
    }

    private static PackageInfo info(Context context) {
        try {
            // Flags 0 asks for no extra sections; the version fields are always filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
