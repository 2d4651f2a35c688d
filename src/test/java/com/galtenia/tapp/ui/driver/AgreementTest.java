package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Layout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.main.AgreementActivity;
import com.galtenia.tapp.refactor.ui.personal_information.LoginActivity;
import com.galtenia.tapp.refactor.ui.personal_information.OtherCarAuthenActivity;
import com.galtenia.tapp.refactor.ui.personal_information.RegisterActivity;
import com.galtenia.tapp.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The agreement screen opens the app's agreement page; each agreement link shows its page and goes back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a finger finds a link inside a text by the text's real widths
public class AgreementTest extends DriverTestBase {

    @Test
    public void showsTheAgreementPage() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView page = agreement.findViewById(R.id.web_view);
        assertEquals("http://www.app-site.example/agreement.html", shadowOf(page).getLastLoadedUrl());
    }

    /** The register screen's link and the car authorisation's link (after its refusal) each show their page, and back leaves it. */
    @Test
    public void agreementLinksShowTheirPagesAndGoBack() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register_in).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        AppTestBase.layOutAtScreenSize(register);
        tapWords(register.findViewById(R.id.tv_register_agreement), "《牛运平台用户注册协议》");
        readAndGoBack(shadowOf(register).getNextStartedActivity(), "用户注册协议", "http://www.app-site.example/register.html");

        OtherCarAuthenActivity car = Robolectric.buildActivity(OtherCarAuthenActivity.class).setup().get();
        ((TextView) car.findViewById(R.id.et_input_number)).setText("京A12345");
        car.findViewById(R.id.ib_search).performClick();
        waitFor("car found", () -> car.findViewById(R.id.cons_item).isShown());
        car.findViewById(R.id.cons_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_sure).performClick();
        assertEquals("请先查看并同意授权协议", ShadowToast.getTextOfLatestToast().toString());
        tapWords(ShadowDialog.getLatestDialog().findViewById(R.id.tv_xy), "《车辆授权协议》");
        readAndGoBack(waitForStartedActivity("the agreement"), "车辆授权协议", server.url("res") + "agreement/vehicle-use?owner=");
    }

    /** Opens the agreement screen as started, waits for the page, checks the title and taps the toolbar's back. */
    private static void readAndGoBack(Intent open, String title, String url) throws Exception {
        com.galtenia.tapp.ui.driver.login.AgreementActivity page =
                Robolectric.buildActivity(com.galtenia.tapp.ui.driver.login.AgreementActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.wv_agreement);
        waitFor("the page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(url));
        ViewGroup bar = page.findViewById(R.id.toolBar);
        boolean titled = false;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) titled |= title.equals(((TextView) bar.getChildAt(i)).getText().toString());
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(titled);
        assertTrue(page.isFinishing());
    }

    /** Taps the words inside a text with a finger, where a link in the text lies. */
    private static void tapWords(TextView text, String words) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the text's window is drawn
        int at = text.getText().toString().indexOf(words) + words.length() / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(at);
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        AppTestBase.touchAt(text, x, y);
    }
}
