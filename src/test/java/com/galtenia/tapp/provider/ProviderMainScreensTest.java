/*
 * Opens the provider's (type 2) and the full edition's (type 4) main screens and checks their tab
 * labels and the fall back to the login screen when no login is stored. It also checks the rows of
 * the more screen and the advertisement path from startMain to the main screen. Labels and tabs
 * fill in after setup, so tests poll with waitFor. The advertisement test turns on a seeded ad and
 * checks the ad screens are declared in a separate process. It then installs ProcessEnd while
 * idling the looper, so the ad receiver's System.exit is recorded and the test JVM keeps running.
 */
package com.galtenia.tapp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.galtenia.tapp.AccountPaymentFullEditionActivity;
import com.galtenia.tapp.AccountPaymentInformationActivity;
import com.galtenia.tapp.AdvertisingActivity;
import com.galtenia.tapp.AdvertisingBasedQBSActivity;
import com.galtenia.tapp.AppVersionActivity;
import com.galtenia.tapp.BytesActivity;
import com.galtenia.tapp.ContactUsActivity;
import com.galtenia.tapp.MainFullEditionActivity;
import com.galtenia.tapp.MainInfoActivity;
import com.galtenia.tapp.MessageListActivity;
import com.galtenia.tapp.QueryDistance;
import com.galtenia.tapp.R;
import com.galtenia.tapp.SystemSettingActivity;
import com.galtenia.tapp.WebTurnViewActivity;
import com.galtenia.tapp.driver.DriverAsUsActivity;
import com.galtenia.tapp.driver.DriverModifyPasswordActivity;
import com.galtenia.tapp.driver.DriverSumbitQuestionActivity;
import com.galtenia.tapp.information.InfoMoreOperationActivity;
import com.galtenia.tapp.information.InfoPersonInfoActivity;
import com.galtenia.tapp.information.ScannerDriverActivity;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbetra.oil.OilTradeActivity;
import com.tj.niuyun.account.balance.UserAccountBalanceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The provider's and the full edition's main screens with their tabs; the advertisement, then the main screen. */
public class ProviderMainScreensTest extends ProviderTestBase {

    /**
     * Reads a tab radio button's label. The cast fails if the id is not a RadioButton.
     */
    private static String label(Activity a, int id) {
        return ((RadioButton) a.findViewById(id)).getText().toString();
    }

    @Test
    public void providerMainOpensItsTabs() throws Exception {
        loginAs("2");
        final MainInfoActivity a = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
        final TabHost host = (TabHost) a.findViewById(R.id.tab_host);
        // Waits for both the first tab to be current and the fourth label to be set, since both
        // are filled after setup.
        waitFor("the provider's tabs", () -> "tab1".equals(host.getCurrentTabTag()) && "更多".equals(label(a, R.id.radio_button_04)));
        assertEquals("发货", label(a, R.id.radio_button_01));
        assertEquals("查车", label(a, R.id.radio_button_02));
        assertEquals("更多", label(a, R.id.radio_button_04));
    }

    @Test
    public void mainWithoutAStoredLoginOpensTheLoginScreen() throws Exception {
        MainInfoActivity a = Robolectric.buildActivity(MainInfoActivity.class).setup().get();
        // No loginAs here, so with no stored login the screen's next started activity must be
        // LoginActivity.
        assertEquals(com.galtenia.tapp.LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullEditionMainOpensItsTabs() throws Exception {
        loginAs("4");
        final MainFullEditionActivity a = Robolectric.buildActivity(MainFullEditionActivity.class).setup().get();
        final TabHost host = (TabHost) a.findViewById(R.id.tab_host);
        // Only the fourth label is awaited. The other labels are asserted once it is set.
        waitFor("the full edition's tabs", () -> "更多".equals(label(a, R.id.radio_button_04)));
        assertEquals("发布", label(a, R.id.radio_button_01));
        assertEquals("查询", label(a, R.id.radio_button_02));
        assertEquals("圈子", label(a, R.id.radio_button_03));
    }

    /** The more tab of both (the tab host's child activities do not run under Robolectric: it starts on its own). */
    @Test
    public void everyRowOfTheMoreTabIsLabelledAndLeadsOn() throws Exception {
        // For the full edition only the renewal row is checked: it must open the full-edition
        // payment screen.
        enter("4"); // the full edition's own payment
        Robolectric.buildActivity(InfoMoreOperationActivity.class).setup().get().findViewById(R.id.driver_renewal).performClick();
        assertEquals(AccountPaymentFullEditionActivity.class.getName(), waitForStartedActivity("自助缴费").getComponent().getClassName());
        // Entering as type 2 switches the stored user before the provider's more screen is built.
        // Every one of its rows is then matched to its target screen.
        enter("2");
        moreRowsLeadOn(Robolectric.buildActivity(InfoMoreOperationActivity.class).setup().get(), "自助缴费", AccountPaymentInformationActivity.class,
                "个人资料", InfoPersonInfoActivity.class, "扫一扫", ScannerDriverActivity.class, "消息中心", MessageListActivity.class,
                "我的账户", UserAccountBalanceActivity.class, "我的油包", OilTradeActivity.class, "里程查询", QueryDistance.class,
                "修改密码", DriverModifyPasswordActivity.class, "免责声明", WebTurnViewActivity.class, "关于我们", DriverAsUsActivity.class,
                "联系我们", ContactUsActivity.class, "流量统计", BytesActivity.class, "系统设置", SystemSettingActivity.class,
                "检查更新", AppVersionActivity.class, "意见反馈", DriverSumbitQuestionActivity.class, "退出登录", com.galtenia.tapp.LoginActivity.class);
    }

    /**
     * The device's process boundary: the ad screens' System.exit ends their own process, which the manifest declares
     * apart; Robolectric runs the app in one process, so the exit is recorded here and the app goes on.
     */
    static final class ProcessEnd extends SecurityManager {
        /**
         * The exit status seen by checkExit. It stays null if no exit was attempted.
         */
        Integer status;

        @Override
        public void checkExit(int status) {
            // Records the status and then throws, so the exit does not go ahead and the JVM keeps
            // running.
            this.status = status;
            throw new SecurityException("process ends");
        }

        /**
         * Left empty so every other permission check passes while this manager is installed.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }

    @Test
    public void theAdvertisementLeadsToTheMainScreenWhichKeepsRunning() throws Exception {
        loginAs("2");
        // Turns on the seeded advertisement for apps 2 with a title, a blank page and a stay time
        // of 3, so startMain routes through the ad screen.
        for (JsonElement e : store().list("base", "advertise")) {
            JsonObject ad = e.getAsJsonObject();
            if ("2".equals(ad.get("apps").getAsString())) {
                ad.addProperty("showadvertise", 1);
                ad.addProperty("title", "新春活动");
                ad.addProperty("url", "about:blank");
                ad.addProperty("staytime", 3);
            }
        }
        // the ad screens run in a process of their own, so the exit their receiver calls ends that process only
        String app = context().getPackageManager().getActivityInfo(new ComponentName(context(), MainInfoActivity.class), 0).processName;
        // Each ad activity's processName must differ from the main screen's. On a device, that
        // separation is what limits the exit below to the ad's process.
        for (Class<?> c : new Class<?>[]{AdvertisingBasedQBSActivity.class, AdvertisingActivity.class})
            assertNotEquals(app, context().getPackageManager().getActivityInfo(new ComponentName(context(), c), 0).processName);

        // A bare Activity serves as the caller of startMain. Its next started intent must be the
        // ad screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserLoginInfo.startMain(from, new Intent());
        Intent next = waitForStartedActivity("the advertisement");
        assertEquals(AdvertisingBasedQBSActivity.class.getName(), next.getComponent().getClassName());
        AdvertisingBasedQBSActivity ad = Robolectric.buildActivity(AdvertisingBasedQBSActivity.class, next).setup().get();
        // Tapping the timer button skips the wait and starts the main screen.
        ad.findViewById(R.id.btn_timer).performClick();
        Intent toMain = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainInfoActivity.class.getName(), toMain.getComponent().getClassName());

        // ProcessEnd is installed only while the looper runs, and finally always removes it so
        // later tests run without it.
        ProcessEnd end = new ProcessEnd();
        System.setSecurityManager(end);
        try {
            shadowOf(Looper.getMainLooper()).idle(); // the ad's receiver takes its broadcast
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // A status of 0 shows the receiver called System.exit(0).
        assertEquals(Integer.valueOf(0), end.status);
        // The main screen is built from the ad's own intent. It must reach its first tab and must
        // not be finishing.
        final MainInfoActivity main = Robolectric.buildActivity(MainInfoActivity.class, toMain).setup().get();
        final TabHost host = (TabHost) main.findViewById(R.id.tab_host);
        waitFor("the provider's tabs", () -> "tab1".equals(host.getCurrentTabTag()));
        assertTrue(!main.isFinishing());
    }
}
