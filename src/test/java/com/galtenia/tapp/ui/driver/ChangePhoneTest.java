package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.ChagePhoneNextActivity;
import com.galtenia.tapp.ui.driver.mine.ChangePhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;

/**
 * Job 7: changing the phone number: the name and id card of the authentication, then the new
 * number with the code the stand-in sent to it.
 */
public class ChangePhoneTest extends DriverTestBase {

    @Test
    public void newNumberWithItsCode() throws Exception {
        Intent start = new Intent().putExtra("phone", Store.str(driver, "mobile"));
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
        String code = store().part("driver").getAsJsonObject("smscodes").get("13900000099").getAsString();
        ((EditText) second.findViewById(R.id.et_code)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(R.id.bt_save).performClick();
        waitFor("the new number", () -> "13900000099".equals(Store.str(driver, "mobile")));
    }
}
