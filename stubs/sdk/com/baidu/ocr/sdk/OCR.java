// Stand-in for the Baidu OCR SDK (not served by any registry). OCR is a device: there is no recogniser here, so
// recognizeIDCard reads the words that the picture file itself carries as text (PNG tEXt chunks "key\0value" or
// JPEG comment lines "key=value"; keys side, name, idNumber, gender, ethnic, address, signDate, expiryDate,
// issueAuthority). A picture without the words of the requested side is refused as unreadable. The token is a
// local session token; results are delivered on the main thread like the SDK's.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OCR {
    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AccessToken token;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        token = new AccessToken(UUID.randomUUID().toString());
        main.post(() -> listener.onResult(token));
    }

    /** The quality-control licence text for CameraNativeHelper; there is none in this stand-in. */
    public String getLicense() {
        return "";
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        OCRError error = null;
        IDCardResult result = null;
        if (token == null) {
            error = new OCRError(110, "Access token invalid or no longer valid");
        } else if (params.getImageFile() == null || !params.getImageFile().isFile()) {
            error = new OCRError(216200, "empty image");
        } else {
            Map<String, String> words = readWords(params.getImageFile());
            String side = words.containsKey("side") ? words.get("side") : params.getIdCardSide();
            boolean readable = IDCardParams.ID_CARD_SIDE_FRONT.equals(side)
                    ? words.containsKey("name") && words.containsKey("idNumber")
                    : words.containsKey("signDate") && words.containsKey("expiryDate");
            if (readable) result = new IDCardResult(side, words);
            else error = new OCRError(216633, "recognize id card error");
        }
        final OCRError e = error;
        final IDCardResult r = result;
        main.post(() -> {
            if (e != null) listener.onError(e);
            else listener.onResult(r);
        });
    }

    static Map<String, String> readWords(File file) {
        Map<String, String> words = new HashMap<>();
        byte[] b;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            b = out.toByteArray();
        } catch (Exception e) {
            return words;
        }
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            int p = 8;
            while (p + 8 <= b.length) {
                int len = ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
                String type = new String(b, p + 4, 4, StandardCharsets.ISO_8859_1);
                if (len < 0 || p + 8 + len > b.length) break;
                if (type.equals("tEXt")) {
                    String s = new String(b, p + 8, len, StandardCharsets.UTF_8);
                    int z = s.indexOf('\0');
                    if (z > 0) words.put(s.substring(0, z), s.substring(z + 1));
                }
                p += 12 + len;
            }
        } else if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            int p = 2;
            while (p + 4 <= b.length && (b[p] & 0xff) == 0xFF) {
                int marker = b[p + 1] & 0xff;
                int len = ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
                if (marker == 0xDA || p + 2 + len > b.length) break;
                if (marker == 0xFE) {
                    for (String line : new String(b, p + 4, len - 2, StandardCharsets.UTF_8).split("\n")) {
                        int eq = line.indexOf('=');
                        if (eq > 0) words.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
                p += 2 + len;
            }
        }
        return words;
    }
}
