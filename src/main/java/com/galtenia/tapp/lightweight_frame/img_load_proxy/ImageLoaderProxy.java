/*
 * A lazily created, process-wide image loader that forwards every call to a GlideImageLoad. It
 * builds that loader and initialises it with the application context on first use. Callers reach
 * it through getInstance and never choose the backing loader.
 */
package com.galtenia.tapp.lightweight_frame.img_load_proxy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galtenia.tapp.core.CoreApp;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.connector.IImageLoader;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.proxy.GlideImageLoad;

/**
 * 图片加载代理
 */

public class ImageLoaderProxy implements IImageLoader {

    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static ImageLoaderProxy instance = null;

    private IImageLoader imageLoader = null;


    public static ImageLoaderProxy getInstance() {
        if (null == instance) {
            synchronized (ImageLoaderProxy.class) {
                // Checked again inside the lock, because another thread may have created the
                // instance while this one waited.
                if (null == instance) {
                    instance = new ImageLoaderProxy();
                }
            }
        }
        return instance;
    }

    private ImageLoaderProxy() {
        this.imageLoader = new GlideImageLoad();
        // Runs once, when the singleton is created, so the backing loader is initialised before
        // any display call.
        init(CoreApp.getAppContext());
    }

    @Override
    public void init(Context context) {
        imageLoader.init(context);
    }

    @Override
    public void displayImage(String url, ImageView view, int default_image_resid) {
        imageLoader.displayImage(url, view, default_image_resid);
    }

    @Override
    public void displayView(String url, View view, int default_image_resid) {
        imageLoader.displayView(url, view, default_image_resid);
    }

    @Override
    public void displayImage(String url, ImageView view) {
        imageLoader.displayImage(url, view);
    }
}
