/*
 * Lets callers show an image URL in an ImageView or as any view's background without naming the
 * loading library behind it.
 */
package com.galtenia.tapp.lightweight_frame.img_load_proxy.connector;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载的接口
 */
public interface IImageLoader {

    void init(Context context);

    void displayImage(String url, ImageView view, int default_image_resid);

    void displayView(String url, View view, int default_image_resid);

    void displayImage(String url, ImageView view);
}
