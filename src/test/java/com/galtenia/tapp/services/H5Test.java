/*
 * Drives the H5 web screen under Robolectric. A logged-in driver opens it with a "key_url" extra,
 * and the test checks that the platform WebView inside the DWebView loaded that address. It then
 * calls the "_dsbridge" JavaScript interface by reflection, the same way page script would. Each
 * reply is JSON with a numeric code: 0 carries the handler's data, and -1 marks a name no handler
 * was registered for.
 */
package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.h5.H5Activity;
import com.galtenia.tapp.refactor.widget.dsbridge.DWebView;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import stub.Store;

/** The H5 page opens and the page's bridge calls reach the handlers H5Activity registers. */
public class H5Test extends ServicesTestBase {

    @Test
    public void pageOpensAndBridgeCallsReachTheirHandlers() throws Exception {
        JsonObject u = loginDriver();
        H5Activity page = Robolectric.buildActivity(H5Activity.class,
                new Intent(context(), H5Activity.class).putExtra("key_url", "https://h5.example/index")).setup().get();
        DWebView view = page.findViewById(R.id.web_view);
        // The DWebView holds the platform WebView as its first child. The shadow that records
        // loaded URLs and JavaScript interfaces belongs to that child, so the test unwraps it
        // first.
        WebView platform = (WebView) view.getChildAt(0);
        assertEquals("https://h5.example/index", shadowOf(platform).getLastLoadedUrl());

        // what window._dsbridge.call(...) runs in the page
        Object bridge = shadowOf(platform).getJavascriptInterface("_dsbridge");
        // The interface object's class isn't referenced here, so its two-string call method is
        // looked up reflectively. The second argument is the JSON envelope the page sends, with a
        // "data" field.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        JSONObject reply = new JSONObject((String) call.invoke(bridge, "getUserInfo", "{\"data\":null}"));
        assertEquals(0, reply.getInt("code"));
        // The reply's data field is itself a JSON string, so it is parsed a second time. Its tjid
        // must equal the one loginDriver returned.
        assertEquals(Store.str(u, "tjid"), new JSONObject(reply.getString("data")).getString("tjid"));

        JSONObject unknown = new JSONObject((String) call.invoke(bridge, "noSuchHandler", "{\"data\":null}"));
        assertEquals(-1, unknown.getInt("code"));

        call.invoke(bridge, "closePage", "{\"data\":null}");
        // closePage finishes the activity on a later turn, so the test polls isFinishing instead
        // of asserting at once.
        waitFor("page closed", page::isFinishing);
    }
}
