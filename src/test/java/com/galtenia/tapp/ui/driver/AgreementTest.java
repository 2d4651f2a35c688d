package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.main.AgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 7: the agreement screen opens the app's agreement page.
 */
public class AgreementTest extends DriverTestBase {

    @Test
    public void showsTheAgreementPage() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView page = agreement.findViewById(R.id.web_view);
        assertEquals("http://www.app-site.example/agreement.html", shadowOf(page).getLastLoadedUrl());
    }
}
