/*
 * Builds a path for a new, not yet created JPEG file in a temp folder under the app's external
 * cache, or under the internal cache when there is no external one.
 */
package com.galtenia.tapp.refactor.util;

import com.galtenia.tapp.core.CoreApp;

import java.io.File;

/**
 * 拍照、裁剪结果的存放文件
 */
public class FileUtil {

    /**
     * 应用缓存目录 temp 下一个以时间命名的新图片文件
     */
    public static File getDirectoryFile() {
        File dir = new File(CoreApp.getAppContext().getExternalCacheDir() != null
                ? CoreApp.getAppContext().getExternalCacheDir() : CoreApp.getAppContext().getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the current milliseconds, so two calls in the same millisecond
        // return the same file.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
