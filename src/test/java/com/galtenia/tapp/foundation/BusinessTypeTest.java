/*
 * Logs in an account that has three business types and expects the chooser screen. It then picks
 * the row whose type is "3", expects the driver main screen, and runs the splash again with no
 * login. That second start must also open the driver main screen, so the pick has to be stored
 * between starts.
 */
package com.galtenia.tapp.foundation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.galtenia.tapp.BusinessTypeActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.SplashActivity;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.tapp.vo.BusinessInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A user with several business types picks one on BusinessTypeActivity, and that choice routes the next start. */
public class BusinessTypeTest extends AppTestBase {

    @Test
    public void chosenTypeOpensItsMainScreenAndRoutesTheNextStart() throws Exception {
        LoginTest.submit("13800000004", "123456");
        Intent choose = waitForStartedActivity("the business type screen");
        assertEquals(BusinessTypeActivity.class.getName(), choose.getComponent().getClassName());

        BusinessTypeActivity types = Robolectric.buildActivity(BusinessTypeActivity.class, choose).setup().get();
        ListView list = types.findViewById(R.id.business_list);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the driver row; the next assertion ties it to type "3", so a reordered
        // list fails there rather than on the wrong screen.
        int driver = 2;
        assertEquals("3", ((BusinessInfo) list.getAdapter().getItem(driver)).getBusinesstype());
        // A freshly inflated row is passed in; position and id are both 2.
        list.performItemClick(list.getAdapter().getView(driver, null, list), driver, driver);
        assertEquals("com.galtenia.tapp.MainDriverActivity",
                waitForStartedActivity("the driver main screen").getComponent().getClassName());

        // This fresh splash has no login step, so where it routes can come only from the stored
        // choice.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("com.galtenia.tapp.MainDriverActivity",
                waitForStartedActivity("the main screen on the next start").getComponent().getClassName());
    }
}
