package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.ui.driver.authentication.activity.AuthenticationActivity;
import com.galtenia.tapp.ui.driver.authentication.activity.FailureActivity;
import com.galtenia.tapp.ui.driver.authentication.fragment.VehicleFragment;
import com.galtenia.tapp.ui.driver.utils.RxBus;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;

/**
 * A new authentication goes from the personal step to VehicleFragment and is sent; the
 * stand-in refuses a wrong id card number (FailureActivity opens) and takes a right one (the
 * driver's authentication waits for review).
 */
public class AuthenticationTest extends DriverTestBase {

    @Before
    public void freshBus() throws Exception {
        // the personal step's sticky event lives as long as the process: each test starts a fresh one
        Field bus = RxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private AuthenticationActivity fillIn(String idcard) throws Exception {
        // the photos as the camera screens leave them
        SPUtils.put("head", "/files/head.jpg");
        SPUtils.put("slicense", "/files/licence.jpg");
        SPUtils.put("license", "/files/driving.jpg");
        Intent start = new Intent().putExtra("mAuthstatus", "0");
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, start).setup().get();
        ((EditText) auth.findViewById(R.id.ed_name)).setText("张师傅");
        ((EditText) auth.findViewById(R.id.ed_idcard)).setText(idcard);
        auth.findViewById(R.id.tv_personal_next).performClick();
        waitFor("the vehicle step", () -> current(auth) instanceof VehicleFragment && current(auth).getView() != null);
        // what the plate, car model and length pickers leave
        SPUtils.put("platetype", "1");
        SPUtils.put("platenumber", "京B54321");
        SPUtils.put("cartype", "厢式");
        SPUtils.put("cartypeid", "2");
        SPUtils.put("carlen", "9.6");
        ((EditText) auth.findViewById(R.id.ed_load)).setText("10");
        ((CheckBox) auth.findViewById(R.id.check_common)).setChecked(true);
        auth.findViewById(R.id.tv_Next).performClick();
        return auth;
    }

    private static Fragment current(AuthenticationActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void aWrongIdCardIsRefused() throws Exception {
        AuthenticationActivity auth = fillIn("11010119800101");
        Intent failed = waitForStartedActivity("the failure screen");
        assertEquals(FailureActivity.class.getName(), failed.getComponent().getClassName());
    }

    @Test
    public void aCompleteAuthenticationWaitsForReview() throws Exception {
        AuthenticationActivity auth = fillIn("110101198001010011");
        waitFor("sent and closed", auth::isFinishing);
        com.google.gson.JsonObject mine = store().part("driver").getAsJsonObject("auth").getAsJsonObject(Store.str(driver, "id"));
        assertEquals("京B54321", Store.str(mine, "platenumber"));
        assertEquals("1", Store.str(mine, "status"));
    }
}
