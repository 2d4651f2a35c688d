package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.PublicBean;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.ui.driver.authentication.fragment.PersonalFragment;
import com.galtenia.tapp.ui.driver.utils.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal step of the authentication refuses a missing head photo, name, id card or
 * licence, and with all of them moves the screen on to the vehicle step.
 */
public class PersonalStepTest extends DriverTestBase {

    private static View open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment personal = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, personal).commitNow();
        return personal.getView();
    }

    @Test
    public void refusesMissingDetails() {
        SPUtils.remove(org.robolectric.RuntimeEnvironment.getApplication(), "head");
        View step = open();
        step.findViewById(R.id.tv_personal_next).performClick();
        assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
        SPUtils.put("head", "/files/head.jpg");
        step.findViewById(R.id.tv_personal_next).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completeDetailsMoveOnToTheVehicle() {
        SPUtils.put("head", "/files/head.jpg");
        SPUtils.put("slicense", "/files/licence.jpg");
        View step = open();
        ((EditText) step.findViewById(R.id.ed_name)).setText("张师傅");
        ((EditText) step.findViewById(R.id.ed_idcard)).setText("110101198001010011");
        final PublicBean[] moved = new PublicBean[1];
        RxBus.getDefault().toObservableSticky(PublicBean.class).subscribe(b -> moved[0] = b);
        step.findViewById(R.id.tv_personal_next).performClick();
        assertNotNull(moved[0]);
        assertEquals("张师傅", SPUtils.get("authentication", ""));
    }
}
