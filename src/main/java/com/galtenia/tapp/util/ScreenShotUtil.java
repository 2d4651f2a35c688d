/*
 * Draws the current window's view tree into a bitmap and writes it as a PNG in the app's cache
 * directory, returning that file's absolute path.
 */
package com.galtenia.tapp.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截取当前界面，保存为 PNG，返回文件路径。
 */
public class ScreenShotUtil {

    public static String takeScreenShot(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window not yet laid out gives a 1x1 image instead
        // of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream fos = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        return file.getAbsolutePath();
    }
}
