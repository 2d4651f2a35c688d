package com.galtenia.tapp.refactor.ui.oil;

import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;

import stub.Store;

/**
 * The oil screens' tests: the driver user ("3") is logged in, as the old login leaves the app (ShareDataLocal)
 * and as the newer screens keep their session (SPUtils sessionId, TjId); the newer services answer at the
 * stand-in's NY base. Each test starts from the seeded store.
 */
public abstract class OilTestBase extends AppTestBase {
    protected JsonObject user;

    @Before
    public void logInDriver() throws Exception {
        server.reset();
        RetrofitAPI.BASE_URL = server.url("ny");
        user = loginAs("3");
        SPUtils.put("sessionId", appSessionKey());
        SPUtils.put("TjId", Store.str(user, "tjid"));
        SPUtils.put("imobile", Store.str(user, "mobile"));
    }

    protected String tjid() {
        return Store.str(user, "tjid");
    }

    /** The driver's oil account in the stand-in. */
    protected JsonObject account() {
        for (JsonElement e : store().list("oil", "accounts")) {
            if (tjid().equals(Store.str(e.getAsJsonObject(), "tjid"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The first button (of any kind) under root that shows the text. */
    protected static android.widget.TextView withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()))
            return (android.widget.TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView t = withText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
