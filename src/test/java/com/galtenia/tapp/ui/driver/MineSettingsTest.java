/*
 * Opens the about page and the feedback form from the settings screen. It checks that the about
 * page shows the contact phone, and that an empty submission shows a toast and stores nothing. It
 * then checks that written feedback ends up as the first entry of the driver's feedback array in
 * the store.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.AboutUsActivity;
import com.galtenia.tapp.ui.driver.mine.FeedbackActivity;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/**
 * The mine tab's settings open the about page (the stand-in's contact data) and the
 * feedback form (an empty one is not sent; a written one is stored).
 */
public class MineSettingsTest extends DriverTestBase {

    /**
     * Taps a settings row, asserts that the next started intent targets the expected class, and
     * builds that screen from the same intent. Each call takes one intent off the shadow's queue,
     * so rows are opened one after another without leftovers.
     */
    private static <T extends Activity> T open(SetingActivity settings, int item, Class<T> screen) {
        settings.findViewById(item).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void aboutUsAndFeedback() throws Exception {
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();

        AboutUsActivity about = open(settings, R.id.tv_set_about, AboutUsActivity.class);
        TextView phone = about.findViewById(R.id.tv_phone);
        // The contact data arrives asynchronously; contentEquals compares against the TextView's
        // CharSequence directly.
        waitFor("the contact data", () -> "4000000001".contentEquals(phone.getText()));

        FeedbackActivity feedback = open(settings, R.id.tv_set_feedback, FeedbackActivity.class);
        feedback.findViewById(R.id.bt_commit).performClick();
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        // Checked straight after the toast, so the empty submission is known to have written
        // nothing before any text is entered.
        assertTrue(!store().part("driver").has("feedback"));
        shadowOf(Looper.getMainLooper()).idle(); // the button takes a click again
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加回程货推荐");
        feedback.findViewById(R.id.bt_commit).performClick();
        waitFor("the feedback stored", () -> store().part("driver").has("feedback"));
        // The text is read back from the first element of the feedback array, under its content
        // key.
        assertEquals("希望增加回程货推荐", Store.str(store().part("driver").getAsJsonArray("feedback").get(0).getAsJsonObject(), "content"));
    }
}
