/*
 * Uploads a local file to Qiniu cloud storage under a given key with an upload token. The outcome
 * is reported asynchronously to an optional callback and written to the log.
 */
package com.galtenia.tapp.refactor.util;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

public class QnyUploadHelper {

    /**
     * Default upload settings, shared by every upload from this instance. Each upload call builds
     * its own UploadManager from them.
     */
    private Configuration configuration = new Configuration.Builder().build();

    public void upload(String imgPath, String token, String fileName, UploadSucCallback callback) {
        UploadManager uploadManager = new UploadManager(configuration);
        // 使用七牛提供的接口传递参数
        uploadManager.put(imgPath, fileName, token, new UpCompletionHandler() {

            @Override
            public void complete(String name, ResponseInfo info, JSONObject obj) {
                // info.isOK() alone decides success or failure. Either callback receives the key
                // name the handler reports, not the local file path.
                if (info.isOK()) {
                    if (callback != null) {
                        callback.upSuc(name);
                    }
                    Log.e("qiniu", "Upload Success");
                } else {
                    if (callback != null) {
                        callback.fail(name, info);
                    }
                    Log.e("qiniu", "Upload Fail");
                }
                Log.i("qiniu", name + ",\r\n " + info + ",\r\n " + obj);
            }
        }, null);

    }

    public interface UploadSucCallback {

        void upSuc(String path);

        void fail(String path, ResponseInfo info);
    }
}
