/*
 * Implements the image loader on Glide. Every display call builds request options from the
 * placeholder id, then loads the URL either straight into an ImageView or into a target that sets
 * the loaded drawable as a plain view's background.
 */
package com.galtenia.tapp.lightweight_frame.img_load_proxy.proxy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.connector.IImageLoader;

/**
 * 用 Glide 加载图片；default_image_resid 为加载中与失败时的占位图（-1 表示没有）
 */
public class GlideImageLoad implements IImageLoader {

    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the application context when there is one, so the loader does not hold an
        // Activity; the display methods use the view's own context instead.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private RequestOptions options(int defaultResId) {
        RequestOptions options = new RequestOptions();
        // Zero and negative ids, such as the -1 passed by the two-argument displayImage, add
        // neither a placeholder nor an error image.
        if (defaultResId > 0) {
            options = options.placeholder(defaultResId).error(defaultResId);
        }
        return options;
    }

    @Override
    public void displayImage(String url, ImageView view, int default_image_resid) {
        Glide.with(view.getContext()).load(url).apply(options(default_image_resid)).into(view);
    }

    @Override
    public void displayView(String url, final View view, int default_image_resid) {
        Glide.with(view.getContext()).load(url).apply(options(default_image_resid)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    @Override
    public void displayImage(String url, ImageView view) {
        displayImage(url, view, -1);
    }
}
