package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.main.StartDownloadActivity;
import com.galtenia.tapp.toolutils.UpdateDialog;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 7: the update screen asks the stand-in for the newest version and offers the newer one.
 */
public class AppUpdateTest extends DriverTestBase {

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // a release newer than the app's own version code (531)
        store().part("driver").getAsJsonObject("version").addProperty("code", "532");
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settings.findViewById(R.id.tv_set_update).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartDownloadActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(StartDownloadActivity.class, next).setup();
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
