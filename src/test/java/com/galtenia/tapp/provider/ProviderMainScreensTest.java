package com.galtenia.tapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.galtenia.tapp.AdvertisingBasedQBSActivity;
import com.galtenia.tapp.MainFullEditionActivity;
import com.galtenia.tapp.MainInfoActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the provider's and the full edition's main screens with their tabs, and the advertisement. */
public class ProviderMainScreensTest extends ProviderTestBase {

    private static String label(Activity a, int id) {
        return ((RadioButton) a.findViewById(id)).getText().toString();
    }

    @Test
    public void providerMainOpensItsTabs() throws Exception {
        loginAs("2");
        final MainInfoActivity a = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
        final TabHost host = (TabHost) a.findViewById(R.id.tab_host);
        waitFor("the provider's tabs", () -> "tab1".equals(host.getCurrentTabTag()) && "更多".equals(label(a, R.id.radio_button_04)));
        assertEquals("发货", label(a, R.id.radio_button_01));
        assertEquals("查车", label(a, R.id.radio_button_02));
        assertEquals("更多", label(a, R.id.radio_button_04));
    }

    @Test
    public void fullEditionMainOpensItsTabs() throws Exception {
        loginAs("4");
        final MainFullEditionActivity a = Robolectric.buildActivity(MainFullEditionActivity.class).setup().get();
        final TabHost host = (TabHost) a.findViewById(R.id.tab_host);
        waitFor("the full edition's tabs", () -> "更多".equals(label(a, R.id.radio_button_04)));
        assertEquals("发布", label(a, R.id.radio_button_01));
        assertEquals("查询", label(a, R.id.radio_button_02));
        assertEquals("圈子", label(a, R.id.radio_button_03));
    }

    @Test
    public void advertisementShowsWhenTheStandInHasOne() throws Exception {
        loginAs("2");
        for (JsonElement e : store().list("base", "advertise")) {
            JsonObject ad = e.getAsJsonObject();
            if ("2".equals(ad.get("apps").getAsString())) {
                ad.addProperty("showadvertise", 1);
                ad.addProperty("title", "新春活动");
                ad.addProperty("url", "about:blank");
                ad.addProperty("staytime", 3);
            }
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserLoginInfo.startMain(from, new Intent());
        Intent next = waitForStartedActivity("the advertisement");
        assertEquals(AdvertisingBasedQBSActivity.class.getName(), next.getComponent().getClassName());
    }
}
