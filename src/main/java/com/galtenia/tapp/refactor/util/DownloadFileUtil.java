/*
 * Downloads a URL with one shared OkHttpClient and streams the body into saveDir/fileName. Each
 * download ends in exactly one listener call, failure or success. Progress calls come before it
 * when the server reports a length.
 */
package com.galtenia.tapp.refactor.util;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：在后台线程下载到 saveDir/fileName，回调下载进度、成功或失败（回调在后台线程）
 */
public class DownloadFileUtil {

    private static DownloadFileUtil downloadUtil;
    /**
     * Built once in the private constructor and reused for every download.
     */
    private final OkHttpClient okHttpClient;

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static DownloadFileUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadFileUtil();
        }
        return downloadUtil;
    }

    private DownloadFileUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure. The body is closed first
                // so the connection is released.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    listener.onDownloadFailed(new IOException("下载失败：" + response.code()));
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    // The result of mkdirs is not checked; a directory that cannot be made
                    // surfaces as a FileOutputStream failure inside the try below.
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // contentLength is -1 when no length is sent, which turns off progress reports.
                long total = body.contentLength();
                long sum = 0;
                byte[] buf = new byte[2048];
                // try-with-resources closes both streams, including on failure. A partly written
                // file is left on disk.
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percent of bytes received so far, e.g. 1024 of 4096 gives 25. The
                            // product is computed in long before the cast.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Runs on the OkHttp callback thread, like every other listener call here.
                listener.onDownloadSuccess(file);
            }
        });
    }
}
