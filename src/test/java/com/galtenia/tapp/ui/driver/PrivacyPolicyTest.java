/*
 * Starts PrivacyPolicyActivity and polls its WebView with waitFor until the last loaded URL equals
 * the policy address. The address comes from the server asynchronously, so a single check right
 * after setup could miss it.
 */
package com.galtenia.tapp.ui.driver;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.main.PrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The privacy screen asks the stand-in for the policy's address and opens it.
 */
public class PrivacyPolicyTest extends DriverTestBase {

    @Test
    public void opensThePolicyTheServerNames() throws Exception {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = privacy.findViewById(R.id.web_view);
        waitFor("the policy page", () -> "http://www.app-site.example/privacy.html".equals(shadowOf(page).getLastLoadedUrl()));
    }
}
