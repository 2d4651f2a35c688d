/*
 * Tests the provider's information screens against the stub server. Each test enters through
 * ProviderTestBase with business type "2", builds a screen, waits for its asynchronous loads, and
 * checks both the views and the JSON records in the server's store. Every test except the distance
 * query resets the server first, so logs and records start from the seed. rows() reads a
 * pull-to-refresh list's adapter, and group() finds a provider group by id.
 */
package com.galtenia.tapp.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.AccountPaymentInformationActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pulltorefresh.PullToRefreshExpandableListView;
import com.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** The car library and dispatch screens with their tabs, the provider's "more" page and user information. */
public class CarLibraryDispatchTest extends ProviderTestBase {

    /**
     * The adapter can be null before the first load, which is why callers check it before counting
     * rows.
     */
    private static ListAdapter rows(android.app.Activity a, int pullList) {
        return ((PullToRefreshListView) a.findViewById(pullList)).getRefreshableView().getAdapter();
    }

    /**
     * Scans the provider's groups in the store for an id and throws AssertionError naming the id
     * when none matches.
     */
    private static JsonObject group(String id) {
        for (JsonElement e : store().list("provider", "groups"))
            if (id.equals(Store.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new AssertionError(id);
    }

    @Test
    public void theCarLibraryShowsItsGarageInvitesAndBlackList() throws Exception {
        // Resetting clears the log and store, so the log checks below see only this test's calls.
        server.reset();
        enter("2");
        InfoCheKuManagementActivity a = Robolectric.buildActivity(InfoCheKuManagementActivity.class).setup().get();
        ExpandableListView partners = ((PullToRefreshExpandableListView) a.findViewById(R.id.mine_partner_list)).getRefreshableView();
        waitFor("the garage group", () -> partners.getExpandableListAdapter().getGroupCount() == 1);
        waitFor("the invites tab", () -> server.log.contains("old group.index.myinvites"));
        ((ViewPager) a.findViewById(R.id.agent_pager)).setCurrentItem(2);
        waitFor("the black list", () -> server.log.contains("old wblist.index.groups")
                && a.findViewById(R.id.mine_black_white_list) != null);
        assertEquals(0, rows(a, R.id.mine_black_white_list).getCount()); // the seeded black list is empty
    }

    @Test
    public void aDispatchInviteIsAcceptedIntoAGroup() throws Exception {
        server.reset();
        enter("2");
        InfoDiaoDuManagementActivity a = Robolectric.buildActivity(InfoDiaoDuManagementActivity.class).setup().get();
        // The null check covers the adapter not yet existing; only then is the count read.
        waitFor("the invite from 10003", () -> rows(a, R.id.mine_invite_list) != null && rows(a, R.id.mine_invite_list).getCount() == 1);
        ListView invites = ((PullToRefreshListView) a.findViewById(R.id.mine_invite_list)).getRefreshableView();
        // fetchDataGroup(3) is checked for null before emptiness because it can be null until
        // loaded.
        waitFor("the dispatch groups to pick from", () -> com.galtenia.tapp.vo.PartnerGroup.fetchDataGroup(3) != null
                && !com.galtenia.tapp.vo.PartnerGroup.fetchDataGroup(3).isEmpty());
        // A null convertView makes the adapter inflate a fresh row, so the texts read are current.
        View row = rows(a, R.id.mine_invite_list).getView(0, null, invites);
        assertTrue(((TextView) row.findViewById(R.id.invite_desc_info)).getText().toString().startsWith("来自通达物流"));
        assertEquals("状态:未回复", ((TextView) row.findViewById(R.id.invite_oper_info)).getText().toString());
        row.findViewById(R.id.btn_invite_agree).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(pick).clickOnItem(0); // 合作调度
        pick.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确认
        waitFor("handled", () -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store, not the screen, proves the acceptance: group 302's members now include 10003.
        assertTrue(group("302").getAsJsonArray("members").toString().contains("10003"));
        // Each poll builds a new row, so a list redrawn after the answer is seen.
        waitFor("the invite answered", () -> {
            View r = rows(a, R.id.mine_invite_list).getView(0, null, invites);
            return "状态:同意".equals(((TextView) r.findViewById(R.id.invite_oper_info)).getText().toString());
        });
    }

    @Test
    public void theMorePageOpensSelfPaymentAndUserInformation() throws Exception {
        server.reset();
        // enter returns the seeded user's JSON, and its tjid and idcard are the expected values
        // below.
        JsonObject u = enter("2");
        InfoMoreOperationActivity more = Robolectric.buildActivity(InfoMoreOperationActivity.class).setup().get();
        more.findViewById(R.id.driver_renewal).performClick();
        Intent pay = shadowOf(more).getNextStartedActivity();
        assertEquals(AccountPaymentInformationActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the user's tjid as the renewalTjid extra.
        assertEquals(Store.str(u, "tjid"), pay.getStringExtra("renewalTjid"));
        more.findViewById(R.id.driver_persion_info).performClick();
        Intent info = shadowOf(more).getNextStartedActivity();
        // The user information screen is built from the recorded intent so it receives the same
        // extras.
        InfoPersonInfoActivity person = Robolectric.buildActivity(InfoPersonInfoActivity.class, info).setup().get();
        assertEquals(Store.str(u, "tjid"), ((TextView) person.findViewById(R.id.info_user_account)).getText().toString());
        // The account is set when the screen is built, but the id card arrives from the server
        // later, so only the id card is waited for.
        waitFor("the id card from the stand-in", () -> Store.str(u, "idcard").equals(
                ((TextView) person.findViewById(R.id.info_user_idcard)).getText().toString()));
    }

    @Test
    public void theDistanceQueryFromTheMorePageNeedsBothPlaces() throws Exception {
        // No server reset is needed: the refusal comes before any call.
        enter("2");
        InfoMoreOperationActivity more = Robolectric.buildActivity(InfoMoreOperationActivity.class).setup().get();
        more.findViewById(R.id.driverQueryDistance).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        com.galtenia.tapp.QueryDistance q = Robolectric.buildActivity(com.galtenia.tapp.QueryDistance.class, intent).setup().get();
        ((TextView) q.findViewById(R.id.start_place)).setText("北京");
        ((TextView) q.findViewById(R.id.driver_search_distance_end_address_info)).setText("");
        q.findViewById(R.id.driver_qurey_button).performClick();
        // The toast is read without waiting, so the missing-place check runs during the click.
        assertEquals("绝少起始地或者目的地信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountScreenWithdrawsToTheBoundCard() throws Exception {
        server.reset();
        enter("2");
        InfoAccountManagerActivity a = Robolectric.buildActivity(InfoAccountManagerActivity.class).setup().get();
        TextView balance = (TextView) a.findViewById(R.id.driver_account_balance_info);
        // The seeded balance is 500; after withdrawing 100, the store must hold 400.
        waitFor("balance", () -> balance.getText().toString().equals("余额：￥500.00"));
        a.findViewById(R.id.btn_driver_account_draw).performClick();
        waitFor("the draw form", () -> a.findViewById(R.id.driver_account_draw_layout).getVisibility() == View.VISIBLE);
        assertEquals("6217000010012345678(中国建设银行)", ((TextView) a.findViewById(R.id.driver_draw_account)).getText().toString());
        ((TextView) a.findViewById(R.id.driver_draw_money)).setText("100");
        ((TextView) a.findViewById(R.id.driver_draw_pay_pwd)).setText("123456");
        // doDrawConfirm is called directly with a null View.
        a.doDrawConfirm(null);
        waitFor("applied", () -> "取现100元，申请成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        TextView state = (TextView) a.findViewById(R.id.dmWithdraw);
        waitFor("its state", () -> state.getText().toString().equals("提现状态：等待处理"));
        assertEquals("提现金额：100.00", ((TextView) a.findViewById(R.id.dmAmount)).getText().toString());
        // After a successful application the submit form is hidden and the status lines show the
        // request.
        assertEquals(View.GONE, a.findViewById(R.id.draw_submit_content_view).getVisibility());
        // Only the account with tjid 10002 is checked; other accounts are skipped.
        for (JsonElement e : store().list("money", "accounts"))
            if ("10002".equals(Store.str(e.getAsJsonObject(), "tjid")))
                assertEquals(400.0, e.getAsJsonObject().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void anAlipayRechargeStaysUnpaid() throws Exception {
        server.reset();
        enter("2");
        InfoAccountManagerActivity a = Robolectric.buildActivity(InfoAccountManagerActivity.class).setup().get();
        a.findViewById(R.id.btn_driver_account_transport).performClick();
        ((TextView) a.findViewById(R.id.driver_transport_money)).setText("50");
        a.findViewById(R.id.driver_transport_alipay_confirm).performClick();
        // The payment answer is a failure, yet the order stays recorded in the store.
        waitFor("the payment's answer", () -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the reset, the first stored Alipay order is the one this test made; its amount is
        // kept with two decimals and its status stays unpaid.
        JsonObject order = store().list("money", "alipayorders").get(0).getAsJsonObject();
        assertEquals("50.00", Store.str(order, "amount"));
        assertEquals("unpaid", Store.str(order, "status"));
        // The balance stays at the seeded 500 because the recharge was never paid.
        for (JsonElement e : store().list("money", "accounts"))
            if ("10002".equals(Store.str(e.getAsJsonObject(), "tjid")))
                assertEquals(500.0, e.getAsJsonObject().get("balance").getAsDouble(), 0.001);
    }
}
