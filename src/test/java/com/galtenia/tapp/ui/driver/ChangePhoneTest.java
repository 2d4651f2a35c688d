/*
 * Walks through the change of phone number, building each activity from the intent the previous
 * one recorded: settings, then personal information, then ChangePhoneActivity with the
 * authenticated name and id card, then ChagePhoneNextActivity with the new number. Personal
 * information must get isCertified 2 and show the certified panel. The SMS code is read back from
 * the stub server's driver "smscodes" map. The test first types a code sure to differ from it and
 * checks that the mobile stays unchanged, then types the real code and waits for the store's
 * mobile to switch.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.ChagePhoneNextActivity;
import com.galtenia.tapp.ui.driver.mine.ChangePhoneActivity;
import com.galtenia.tapp.ui.driver.mine.InformationActivity;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/**
 * Settings -> personal information shows the certified driver's data; its phone opens the change of
 * number: the name and id card of the authentication, then the new number with the code the stand-in sent to
 * it (a wrong code is refused).
 */
public class ChangePhoneTest extends DriverTestBase {

    @Test
    public void fromTheSettingsToANewNumber() throws Exception {
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settings.findViewById(R.id.tv_set_information).performClick();
        Intent toInfo = waitForStartedActivity("personal information");
        assertEquals(2, toInfo.getIntExtra("isCertified", 0));
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class, toInfo).setup().get();
        TextView phone = info.findViewById(R.id.tv_phone);
        // The phone text is filled only after the profile reply arrives, so the wait compares it
        // with the seeded driver's mobile instead of asserting at once.
        waitFor("the certified view", () -> Store.str(driver, "mobile").contentEquals(phone.getText()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ns_yes).getVisibility());
        assertEquals("张师傅", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());

        info.findViewById(R.id.fl_phone).performClick();
        Intent start = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), start.getComponent().getClassName());
        ChangePhoneActivity first = Robolectric.buildActivity(ChangePhoneActivity.class, start).setup().get();
        ((EditText) first.findViewById(R.id.et_real_name)).setText("张师傅");
        ((EditText) first.findViewById(R.id.et_idcard)).setText("110101198001010011");
        first.findViewById(R.id.bt_change_phone_next).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ChagePhoneNextActivity.class.getName(), next.getComponent().getClassName());

        ChagePhoneNextActivity second = Robolectric.buildActivity(ChagePhoneNextActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.et_newphone)).setText("13900000099");
        second.findViewById(R.id.bt_getcode).performClick();
        waitFor("the code sent", () -> store().part("driver").has("smscodes")
                && store().part("driver").getAsJsonObject("smscodes").has("13900000099"));
        // This is the code the server stored for this number. The next line types a value sure to
        // differ from it: 111111 when the code is 000000, and 000000 otherwise.
        String code = store().part("driver").getAsJsonObject("smscodes").get("13900000099").getAsString();
        ((EditText) second.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(R.id.bt_save).performClick();
        waitFor("the wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save must leave the seeded number untouched in the store.
        assertEquals("13800000001", Store.str(driver, "mobile"));
        ((EditText) second.findViewById(R.id.et_code)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(R.id.bt_save).performClick();
        // Success shows only in the store, once the save request has reached the server.
        waitFor("the new number", () -> "13900000099".equals(Store.str(driver, "mobile")));
    }
}
