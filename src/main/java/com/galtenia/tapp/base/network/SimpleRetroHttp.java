/*
 * Works against the resource server chosen in ShareDataLocal: createService builds a Retrofit
 * service whose responses come back as plain strings, prepareFilePart reads a local file into a
 * multipart part for an upload call, and loadImage fetches a picture with Glide while a progress
 * bar is shown. Every service built here shares the one OkHttpClient.
 */
package com.galtenia.tapp.base.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galtenia.wall.local.ShareDataLocal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 资源服务器的简单请求：文件上传、图片加载。地址取当前选定的资源服务器。
 */
public class SimpleRetroHttp {

    /**
     * Uploads can take longer to send, so writes get 60 seconds against 40 for connect and read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 当前资源服务器地址（以 / 结尾）
     */
    public static String getCurrentResUrl() {
        String url = ShareDataLocal.getInstance().getResServerUrl();
        // Retrofit needs a base URL ending in a slash, so one is added only when missing.
        return url.endsWith("/") ? url : url + "/";
    }

    public static <S> S createService(Class<S> serviceClass) {
        // A new Retrofit is built on each call, so each service uses the resource server current
        // at that moment.
        return new Retrofit.Builder()
                .baseUrl(getCurrentResUrl())
                .client(CLIENT)
                .addConverterFactory(new StringConverterFactory())
                .build()
                .create(serviceClass);
    }

    /**
     * 把本地文件（file:// 或 content:// 的 uri）做成表单文件分段；没有 uri 或文件读不出时返回 null
     */
    public static MultipartBody.Part prepareFilePart(Context context, String partName, Uri fileUri) {
        // Defaults kept when the stream gives nothing: an empty body and a fixed file name.
        byte[] bytes = new byte[0];
        String name = "upload.jpg";
        if (fileUri != null) {
            try {
                InputStream in = context.getContentResolver().openInputStream(fileUri);
                if (in != null) {
                    try {
                        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        // Reads in 8 KB blocks until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        bytes = out.toByteArray();
                    } finally {
                        // Closed in finally so the stream is released even when a read fails.
                        in.close();
                    }
                }
                if (fileUri.getPath() != null) {
                    // The part's file name is the last path segment, e.g. a uri path /pics/a.png
                    // gives a.png.
                    name = new File(fileUri.getPath()).getName();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed open or read gives null, as does a null uri; a null stream still yields
                // a part with an empty body.
                return null;
            }
        } else {
            return null;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
        return MultipartBody.Part.createFormData(partName, name, requestFile);
    }

    /**
     * 加载网络图片，加载期间显示进度条
     */
    public static void loadImage(Context context, ImageView imageView, String url, final ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Returning false lets Glide still put the image, or its error handling, on the
                // target; the listener only hides the bar.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * 应答按纯文本返回
     */
    static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                // Returning null tells Retrofit this factory does not handle the type, so only
                // String responses are converted here.
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        // The body is closed after being read fully into a string.
                        value.close();
                    }
                }
            };
        }
    }
}
