package com.galtenia.tapp.provider;

import android.app.Activity;

import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.wall.remote.ParamMap;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/** Logs a seeded provider or full-edition user in and enters the business type, as the start path does. */
public abstract class ProviderTestBase extends AppTestBase {

    /** loginAs plus UserIndexLogin.loginByType, which stores the user's information the screens read. */
    protected static JsonObject enter(String type) throws Exception {
        JsonObject u = loginAs(type);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = {false};
        UserIndexLogin.loginByType(host, type, new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap resultPm) {
                done[0] = true;
            }

            @Override
            public void onError(String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        waitFor("login by type " + type, () -> done[0]);
        return u;
    }
}
