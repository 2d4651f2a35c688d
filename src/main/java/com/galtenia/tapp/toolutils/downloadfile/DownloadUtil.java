/*
 * Downloads one url with OkHttp into a file inside an RxJava observable that is subscribed on the
 * io scheduler, so the blocking call and the copy run off the main thread. The subscriber is
 * called on the main thread. The listener is called on the io thread: with the length at the
 * start, with the running byte count after each chunk, then on finish or failure. On success the
 * file goes to the subscriber through onNext before completion.
 */
package com.galtenia.tapp.toolutils.downloadfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads a file to disk on the io scheduler, telling the listener its length and progress; the
 * subscriber completes on the main thread once the file is written. A relative url is taken below
 * the base url.
 */
public class DownloadUtil {
    private final String baseUrl;
    private final ProgressListener listener;
    private final OkHttpClient client = new OkHttpClient();

    public DownloadUtil(String baseUrl, ProgressListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    public void download(final String url, final File file, Subscriber subscriber) {
        // Anything not starting with "http", a prefix https also matches, is appended to baseUrl
        // as it is, so the caller must supply the slash between the two parts.
        final String full = url.startsWith("http") ? url : baseUrl + url;
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> s) {
                try {
                    Response response = client.newCall(new Request.Builder().url(full).build()).execute();
                    ResponseBody body = response.body();
                    // A non-2xx response or a missing body becomes an IOException carrying the
                    // status code, which the catch below reports.
                    if (!response.isSuccessful() || body == null) {
                        if (body != null) {
                            body.close();
                        }
                        throw new java.io.IOException("下载失败：" + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and that -1 is then
                    // passed to onStartDownload and to every onProgress call.
                    long total = body.contentLength();
                    listener.onStartDownload(total);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        // The loop stops at end of stream, when read returns -1, and also on a
                        // read of zero bytes.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            listener.onProgress(done, total);
                        }
                    }
                    listener.onFinishDownload();
                    s.onNext(file);
                    s.onCompleted();
                } catch (Exception e) {
                    listener.onFail(e.getMessage());
                    s.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
