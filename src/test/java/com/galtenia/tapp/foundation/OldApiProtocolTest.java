/*
 * Checks the old API's rules through the app's own network classes against the stub server. The
 * sign built by MapToMap must validate and must stop validating once the method changes. A call
 * that gets a non-zero code must show the server's message as a toast. With no active network,
 * login must show a notice and make no call.
 */
package com.galtenia.tapp.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.galtenia.tapp.base.network.MapToMap;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.wall.remote.ParamMap;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The old API's rules: the sign, a non-zero code shown as the server's message, no network. */
public class OldApiProtocolTest extends AppTestBase {

    @Test
    public void signCoversEveryParameterTheAppSends() throws Exception {
        ParamMap data = new ParamMap();
        data.put("username", "13800000001");
        // The signed map is copied into a LinkedHashMap so it can be changed afterwards;
        // "12345678" is passed as the random.
        Map<String, String> sent = new LinkedHashMap<>(MapToMap.toMap(data, "system.index.login", "12345678"));
        assertTrue(StubServer.checkSign(sent, sent.get("sign")));

        // Changing only the method after signing must break the check, which shows the method is
        // part of what is signed.
        sent.put("method", "user.index.login");
        assertFalse(StubServer.checkSign(sent, sent.get("sign")));
    }

    @Test
    public void nonZeroCodeReachesTheScreenAsTheServersMessage() throws Exception {
        // The method name is one the stub server does not know, so its reply carries a non-zero
        // code.
        new RetroHttp.Builder().setMethod("system.index.nosuch").setParamMap(new ParamMap())
                .setResultClass(String.class).build().doHttp(null);

        waitFor("the server's message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未知接口：system.index.nosuch", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkNoCallLeavesAndTheScreenSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        LoginTest.submit("13800000001", "123456");

        // The notice is read without waiting and the log has no login entry, so the check happens
        // before any request leaves.
        assertEquals("当前没有可用网络连接，请检查手机设置", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.contains("old system.index.login"));
    }
}
