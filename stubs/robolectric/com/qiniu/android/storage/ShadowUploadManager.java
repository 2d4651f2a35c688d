package com.qiniu.android.storage;

import com.galtenia.wall.local.ShareDataLocal;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for Qiniu's cloud storage (the SDK's UploadManager), whose hosts are out of reach: an
 * upload goes to the backend stand-in's picture store instead (POST upload/{key}?token=), which
 * accepts only the tokens it issued, on the res base the app was given by list_5.php (ShareDataLocal's
 * res server URL). Registered for every Robolectric run, the start included, in robolectric.properties.
 */
@Implements(UploadManager.class)
public class ShadowUploadManager {

    @Implementation
    protected void __constructor__(Configuration config) {
    }

    @Implementation
    protected void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        int status;
        JSONObject json = null;
        String error = null;
        try {
            byte[] body = Files.readAllBytes(Paths.get(filePath));
            String base = ShareDataLocal.getInstance().getResServerUrl();
            HttpURLConnection c = (HttpURLConnection) new URL(base + "upload/" + URLEncoder.encode(key, "UTF-8")
                    + "?token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            json = new JSONObject(out.toString("UTF-8"));
            status = json.has("key") ? 200 : 401;
            if (status != 200) error = json.optString("error");
        } catch (Exception e) {
            status = -1;
            error = String.valueOf(e);
        }
        handler.complete(key, ResponseInfo.create(json, status, "stand-in", null, null, "127.0.0.1", "upload", null, 0,
                0, 0, error, null, 0), json);
    }
}
