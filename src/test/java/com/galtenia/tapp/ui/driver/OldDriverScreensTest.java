package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.galtenia.tapp.MainDriverActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.driver.DriverModifyPasswordActivity;
import com.galtenia.tapp.driver.DriverMoreOperationActivity;
import com.galtenia.tapp.driver.DriverSumbitQuestionActivity;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/**
 * Job 10: the older driver screens: the old main screen opens its tabs; from the more tab, send a question and change the login
 * password (a wrong old password is refused).
 */
public class OldDriverScreensTest extends AppTestBase {

    private static <T extends android.app.Activity> T open(DriverMoreOperationActivity more, int item, Class<T> screen) throws Exception {
        more.findViewById(item).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void passwords(DriverModifyPasswordActivity pwd, String old, String now) {
        ((EditText) pwd.findViewById(R.id.driver_old_password)).setText(old);
        ((EditText) pwd.findViewById(R.id.driver_new_password)).setText(now);
        ((EditText) pwd.findViewById(R.id.driver_affirm_password)).setText(now);
        pwd.doModifyPassword(null);
    }

    @Test
    public void oldMainThenQuestionAndPassword() throws Exception {
        JsonObject me = loginAs("3");
        String old = Store.str(me, "password");
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().get();
        TabHost host = main.findViewById(R.id.tab_host);
        waitFor("the driver's tabs", () -> MainDriverActivity.TAB_1.equals(host.getCurrentTabTag()));
        // the tab host's child activities do not run under Robolectric: the more tab's screen starts on its own
        DriverMoreOperationActivity more = Robolectric.buildActivity(DriverMoreOperationActivity.class).setup().get();

        DriverSumbitQuestionActivity ask = open(more, R.id.feedback, DriverSumbitQuestionActivity.class);
        ((EditText) ask.findViewById(R.id.driver_question_info)).setText("找货页面如何筛选车长？");
        ask.doSubmitQuestion(null);
        waitFor("the question stored", () -> store().list("driver", "questions").size() == 1);
        assertEquals("找货页面如何筛选车长？", Store.str(store().list("driver", "questions").get(0).getAsJsonObject(), "content"));

        // a changed password logs the driver out, so it comes last
        DriverModifyPasswordActivity pwd = open(more, R.id.modifyPwd, DriverModifyPasswordActivity.class);
        passwords(pwd, old + "x", "newpass123");
        waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(old, Store.str(me, "password"));
        passwords(pwd, old, "newpass123");
        waitFor("the change", () -> "newpass123".equals(Store.str(me, "password")));
    }
}
