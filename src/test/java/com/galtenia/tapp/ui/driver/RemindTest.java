/*
 * Logs in, opens SetingActivity and follows each started intent by building the next activity from
 * it, because Robolectric only records started activities and does not launch them. The
 * RemindActivity built this way stays alive while the ring list is checked. The test then switches
 * its notice off and checks the other two switches, the sound row's visibility and the saved
 * "voice" preference.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.ui.driver.mine.set.RemindActivity;
import com.galtenia.tapp.ui.driver.mine.set.RingListActivity;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The reminder settings open the list of sounds; turning reminders off turns the sound
 * and vibration off and hides the sound choice.
 */
public class RemindTest extends DriverAppTestBase {

    @Test
    public void soundListThenRemindersOff() throws Exception {
        loginDriver();
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settings.findViewById(R.id.tv_set_remind).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is read only once.
        Intent toRemind = shadowOf(settings).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), toRemind.getComponent().getClassName());
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class, toRemind).setup().get();

        remind.findViewById(R.id.fl_selectvoice).performClick();
        Intent toRings = shadowOf(remind).getNextStartedActivity();
        assertEquals(RingListActivity.class.getName(), toRings.getComponent().getClassName());
        RingListActivity rings = Robolectric.buildActivity(RingListActivity.class, toRings).setup().get();
        RecyclerView list = rings.findViewById(R.id.rv_ring);
        // the bundled sound and the system's default come first
        assertEquals(2, list.getAdapter().getItemCount());

        ((CompoundButton) remind.findViewById(R.id.sc_notice)).setChecked(false);
        // Unchecking the notice switch alone must also uncheck sound and vibration.
        assertFalse(((CompoundButton) remind.findViewById(R.id.sc_voice)).isChecked());
        assertFalse(((CompoundButton) remind.findViewById(R.id.sc_shock)).isChecked());
        assertEquals(View.GONE, remind.findViewById(R.id.fl_selectvoice).getVisibility());
        // The default is true, so this fails if nothing was saved under "voice"; it passes only
        // when false was saved.
        assertFalse((boolean) SPUtils.get("voice", true));
    }
}
