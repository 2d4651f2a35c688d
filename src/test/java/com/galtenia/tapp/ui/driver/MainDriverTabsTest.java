/*
 * Tests MainDriverActivity's four bottom tabs and the screens the Mine tab opens. openMain logs
 * the driver in and builds the activity. openMine switches to tab 3, waits for the accounts, lays
 * the screen out and empties the queue of started activities, so each later check sees only what
 * its own click started. opened clicks a control and returns the class of the next started screen.
 * Further tests register a referred driver, share a referral by SMS and check that a forced update
 * starts the installer with no package left on shared storage.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.account_funds.LooseChangeActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.ComplainActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.OpinionFeedbackActivity;
import com.galtenia.tapp.refactor.ui.payee.PayeeActivity;
import com.galtenia.tapp.refactor.ui.main.fragment.HomePageFragment;
import com.galtenia.tapp.refactor.ui.main.fragment.MineFragment;
import com.galtenia.tapp.refactor.ui.main.fragment.WaybillMainFragment;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.galtenia.tapp.ui.driver.money.moneyactivity.DriverRegisterActivity;
import com.galtenia.tapp.ui.driver.money.moneyactivity.DriverSearchActivity;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.DcheakCargoFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/**
 * For a driver held by the stand-in MainDriverActivity opens its four tabs, which switch; the
 * find-goods tab lists the stand-in's goods. The Mine tab shows the driver's accounts and grade, opens
 * 零钱 for a certified driver only, and each cell of its tools grid opens its screen; 推荐注册 registers
 * a referred driver.
 */
public class MainDriverTabsTest extends DriverAppTestBase {

    static MainDriverActivity openMain() throws Exception {
        loginDriver();
        return Robolectric.buildActivity(MainDriverActivity.class).setup().get();
    }

    @Test
    public void theFourTabsShowAndSwitch() throws Exception {
        MainDriverActivity main = openMain();
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        HomePageFragment home = main.findFragment(HomePageFragment.class);
        FindGoodsFragment goods = main.findFragment(FindGoodsFragment.class);
        WaybillMainFragment waybills = main.findFragment(WaybillMainFragment.class);
        MineFragment mine = main.findFragment(MineFragment.class);
        // On opening, only the home tab is shown and the other three fragments are hidden.
        assertFalse(home.isHidden());
        assertTrue(goods.isHidden() && waybills.isHidden() && mine.isHidden());

        bar.selectTab(1);
        waitFor("find goods tab", () -> !goods.isHidden() && home.isHidden());
        DcheakCargoFragment cargo = goods.findChildFragment(DcheakCargoFragment.class);
        RecyclerView list = cargo.getView().findViewById(R.id.rv);
        // The goods child list must hold 3 goods after the switch to tab 1.
        waitFor("the stand-in's goods", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);

        bar.selectTab(2);
        waitFor("waybill tab", () -> !waybills.isHidden() && goods.isHidden());
        bar.selectTab(3);
        waitFor("mine tab", () -> !mine.isHidden() && waybills.isHidden());
    }

    /** The Mine tab, drawn at the screen's size once the stand-in's data is shown. */
    static MineFragment openMine(MainDriverActivity main) throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        MineFragment mine = main.findFragment(MineFragment.class);
        // The change amount text contains a '.' only once the formatted figure from the reply is
        // shown, so this waits for the accounts' data, not just for the tab.
        waitFor("the driver's accounts", () -> !mine.isHidden()
                && ((TextView) mine.getView().findViewById(R.id.tv_lq)).getText().toString().contains("."));
        layOutAtScreenSize(main);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return mine;
    }

    private static Class<?> opened(View control) throws Exception {
        control.performClick();
        // Class.forName turns the started intent's class name into a Class for assertEquals; an
        // unknown name throws and fails the test.
        return Class.forName(waitForStartedActivity("the next screen").getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheAccountsAndOpensItsScreens() throws Exception {
        MainDriverActivity main = openMain();
        View mine = openMine(main).getView();
        TextView change = mine.findViewById(R.id.tv_lq);
        // Each figure is shown with two decimals, then a line break and its label.
        assertEquals("1000.00\n零钱", change.getText().toString());
        assertEquals("340.00\n油票", ((TextView) mine.findViewById(R.id.tv_yp)).getText().toString());
        assertEquals("4.5 i\n2评价", ((TextView) mine.findViewById(R.id.tv_pj)).getText().toString());

        // not certified yet: 零钱 asks for the real-name check
        change.performClick();
        waitFor("the refusal", () -> { // not the loading dialog of the tab's requests
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return message != null && "请您完成实名认证，方可使用该功能！".equals(message.getText().toString());
        });
        // The refusal opens no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Dismissed so the dialog checks that follow don't find this one as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // the ID card check passed
        JsonObject checks = new JsonObject();
        // All three check statuses are set to 2 for driver 10001 in the store's services part;
        // with these the same 零钱 click opens LooseChangeActivity.
        for (String k : new String[]{"realnamestatus", "driveauthstatus", "headauthstatus"}) checks.addProperty(k, 2);
        store().part("services").getAsJsonObject("auth").add("10001", checks);
        assertEquals(LooseChangeActivity.class, opened(change));

        RecyclerView grid = mine.findViewById(R.id.recycler_gj);
        // The grid has a height because openMine laid the screen out, so its view holders exist.
        assertTrue(grid.getHeight() > 0);
        String[] names = {"代收款人", "推荐注册", "电话客服", "意见反馈", "发起投诉"};
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(PayeeActivity.class, opened(grid.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(DriverSearchActivity.class, opened(grid.findViewHolderForAdapterPosition(1).itemView));
        // The third cell does not start a screen at once; it shows an alert, and the positive
        // button starts an ACTION_DIAL intent.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_DIAL, waitForStartedActivity("the dialler").getAction());
        assertEquals(OpinionFeedbackActivity.class, opened(grid.findViewHolderForAdapterPosition(3).itemView));
        assertEquals(ComplainActivity.class, opened(grid.findViewHolderForAdapterPosition(4).itemView));
    }

    @Test
    public void registerAReferredDriverFromTheMineGrid() throws Exception {
        MainDriverActivity main = openMain();
        RecyclerView grid = openMine(main).getView().findViewById(R.id.recycler_gj);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toSearch = waitForStartedActivity("推荐注册");
        DriverSearchActivity search = Robolectric.buildActivity(DriverSearchActivity.class, toSearch).setup().get();
        search.findViewById(R.id.tv_reg).performClick();
        Intent toRegister = shadowOf(search).getNextStartedActivity();
        assertEquals(DriverRegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        DriverRegisterActivity register = Robolectric.buildActivity(DriverRegisterActivity.class, toRegister).setup().get();
        assertTrue(((TextView) register.findViewById(R.id.tv_driverregister_protocol)).getText().toString().endsWith("《牛运平台用户注册协议》"));
        ((EditText) register.findViewById(R.id.et_name)).setText("孙师傅");
        ((EditText) register.findViewById(R.id.ed_phone)).setText("13900000077");
        ((EditText) register.findViewById(R.id.ed_idcard)).setText("110101199001010077");
        register.findViewById(R.id.bt_zc).performClick();
        // A one-element array so the lambda can hand back the stored referral it finds.
        JsonObject[] added = new JsonObject[1];
        // Registration counts as done only when the referral is in the store and the success toast
        // has shown, since either can come first.
        waitFor("registered", () -> {
            for (JsonElement e : store().part("driver").getAsJsonArray("referrals"))
                if ("13900000077".equals(Store.str(e.getAsJsonObject(), "phone"))) added[0] = e.getAsJsonObject();
            return added[0] != null && "注册成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // The new referral records the logged-in driver as its referrer.
        assertEquals("10001", Store.str(added[0], "referrer"));
    }

    @Test
    public void shareBySmsCarriesTheReferralText() throws Exception {
        loginDriver();
        // Grants READ_CONTACTS and registers an app for ACTION_SENDTO with an smsto: URI, so the
        // SMS intent resolves in Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "com.example.messages.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), messages);
        DriverSearchActivity search = Robolectric.buildActivity(DriverSearchActivity.class).setup().get();
        search.findViewById(R.id.tv_share).performClick();
        View sms = ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_msg);
        String[] body = new String[1];
        // The SMS icon is clicked again on every poll until a started intent carries an sms_body
        // extra; the assignment inside the condition keeps that text for the check below.
        waitFor("the SMS with the referral text", () -> {
            sms.performClick();
            Intent sent = shadowOf(search).getNextStartedActivity();
            return sent != null && (body[0] = sent.getStringExtra("sms_body")) != null;
        });
        assertTrue(body[0].contains("注册链接"));
    }

    @Test
    public void aForcedUpdateIsInstalledFromTheAppsOwnStorage() throws Exception {
        // External storage is reported as mounted before the main screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject version = store().part("driver").getAsJsonObject("version");
        // The version entry is changed before openMain so the main screen reads it during
        // start-up.
        version.addProperty("code", "532");
        version.addProperty("forcetype", 2);
        openMain();
        Intent install = waitForStartedActivity("the package installer");
        // The started intent's MIME type is the Android package archive type, which marks it as an
        // install request.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Collections.emptyList(), packagesOnSharedStorage());
    }
}
