/*
 * Checks how another screen opens the web page activity. A plain activity calls one of the two
 * static loadUrl overloads, and Robolectric records the intent instead of launching it. open()
 * then builds the web screen from that intent, so the test can read the URL the WebView shadow
 * last loaded and the title text.
 */
package com.galtenia.tapp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The web page screen opens the page a screen passes it, under the given title, and goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    private WebViewActivity open(Intent intent) {
        // setup() runs create, start and resume, so the page is loaded and the title set before
        // any assertion.
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        return c.get();
    }

    @Test
    public void opensThePagePassedWithItsTitleAndGoesBack() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The path need not be served; the shadow records the loaded URL without fetching it.
        String url = StandIn.server().url("res") + "agreement/vehicle-use";
        WebViewActivity.loadUrl(caller, url, "公告");

        // The recorded intent must name WebViewActivity, or opening it would exercise another
        // screen.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity web = open(started);

        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("公告", ((TextView) web.findViewById(R.id.tv_middle)).getText().toString());

        // A back press is expected to finish the screen at once.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageFromAUrlBeanTakesTheBeansName() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gson fills the bean's name and url fields from this JSON.
        UrlBean bean = new com.google.gson.Gson().fromJson(
                "{\"name\":\"保险条款\",\"url\":\"http://127.0.0.1/terms\"}", UrlBean.class);
        WebViewActivity.loadUrl(caller, bean);
        WebViewActivity web = open(shadowOf(caller).getNextStartedActivity());
        assertEquals("http://127.0.0.1/terms", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("保险条款", ((TextView) web.findViewById(R.id.tv_middle)).getText().toString());
        // Loading from a bean leaves the screen open.
        assertFalse(web.isFinishing());
    }
}
