/*
 * Checks that the driver's main screen starts the services screens from its entries. With a driver
 * logged in, the main activity is built and made visible. The test waits until the mine page's
 * views exist, then clicks the personal-info, appraisal and insurance entries in turn. After each
 * click it reads the class of the next started activity.
 */
package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.opinion_feedback.AppraiseActivity;
import com.galtenia.tapp.refactor.ui.insurance.InsuranceNewActivity;
import com.galtenia.tapp.refactor.ui.personal_information.PersonInfoActivity;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The driver's main screen reaches the services screens: the mine page's entries, the home page's insurance. */
public class MainScreenRoutesTest extends ServicesTestBase {

    @Test
    public void minePageOpensTheServicesScreens() throws Exception {
        loginDriver();
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().visible().get();
        // The mine page's views may appear only after setup returns, so the test polls until the
        // first entry can be found.
        waitFor("mine page", () -> main.findViewById(R.id.tv_mine_zlrz) != null);
        // Clears activities the main screen started while loading. Each waitForStartedActivity
        // below then returns the one its own click caused.
        forgetStartedActivities();
        main.findViewById(R.id.tv_mine_zlrz).performClick();
        assertEquals(PersonInfoActivity.class.getName(), waitForStartedActivity("personal info").getComponent().getClassName());
        main.findViewById(R.id.tv_pj).performClick();
        assertEquals(AppraiseActivity.class.getName(), waitForStartedActivity("appraisals").getComponent().getClassName());
        main.findViewById(R.id.img_insuance_service).performClick();
        assertEquals(InsuranceNewActivity.class.getName(), waitForStartedActivity("insurance shop").getComponent().getClassName());
    }
}
