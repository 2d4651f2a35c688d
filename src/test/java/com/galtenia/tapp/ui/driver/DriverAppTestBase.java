package com.galtenia.tapp.ui.driver;

import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.core.utils.NetUtils;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tj.net.NetworkLib;

import org.junit.Before;

import stub.Store;

/**
 * The driver tests that run with the real App: the seeded driver logged in on the old API
 * (AppTestBase.loginAs) and, as the driver's login also leaves it, on the NY and newer services
 * (the NY session, the newer screens' session and member id) with the public data (cities, car lengths
 * and types) the newer login stores.
 */
public abstract class DriverAppTestBase extends AppTestBase {

    /** Each test starts from the seed (a waybill signed in one test is waiting again in the next). */
    @Before
    public void freshStore() {
        server.reset();
    }

    protected static JsonObject loginDriver() throws Exception {
        JsonObject u = loginAs("3");
        String session = appSessionKey();
        RetrofitAPI.BASE_URL = server.url("ny");
        NetworkLib.getInstance().setSessionId(session);
        SPUtils.put("sessionId", session);
        SPUtils.put("TjId", Store.str(u, "tjid"));
        NetUtils.setPublicData(new Gson().fromJson(store().part("services").get("publicdata"), PublicData.class));
        return u;
    }
}
