package com.galtenia.tapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.db.DBHelper;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.tapp.vo.RegionInfo;
import com.galtenia.wall.remote.ParamMap;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** Taps the view that shows this word on the screen. */
    protected static void tap(Activity screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Draws a more screen at the device's size: its scrolled rows are the given words (word, screen, ...; the last
     * pair ends the session), each a row that opens its screen when tapped.
     */
    protected static void moreRowsLeadOn(Activity more, Object... wordsAndScreens) throws Exception {
        layOutAtScreenSize(more);
        shadowOf(more.getApplication()).grantPermissions(android.Manifest.permission.CAMERA); // 扫一扫 asks for the camera
        ViewGroup rows = (ViewGroup) more.findViewById(R.id.doExitSystem).getParent();
        assertTrue(((ScrollView) rows.getParent()).getHeight() > 0);
        List<String> shown = new ArrayList<>(), words = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i).getVisibility() == View.VISIBLE && rows.getChildAt(i).getHeight() > 0)
                shown.add(((TextView) rows.getChildAt(i)).getText().toString());
        for (int i = 0; i < wordsAndScreens.length; i += 2) words.add((String) wordsAndScreens[i]);
        Collections.sort(shown);
        Collections.sort(words);
        assertEquals(words, shown);
        for (int i = 0; i < wordsAndScreens.length; i += 2) {
            String word = (String) wordsAndScreens[i];
            for (int r = 0; r < rows.getChildCount(); r++)
                if (rows.getChildAt(r) instanceof TextView && word.equals(((TextView) rows.getChildAt(r)).getText().toString()))
                    rows.getChildAt(r).performClick();
            assertEquals(word, ((Class<?>) wordsAndScreens[i + 1]).getName(), waitForStartedActivity(word).getComponent().getClassName());
        }
    }
}
