/*
 * Drives the older driver screens against the store. Most tests log in as business type 3, start
 * the more tab's screen directly, open one of its rows and check what is written to the store or
 * shown in toasts and dialogs. They cover the question form, the password change, every more-tab
 * row, car publishing, the about page and the city picker. They also cover the stored car data, a
 * licence upload, a car-team application read back by a type-2 login, oil trade checks and the
 * choice between online payment and a service phone.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.galtenia.tapp.AccountPaymentDriverActivity;
import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.MainDriverActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.CanPayMethod;
import com.galtenia.tapp.driver.AddCarTeamInviteActivity;
import com.galtenia.tapp.driver.DriverAsUsActivity;
import com.galtenia.tapp.driver.DriverModifyPasswordActivity;
import com.galtenia.tapp.driver.DriverPersonInfoActivity;
import com.galtenia.tapp.driver.DriverMoreOperationActivity;
import com.galtenia.tapp.driver.DriverPublishCarActivity;
import com.galtenia.tapp.driver.DriverSumbitQuestionActivity;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.galtenia.tapp.user.UserSelectPicActivity;
import com.google.gson.JsonObject;
import com.telbetra.oil.OilTradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/**
 * The older driver screens: the old main screen opens its tabs; from the more tab, send a question and change the login
 * password (a wrong old password is refused), publish a car, read about us, see and change the stored car in 个人资料 (a
 * licence picture that cannot be read is not uploaded), apply to join a car team (the team's owner reads the text sent),
 * and trade oil (an empty field is named).
 */
public class OldDriverScreensTest extends ProviderTestBase {

    /**
     * Taps a row of the more screen, asserts that the next started intent targets the expected
     * class, and builds that screen from the intent. Each call consumes one queued intent, so one
     * more screen can open several rows in turn.
     */
    private static <T extends android.app.Activity> T open(DriverMoreOperationActivity more, int item, Class<T> screen) throws Exception {
        more.findViewById(item).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Types the new password into both the new and the confirmation fields, so only the old
     * password decides whether a change is refused.
     */
    private static void passwords(DriverModifyPasswordActivity pwd, String old, String now) {
        ((EditText) pwd.findViewById(R.id.driver_old_password)).setText(old);
        ((EditText) pwd.findViewById(R.id.driver_new_password)).setText(now);
        ((EditText) pwd.findViewById(R.id.driver_affirm_password)).setText(now);
        tap(pwd, "确认修改");
    }

    @Test
    public void oldMainThenQuestionAndPassword() throws Exception {
        // The password assertions later read this same object and see the value change, so it
        // reflects what the app writes to the store.
        JsonObject me = loginAs("3");
        String old = Store.str(me, "password");
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().get();
        TabHost host = main.findViewById(R.id.tab_host);
        // The old main screen counts as started once its tab host has selected TAB_1.
        waitFor("the driver's tabs", () -> MainDriverActivity.TAB_1.equals(host.getCurrentTabTag()));
        // the tab host's child activities do not run under Robolectric: the more tab's screen starts on its own
        DriverMoreOperationActivity more = Robolectric.buildActivity(DriverMoreOperationActivity.class).setup().get();

        DriverSumbitQuestionActivity ask = open(more, R.id.feedback, DriverSumbitQuestionActivity.class);
        ((EditText) ask.findViewById(R.id.driver_question_info)).setText("找货页面如何筛选车长？");
        tap(ask, "提交");
        // The test waits for exactly one stored question, then compares its content with the text
        // typed.
        waitFor("the question stored", () -> store().list("driver", "questions").size() == 1);
        assertEquals("找货页面如何筛选车长？", Store.str(store().list("driver", "questions").get(0).getAsJsonObject(), "content"));

        // a changed password logs the driver out, so it comes last
        DriverModifyPasswordActivity pwd = open(more, R.id.modifyPwd, DriverModifyPasswordActivity.class);
        pwd.findViewById(R.id.RadioButton2).performClick(); // 支付密码: the pay password is checked
        // With the pay-password option selected, the old password given is refused with the
        // pay-password error toast.
        passwords(pwd, "000000", "newpass123");
        waitFor("the pay password's refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pwd.findViewById(R.id.RadioButton1).performClick();
        // Appending a character makes the old password differ from the stored one, whatever value
        // is stored.
        passwords(pwd, old + "x", "newpass123");
        waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt must leave the stored password as it was.
        assertEquals(old, Store.str(me, "password"));
        passwords(pwd, old, "newpass123");
        waitFor("the change", () -> "newpass123".equals(Store.str(me, "password")));
        waitFor("the app's answer", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The more tab's screen, after the login by business type that the old main screen makes before its tabs. */
    private static DriverMoreOperationActivity more() throws Exception {
        enter("3");
        return Robolectric.buildActivity(DriverMoreOperationActivity.class).setup().get();
    }

    @Test
    public void everyRowOfTheMoreTabIsLabelledAndLeadsOn() throws Exception {
        // moreRowsLeadOn takes pairs of a row label and the class its tap should start, covering
        // the rows from self-payment down to logout, which leads to the login screen.
        moreRowsLeadOn(more(), "自助缴费", AccountPaymentDriverActivity.class, "扫一扫", com.galtenia.tapp.information.ScannerDriverActivity.class,
                "发布车源", DriverPublishCarActivity.class, "我的账户", com.tj.niuyun.account.balance.UserAccountBalanceActivity.class,
                "我的油卡", OilTradeActivity.class, "里程查询", com.galtenia.tapp.QueryDistance.class, "地址查询", com.galtenia.tapp.QueryAddress.class,
                "联系我们", com.galtenia.tapp.ContactUsActivity.class, "免责声明", com.galtenia.tapp.WebTurnViewActivity.class,
                "消息中心", com.galtenia.tapp.MessageListActivity.class, "个人资料", DriverPersonInfoActivity.class,
                "修改密码", DriverModifyPasswordActivity.class, "流量统计", com.galtenia.tapp.BytesActivity.class,
                "检查更新", com.galtenia.tapp.AppVersionActivity.class, "意见反馈", DriverSumbitQuestionActivity.class,
                "关于我们", DriverAsUsActivity.class, "系统设置", com.galtenia.tapp.SystemSettingActivity.class,
                "退出登录", com.galtenia.tapp.LoginActivity.class);
    }

    @Test
    public void morePublishesACarAndShowsAboutUs() throws Exception {
        DriverMoreOperationActivity more = more();
        DriverPublishCarActivity pub = open(more, R.id.pubCar, DriverPublishCarActivity.class);
        View form = pub.getSupportFragmentManager().findFragmentById(R.id.publish_fragment).getView();
        pickCity(pub, form.findViewById(R.id.set_start_city_btn).findViewById(R.id.info_search_good_start_address_info), "天津");
        pickCity(pub, form.findViewById(R.id.set_end_city_btn).findViewById(R.id.info_search_good_start_address_info), "河北");
        ((EditText) form.findViewById(R.id.driver_publish_car_count)).setText("2");
        ((EditText) form.findViewById(R.id.driver_publish_car_sload)).setText("18");
        // Counting the goods first lets the new car be found at index before, whatever entries
        // were seeded.
        int before = store().list("provider", "goods").size();
        form.findViewById(R.id.driver_publish_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the published car", () -> store().list("provider", "goods").size() == before + 1);
        JsonObject car = store().list("provider", "goods").get(before).getAsJsonObject();
        // Start and end city are joined with an arrow so one comparison checks both.
        assertEquals("天津→河北", Store.str(car, "scity") + "→" + Store.str(car, "ecity"));
        assertEquals("2", Store.str(car, "cnumber"));

        DriverAsUsActivity about = open(more, R.id.aboutUs, DriverAsUsActivity.class);
        assertEquals("官网地址：http://www.app-site.example", ((TextView) about.findViewById(R.id.webset)).getText().toString());
        assertEquals("下载地址：https://download.app-site.example/", ((TextView) about.findViewById(R.id.downloadSet)).getText().toString());
    }

    @Test
    public void theAddressScreenStillNamesACityTappedTwice() throws Exception {
        DriverPublishCarActivity pub = open(more(), R.id.pubCar, DriverPublishCarActivity.class);
        View form = pub.getSupportFragmentManager().findFragmentById(R.id.publish_fragment).getView();
        com.galtenia.tapp.db.DBHelper.createInitCityDataBase(pub); // the start copies the bundled city data
        // Tapping the start-city field starts the picker; the picker is then built from that
        // queued intent.
        form.findViewById(R.id.set_start_city_btn).findViewById(R.id.info_search_good_start_address_info).performClick();
        android.app.Activity pick = Robolectric.buildActivity(com.galtenia.tapp.view.city.SelectAddressActivity.class,
                shadowOf(pub).getNextStartedActivity()).setup().get();
        android.widget.GridView grid = pick.findViewById(R.id.region_gridview);
        // 天津 is a province and its one city; the city list opens again after a city is picked
        for (String step : new String[] {"the provinces", "天津's cities", "天津's cities again"}) {
            waitFor(step, () -> grid.getAdapter().getCount() > 0);
            int at = 0;
            while (!"天津".equals(((com.galtenia.tapp.vo.RegionInfo) grid.getAdapter().getItem(at)).getAddress_name())) at++;
            grid.performItemClick(null, at, at);
        }
        // After the third pick the city label holds the chosen name.
        assertEquals("天津", text(pick, R.id.region_city));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void personInfoShowsTheStoredCarAndKeepsAChange() throws Exception {
        DriverMoreOperationActivity more = more();
        DriverPersonInfoActivity info = open(more, R.id.driver_persion_info, DriverPersonInfoActivity.class);
        // The car data loads asynchronously; the plate number appearing shows that the stored car
        // has been read.
        waitFor("the stored car", () -> "冀A12345".equals(text(info, R.id.driver_user_car_carnum)));
        assertEquals("9.6 15 厢式货车", text(info, R.id.driver_user_car_length) + " " + text(info, R.id.driver_user_car_loadweight)
                + " " + text(info, R.id.driver_car_type));
        info.findViewById(R.id.btn_next).performClick();
        // Saving before a plate type is chosen is refused at once with a toast.
        assertEquals("必须选定车牌型号", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.seg_small).performClick();
        ((EditText) info.findViewById(R.id.driver_user_car_length)).setText("12.5");
        ((EditText) info.findViewById(R.id.driver_transportnum)).setText("130100123456");
        Spinner classes = info.findViewById(R.id.driver_vehicle_class);
        waitFor("the car classes", () -> classes.getAdapter() != null);
        // The spinner's dropdown only opens on a laid-out screen, so the activity gets a real size
        // first.
        layOutAtScreenSize(info);
        classes.performClick();
        // The open dropdown is the application's latest popup window, whose content is the
        // ListView of car classes.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getView builds row 1's view so the click has a view to pass along with its position and
        // id.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1); // 平板车
        info.findViewById(R.id.btn_next).performClick();
        waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A freshly opened screen reloads from the store, so these values prove the save and not
        // the old screen's fields.
        DriverPersonInfoActivity again = open(more, R.id.driver_persion_info, DriverPersonInfoActivity.class);
        waitFor("the saved car", () -> "12.5".equals(text(again, R.id.driver_user_car_length)));
        assertEquals("130100123456", text(again, R.id.driver_transportnum));
        assertTrue(((RadioButton) again.findViewById(R.id.seg_small)).isChecked());
    }

    @Test
    public void aLicencePictureThatCannotBeReadIsNotUploaded() throws Exception {
        DriverPersonInfoActivity info = open(more(), R.id.driver_persion_info, DriverPersonInfoActivity.class);
        tap(info, "上传行驶证");
        // The picture chooser is built from the intent the upload button queued.
        UserSelectPicActivity pic = Robolectric.buildActivity(UserSelectPicActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        tap(pic, "从相册选择");
        // the gallery answers OK but writes no picture where the crop was to go
        shadowOf(pic).receiveResult(shadowOf(pic).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        // Confirming tries to upload the crop that the gallery never wrote.
        tap(pic, "确定");
        waitFor("the failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "文件上传失败，请稍候重试！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Every logged server call is checked, and any call starting with the upload prefix fails
        // the test with that call as the message.
        for (String call : server.log) assertFalse(call, call.startsWith("res POST"));
    }

    /**
     * The invite list is a pull-to-refresh wrapper; the adapter sits on its inner ListView.
     */
    private static ListView invites(android.app.Activity screen) {
        return ((com.pulltorefresh.PullToRefreshListView) screen.findViewById(R.id.mine_invite_list)).getRefreshableView();
    }

    @Test
    public void aDriverAppliesToJoinACarTeam() throws Exception {
        DriverMoreOperationActivity more = more();
        // Starts the invite flow toward user 10002; the stored invite's totjid is later checked
        // against this id.
        CircleInviteUtil.checkAndShowInviteActivity(more, 2, null, "10002", null, 0);
        Intent next = waitForStartedActivity("the application");
        AddCarTeamInviteActivity apply = Robolectric.buildActivity(AddCarTeamInviteActivity.class, next).setup().get();
        apply.findViewById(R.id.driver_next_button).performClick();
        View submit = apply.findViewById(R.id.driver_submit_button);
        // Tapping next reveals the submit button once the invite text step is ready.
        waitFor("the invite text", () -> submit.getVisibility() == View.VISIBLE);
        ((EditText) apply.findViewById(R.id.driver_good_yard_invite_desc)).setText("我是张师傅，想加入贵车队");
        // The count taken first lets the new invite be found at index before.
        int before = store().list("provider", "invites").size();
        submit.performClick();
        waitFor("the application sent", () -> store().list("provider", "invites").size() == before + 1);
        JsonObject inv = store().list("provider", "invites").get(before).getAsJsonObject();
        assertEquals("10002", Store.str(inv, "totjid"));
        assertEquals("304", Store.str(inv, "tagids"));

        // Logging in as type 2 switches the app to the team's owner before the library screen
        // starts.
        enter("2"); // the team's owner reads it in his car library's invites
        com.galtenia.tapp.information.InfoCheKuManagementActivity lib = Robolectric.buildActivity(com.galtenia.tapp.information.InfoCheKuManagementActivity.class).setup().get();
        // The invite list may not exist yet while the screen loads, so a null view keeps the wait
        // going.
        waitFor("the application listed", () -> lib.findViewById(R.id.mine_invite_list) != null && invites(lib).getAdapter().getCount() == 1);
        View row = invites(lib).getAdapter().getView(0, null, invites(lib));
        // The row shows the sender's name before the message text.
        assertEquals("来自张师傅：我是张师傅，想加入贵车队", ((TextView) row.findViewById(R.id.invite_desc_info)).getText().toString());
    }

    @Test
    public void oilTradeNamesTheEmptyField() throws Exception {
        OilTradeActivity oil = open(more(), R.id.mineOil, OilTradeActivity.class);
        oil.findViewById(R.id.btn_ok).performClick();
        // The toast names the first empty field: the account at first, then the litres once an
        // account is typed.
        assertEquals("账号", ShadowToast.getTextOfLatestToast());
        ((EditText) oil.findViewById(R.id.edit_account)).setText("100005");
        oil.findViewById(R.id.btn_ok).performClick();
        assertEquals("升数", ShadowToast.getTextOfLatestToast());
    }

    /** The app asks whether it may pay online once a process; each screen here stands for a fresh start. */
    private static AccountPaymentDriverActivity selfPayment(DriverMoreOperationActivity more) throws Exception {
        // mapCanPay is a static map, so it survives between screens; clearing it by reflection
        // makes the next payment screen ask again.
        java.lang.reflect.Field asked = CanPayMethod.class.getDeclaredField("mapCanPay");
        asked.setAccessible(true);
        ((java.util.Map<?, ?>) asked.get(null)).clear();
        return open(more, R.id.driver_renewal, AccountPaymentDriverActivity.class);
    }

    @Test
    public void selfPaymentIsOnlineWhileTheDriverYearIsOnSale() throws Exception {
        DriverMoreOperationActivity more = more();
        AccountPaymentDriverActivity pay = selfPayment(more);
        // Both views are checked, so the test passes only when online payment shows and the
        // service phone is hidden.
        waitFor("the online payment", () -> pay.findViewById(R.id.pay_layout).getVisibility() == View.VISIBLE
                && pay.findViewById(R.id.custom_service_layout).getVisibility() == View.GONE);

        com.google.gson.JsonArray products = store().list("money", "products");
        // The loop runs backwards so that removing an element does not shift the elements still to
        // be visited.
        for (int i = products.size() - 1; i >= 0; i--)
            if ("3".equals(Store.str(products.get(i).getAsJsonObject(), "versiontype"))) products.remove(i);
        // Once every product with versiontype 3 is removed, a fresh screen shows the service phone
        // instead of online payment.
        AccountPaymentDriverActivity offSale = selfPayment(more);
        waitFor("the service phone instead", () -> offSale.findViewById(R.id.custom_service_layout).getVisibility() == View.VISIBLE
                && offSale.findViewById(R.id.pay_layout).getVisibility() == View.GONE);
    }
}
