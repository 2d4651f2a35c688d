/*
 * Exercises the NY account screens under Robolectric against the test server. Before each test the
 * server is reset, and the balance hub is opened for seeded user 3 and waited on until it shows
 * 1000.00. Each test then opens a sub-screen through open(): it clicks a hub button, checks which
 * activity was started and builds that activity from its Intent. The test then fills the fields,
 * submits, and checks a toast or finish along with the balance stored on the server. SMS codes are
 * read back from the server's record instead of being guessed. The network-failure tests stop the
 * server and restart it on the same port in a finally block.
 */
package com.tj.niuyun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonObject;
import com.tj.niuyun.account.balance.UserAccountBalanceActivity;
import com.tj.niuyun.account.chargein.AccountChargeinActivity;
import com.tj.niuyun.account.record.AccountTradingRecordActivity;
import com.tj.niuyun.account.record.TradDetailsActivity;
import com.tj.niuyun.account.transfer.AccountTransferActivity;
import com.tj.niuyun.account.withdrawal.AccountWithdrawalActivity;
import com.tj.niuyun.account.bankcard.SendSmsCodeActivity;
import com.tj.niuyun.widget.CompatRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.Store;
import stub.handlers.MoneyHandlers;

/** The NY account of the more-operations screens: balance, charge-in, withdrawal, transfer, records, bank card SMS. */
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class NyAccountTest extends AppTestBase {
    private JsonObject user;
    private UserAccountBalanceActivity account;

    @Before
    public void openAccount() throws Exception {
        server.reset(); // each test starts from the seeded balances
        user = seededUser("3");
        // as DriverMoreOperationActivity.mineAccount opens it: the stored login's account and password
        Intent intent = new Intent(context(), UserAccountBalanceActivity.class);
        intent.putExtra("username", Store.str(user, "tjid"));
        intent.putExtra("password", Store.str(user, "password"));
        account = Robolectric.buildActivity(UserAccountBalanceActivity.class, intent).setup().get();
        // Every expected balance below is this 1000.00 plus or minus the test's amount: 1200.00,
        // 900.00, or 1000.00 unchanged.
        waitFor("balance", () -> text(account, R.id.text_balance).equals("1000.00"));
    }

    @Override
    public void pointAppAtStandIn() throws Exception {
        // Looks up com.tj.net.RetrofitServiceGenerator by name and invokes its static
        // changeApiBaseUrl(String) reflectively, pointing the NY services at the server's "ny"
        // path.
        Class.forName("com.tj.net.RetrofitServiceGenerator").getMethod("changeApiBaseUrl", String.class).invoke(null, server.url("ny"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Reads this user's balance from the server's money accounts. Throws AssertionError, failing
     * the test, if the user has no account.
     */
    private BigDecimal balance() {
        for (com.google.gson.JsonElement e : store().list("money", "accounts"))
            if (Store.str(e.getAsJsonObject(), "tjid").equals(Store.str(user, "tjid")))
                return e.getAsJsonObject().get("balance").getAsBigDecimal();
        throw new AssertionError();
    }

    /**
     * The last SMS code the server has recorded for this user. The waits below poll until it is
     * non-null.
     */
    private String sms() {
        return MoneyHandlers.lastSms(store(), Store.str(user, "tjid"));
    }

    /** Opens the screen the hub's button starts, as the hub starts it. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int button, Class<T> screen) throws Exception {
        account.findViewById(button).performClick();
        Intent started = shadowOf(account).getNextStartedActivity();
        // Fails at once if the button starts a different screen, rather than failing later inside
        // the wrong activity.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void chargeInRaisesTheBalance() throws Exception {
        AccountChargeinActivity a = open(R.id.btn_chargein, AccountChargeinActivity.class);
        a.findViewById(R.id.btn_send_sms).performClick();
        // The code must be on record before it is read and typed on the lines below.
        waitFor("sms", () -> sms() != null);
        type(a, R.id.edit_amount, "200");
        type(a, R.id.edit_sms_code, sms());
        type(a, R.id.edit_pay_password, "123456");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("charged", a::isFinishing);
        // setScale(2) is needed because BigDecimal.equals compares scale as well as value, so 1200
        // would not equal 1200.00.
        assertEquals(new BigDecimal("1200.00"), balance().setScale(2));
    }

    @Test
    public void withdrawalOverTheBalanceIsRefused() throws Exception {
        AccountWithdrawalActivity a = open(R.id.btn_withdrawal, AccountWithdrawalActivity.class);
        a.findViewById(R.id.btn_send_sms).performClick();
        waitFor("sms", () -> sms() != null);
        // 5000 is more than the starting 1000.00, so the server must refuse with 余额不足 and leave
        // the balance as it was.
        type(a, R.id.edit_amount, "5000");
        type(a, R.id.edit_sms_code, sms());
        type(a, R.id.edit_pay_password, "123456");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("余额不足"));
        assertEquals(new BigDecimal("1000.00"), balance().setScale(2));
    }

    @Test
    public void withdrawalWithAWrongSmsCodeIsRefused() throws Exception {
        AccountWithdrawalActivity a = open(R.id.btn_withdrawal, AccountWithdrawalActivity.class);
        a.findViewById(R.id.btn_send_sms).performClick();
        waitFor("sms", () -> sms() != null);
        type(a, R.id.edit_amount, "100");
        // Picks a code that always differs from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        type(a, R.id.edit_sms_code, sms().equals("000000") ? "111111" : "000000");
        type(a, R.id.edit_pay_password, "123456");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("验证码错误"));
        assertEquals(new BigDecimal("1000.00"), balance().setScale(2));
    }

    @Test
    public void transferMovesMoneyAndLeavesRecords() throws Exception {
        AccountTransferActivity a = open(R.id.btn_transfer, AccountTransferActivity.class);
        type(a, R.id.edit_account, "10004");
        type(a, R.id.edit_amount, "100");
        type(a, R.id.edit_pay_password, "123456");
        type(a, R.id.edit_memo, "运费");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("transferred", a::isFinishing);
        assertEquals(new BigDecimal("900.00"), balance().setScale(2));

        AccountTradingRecordActivity records = open(R.id.btn_record, AccountTradingRecordActivity.class);
        // The outlay total reading 100.00 shows that the records page has loaded the transfer.
        waitFor("records", () -> text(records, R.id.text_outlay).equals("支出:￥100.00"));
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.list_view);
        // findViewByPosition returns only laid-out children, so the list must be laid out first.
        layOutAtScreenSize(records);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("转账", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        TradDetailsActivity d = Robolectric.buildActivity(TradDetailsActivity.class, detail).setup().get();
        // The detail screen shows the signed amount with one decimal place, unlike the two places
        // used in the list.
        assertEquals("-100.0", text(d, R.id.text_money));
    }

    @Test
    public void transferWithAWrongPayPasswordIsRefused() throws Exception {
        AccountTransferActivity a = open(R.id.btn_transfer, AccountTransferActivity.class);
        type(a, R.id.edit_account, "10004");
        type(a, R.id.edit_amount, "100");
        type(a, R.id.edit_pay_password, "654321");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("支付密码错误"));
        // On refusal the screen stays open, while a successful transfer finishes it.
        assertTrue(!a.isFinishing());
        assertEquals(new BigDecimal("1000.00"), balance().setScale(2));
    }

    @Test
    public void bankCardSmsCodeIsChecked() throws Exception {
        account.findViewById(R.id.text_bank_card).performClick();
        // Polls until the hub has started a screen, because the start need not happen inside the
        // click itself.
        Intent started = waitForStartedActivityOf(account);
        assertEquals(SendSmsCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("action_type", 0));
        SendSmsCodeActivity a = Robolectric.buildActivity(SendSmsCodeActivity.class, started).setup().get();
        // No send click is made in this test. sms() reads whatever code the server has recorded
        // for the user by this point.
        type(a, R.id.edit_sms_code, sms());
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("verified", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aNextPageThatFailedOnTheNetworkIsLoadedAgain() throws Exception {
        for (int i = 1; i <= 15; i++) { // 15 records this month: a page of 10, then 5 more
            JsonObject r = new JsonObject();
            r.addProperty("id", "R" + i);
            r.addProperty("tjid", Store.str(user, "tjid"));
            r.addProperty("transid", "TR" + i);
            r.addProperty("type", 1);
            r.addProperty("symbol", 2);
            r.addProperty("tradename", "充值" + i);
            r.addProperty("amount", 10);
            r.addProperty("balance", 1000 + 10 * i);
            r.addProperty("memo", "");
            r.addProperty("tradeobject", "");
            r.addProperty("tradeobjname", "");
            // Timestamped with the server's current time so the records count as this month's.
            r.addProperty("tradetime", store().now());
            r.addProperty("status", 1);
            store().list("money", "records").add(r);
        }
        AccountTradingRecordActivity records = open(R.id.btn_record, AccountTradingRecordActivity.class);
        CompatRecyclerView list = records.findViewById(R.id.list_view);
        // The first page holds exactly 10 of the 15 records.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        int port = server.port();
        // Stopping the server makes the next-page request fail. listen(port) in finally reopens
        // the same port that the app's base URL uses, even if an assertion throws.
        server.stop(); // the network drops while the user scrolls to the end
        try {
            scrollToTheEnd(records, list);
            // isLoading turning false marks the failed request as finished, with the list still at
            // 10 items.
            waitFor("failed page", () -> !list.isLoading());
        } finally {
            server.listen(port);
        }
        // A second scroll must start a fresh load of the same page. This fails if the failed
        // request left the list unable to load more.
        scrollToTheEnd(records, list);
        waitFor("next page", () -> !list.isLoading());
        // 10 + 5 = 15: the second page was added exactly once, neither lost nor duplicated.
        assertEquals(15, list.getAdapter().getItemCount());
    }

    /**
     * Lays the screen out, then scrolls to the top and far past the end so the list's load-more
     * trigger fires. Asserts that loading has started straight away, so a scroll that starts no
     * request fails here.
     */
    private static void scrollToTheEnd(Activity screen, CompatRecyclerView list) {
        layOutAtScreenSize(screen);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        assertTrue(list.isLoading());
    }

    @Test
    public void theBalanceScreenSaysSoWhenTheNetworkIsDown() throws Exception {
        int port = server.port();
        server.stop();
        try {
            // A second hub is built from the same intent while the server is down, so its balance
            // request fails and a 网络请求失败 toast must appear.
            Robolectric.buildActivity(UserAccountBalanceActivity.class, account.getIntent()).setup();
            waitFor("failure", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("网络请求失败"));
        } finally {
            server.listen(port);
        }
    }

    private static Intent waitForStartedActivityOf(Activity a) throws Exception {
        // getNextStartedActivity removes the Intent it returns, so the lambda saves it into this
        // one-element array at the moment it is non-null. Lambdas can only read effectively final
        // locals, which is why an array holds it.
        final Intent[] found = new Intent[1];
        waitFor("started", () -> (found[0] = shadowOf(a).getNextStartedActivity()) != null);
        return found[0];
    }
}
