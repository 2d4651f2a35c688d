/*
 * Computes an uppercase hex MD5 digest of a string, and reads the version name or version code
 * declared inside an APK file on disk. Each method stands alone, with no shared state.
 */
package com.galtenia.tapp.core.widget.versionupdate.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * 对字符串进行md5加密，返回大写十六进制字符串
     */
    public static final String MD5(String str) {
        // 用来将字节转换成 16 进制表示的字符
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // Bytes come from the platform default charset, so the same non-ASCII text can hash
            // differently where that default differs. A null str throws here, and the catch turns
            // that into a null result.
            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            // Each digest byte becomes two hex characters; MD5 gives 16 bytes, so the result is
            // always 32 characters.
            char chars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so the mask keeps only the
                // high nibble: 0xAB becomes 0xFFFFFFAB, shifted to 0x0FFFFFFA, masked to 0xA,
                // giving 'A'; the next line gives 'B'.
                chars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                chars[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取APK版本名
     */
    public static String getVersionNameFromApk(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null when the file can't be parsed as a package, which
        // yields null here and 0 in getVersionCodeFromApk.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

        if (packageInfo != null) {
            return packageInfo.versionName;
        } else {
            return null;
        }
    }

    /**
     * 获取APK版本号
     */
    public static int getVersionCodeFromApk(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        } else {
            return 0;
        }
    }


}
