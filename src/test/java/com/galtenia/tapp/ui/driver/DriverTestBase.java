package com.galtenia.tapp.ui.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tj.net.NetworkLib;
import com.tj.net.RetrofitServiceGenerator;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stub.Store;
import stub.StubServer;

/**
 * The driver tests: the backend stand-in on a free port with a fresh store for every test, the NY
 * and newer services pointed at it, and the seeded driver logged in as the driver screens keep
 * it (the NY session, and the newer screens' session and member id in SPUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class DriverTestBase {

    protected static StubServer server;
    protected JsonObject driver;

    @Before
    public void loginDriverAtStandIn() {
        synchronized (DriverTestBase.class) {
            if (server == null) server = com.galtenia.tapp.testsupport.AppTestBase.standIn();
        }
        server.reset();
        RetrofitAPI.BASE_URL = server.url("ny");
        RetrofitServiceGenerator.changeApiBaseUrl(server.url("ny"));
        for (JsonElement e : server.store().users())
            if ("3".equals(Store.str(e.getAsJsonObject(), "apps"))) driver = e.getAsJsonObject();
        String session = server.store().openSession(driver);
        NetworkLib.getInstance().setSessionId(session);
        SPUtils.put("sessionId", session);
        SPUtils.put("TjId", Store.str(driver, "tjid"));
    }

    protected static Store store() {
        return server.store();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        com.galtenia.tapp.testsupport.AppTestBase.waitFor(what, condition);
    }

    protected static Intent waitForStartedActivity(String what) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(what, () -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }
}
