/*
 * Drives the version check against the stub server's driver "version" record, which is edited in
 * place before any screen is built so that the next reply carries the change. With a higher code,
 * the settings' update entry starts StartDownloadActivity, which is built from that exact intent
 * and must end up showing an UpdateDialog. With the same code marked ignored,
 * StartDownloadActivity closes itself and hands over to SplashActivity.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtenia.tapp.R;
import com.galtenia.tapp.SplashActivity;
import com.galtenia.tapp.refactor.ui.main.StartDownloadActivity;
import com.galtenia.tapp.toolutils.UpdateDialog;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update screen asks the stand-in for the newest version and offers the newer one.
 */
public class AppUpdateTest extends DriverTestBase {

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // a release newer than the app's own version code (531)
        store().part("driver").getAsJsonObject("version").addProperty("code", "532");
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settings.findViewById(R.id.tv_set_update).performClick();
        // Under Robolectric the click only records the intent, so the next screen is built from it
        // by hand below.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartDownloadActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(StartDownloadActivity.class, next).setup();
        // The dialog appears after the reply arrives on another thread, so the main looper runs
        // until the latest dialog is both an UpdateDialog and showing.
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anIgnoredVersionGoesOnToTheSplash() throws Exception {
        // a newer release that the user has ignored
        JsonObject version = store().part("driver").getAsJsonObject("version");
        version.addProperty("code", "532");
        version.addProperty("isignore", 1);
        try {
            StartDownloadActivity update = Robolectric.buildActivity(StartDownloadActivity.class).setup().get();
            waitFor("the update screen closed", update::isFinishing);
            assertEquals(SplashActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        } finally {
            version.addProperty("isignore", 0);
        }
    }
}
