package com.galtenia.tapp.refactor.widget.dsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galtenia.tapp.core.widget.SPUtils;

import org.json.JSONObject;

/**
 * The native calls the company's H5 pages make through {@link DWebView}: the signed-in user's
 * account, and closing the page.
 */
public class Native2JsApi {
    private final Activity activity;

    public Native2JsApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * The account saved at login: member id, phone, name and session.
     */
    @JavascriptInterface
    public String getUserInfo(Object msg) {
        JSONObject user = new JSONObject();
        try {
            user.put("tjid", SPUtils.get("TjId", ""));
            user.put("mobile", SPUtils.get("imobile", ""));
            user.put("name", SPUtils.get("realname", ""));
            user.put("sessionId", SPUtils.get("sessionId", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user.toString();
    }

    @JavascriptInterface
    public void closePage(Object msg) {
        activity.runOnUiThread(activity::finish);
    }
}
