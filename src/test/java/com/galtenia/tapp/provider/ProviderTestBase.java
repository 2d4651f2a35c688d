package com.galtenia.tapp.provider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.db.DBHelper;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.tapp.vo.RegionInfo;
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

    /**
     * Taps a city field's button (as its screen shows it in host), picks the province or city of that name on the
     * address screen it opens (SelectAddressActivity or QuerySelectCityActivity) and confirms, and hands the result
     * back to host as the system does.
     */
    public static void pickCity(Activity host, android.view.View button, String name) throws Exception {
        DBHelper.createInitCityDataBase(host); // the start copies the bundled city data
        button.performClick();
        Intent ask = shadowOf(host).getNextStartedActivity();
        Activity pick = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        layOutAtScreenSize(pick);
        GridView grid = pick.findViewById(R.id.region_gridview);
        waitFor("the provinces", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        int at = 0;
        while (!name.equals(((RegionInfo) grid.getAdapter().getItem(at)).getAddress_name())) at++;
        grid.performItemClick(grid.getChildAt(at), at, at);
        pick.findViewById(R.id.btn_next).performClick();
        shadowOf(host).receiveResult(ask, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    }
}
