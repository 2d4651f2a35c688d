package com.telbetra.oil;

import static org.junit.Assert.assertEquals;

import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbetra.oil.net.HeaderInterceptor;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stub.Store;

/** The oil module signs the calls marked Encrypt:true; the server refuses one without a valid sign. */
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class HeaderInterceptorTest extends AppTestBase {

    /** Until the foundation's ShareDataLocal and App compile: only the oil base URL is pointed at the stand-in. */
    @Override
    public void pointAppAtStandIn() {
        com.telbetra.oil.net.OilRetrofitClient.initBaseUrl(server.url("oil"));
    }


    private int priceCode(OkHttpClient client, String session) throws Exception {
        Request r = new Request.Builder().url(server.url("oil") + "oil/oilprice/queryPrice")
                .header("Encrypt", "true").header("Cookie", "OILSESSION=" + session).build();
        try (Response resp = client.newCall(r).execute()) {
            JsonObject o = new JsonParser().parse(resp.body().string()).getAsJsonObject();
            return o.get("code").getAsInt();
        }
    }

    @Test
    public void signedCallIsAnsweredUnsignedIsRefused() throws Exception {
        String session = store().openSession(store().user(Store.str(seededUser("3"), "tjid")));
        assertEquals(1, priceCode(new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build(), session));
        assertEquals(0, priceCode(new OkHttpClient(), session));
    }
}
