/*
 * Checks how NyManage hands server replies to a JsonCallback. Result records which of onSuccess,
 * onFailure or OnNullData fired and sets done in each. Before every test the shared StubServer is
 * reset, the Retrofit base URL is pointed at its ny path and the session id is cleared, so calls
 * run without a session unless a test opens one. The getAbout tests go over the network and poll
 * done. The deliver tests pass a raw reply string straight in and check the outcome synchronously.
 */
package com.galtenia.tapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.galtenia.tapp.shared.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tj.net.NetworkLib;
import com.tj.net.RetrofitServiceGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.StubServer;

/** NyManage and JsonCallback against the stand-in: a success, a refusal by code, a broken reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NyManageTest {

    static class Result<T> extends JsonCallback<T> {
        T data;
        String failure;
        Integer nullCode;
        /**
         * Every callback sets done, so a wait ends on any outcome.
         */
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
            done = true;
        }

        @Override
        public void OnNullData(int code, String msg) {
            nullCode = code;
            done = true;
        }
    }

    private StubServer server;

    @Before
    public void pointAtStandIn() {
        server = StandIn.server();
        // reset clears what earlier tests changed in the shared server. The null session id then
        // makes unauthenticated calls the default.
        server.reset();
        RetrofitServiceGenerator.changeApiBaseUrl(server.url("ny"));
        NetworkLib.getInstance().setSessionId(null);
    }

    /**
     * Returns the first seeded user whose apps is "3", and fails the test if the seed has none.
     */
    private JsonObject driver() {
        for (JsonElement e : server.store().users()) {
            if ("3".equals(e.getAsJsonObject().get("apps").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no seeded driver");
    }

    @Test
    public void successHandsTheReplyDataToOnSuccess() throws Exception {
        // Opens a server session for the driver so getAbout is accepted. The data must equal the
        // driver part's about object.
        NetworkLib.getInstance().setSessionId(server.store().openSession(driver()));
        // Tests create an anonymous subclass with {} so that the concrete type argument is kept in
        // the class's generic superclass.
        final Result<JsonObject> r = new Result<JsonObject>() {
        };
        NyManage.getInstance(RuntimeEnvironment.getApplication()).getAbout(r);
        StandIn.waitFor("getAbout reply", () -> r.done);
        assertNull(r.failure);
        assertEquals(server.store().part("driver").get("about"), r.data);
    }

    @Test
    public void aRefusalCodeGoesToOnFailureWithTheServerMessage() throws Exception {
        // No session is set, so the server refuses, and its own message reaches onFailure
        // unchanged.
        final Result<JsonObject> r = new Result<JsonObject>() {
        };
        NyManage.getInstance(RuntimeEnvironment.getApplication()).getAbout(r);
        StandIn.waitFor("getAbout refusal", () -> r.done);
        assertNull(r.data);
        assertEquals("登录超时", r.failure);
    }

    @Test
    public void aBrokenReplyIsAFailure() {
        Result<JsonObject> r = new Result<JsonObject>() {
        };
        // A non-JSON body cannot be parsed. deliver reports the parse-failure text through
        // onFailure and leaves data null.
        NyManage.getInstance(RuntimeEnvironment.getApplication()).deliver("<html>502 Bad Gateway</html>", r);
        assertNull(r.data);
        assertEquals("数据解析失败", r.failure);
    }

    @Test
    public void anEmptyListIsNullData() {
        Result<String> r = new Result<String>() {
        };
        // Code 1 with an empty data array goes to OnNullData carrying that code, not to onSuccess.
        NyManage.getInstance(RuntimeEnvironment.getApplication()).deliver("{\"code\":1,\"msg\":\"ok\",\"data\":[]}", r);
        assertEquals(Integer.valueOf(1), r.nullCode);
        assertNull(r.data);
    }
}
