/*
 * Exercises the insurance screens against the test server's data. Each test logs a driver in,
 * builds the activity it needs, and polls until the server's answer has filled a list. It then
 * clicks a row or button and reads the intent the screen started, or builds that next activity
 * from the intent to check what it loaded. The helpers rowWith and openShop locate rows by their
 * displayed title, so the tests depend on product names rather than on list order.
 */
package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.insurance.CustomerDetailActivity;
import com.galtenia.tapp.refactor.ui.insurance.CustomerServiceActivity;
import com.galtenia.tapp.refactor.ui.insurance.IYunbaoH5Activity;
import com.galtenia.tapp.refactor.ui.insurance.InsuranceH5Activity;
import com.galtenia.tapp.refactor.ui.insurance.InsuranceNewActivity;
import com.galtenia.tapp.refactor.ui.insurance.InsuranceSearchActivity;
import com.galtenia.tapp.refactor.ui.insurance.InsuranceTypeActivity;
import com.galtenia.tapp.refactor.ui.insurance.InsuredDetailActivity;
import com.galtenia.tapp.refactor.ui.insurance.InsuredListActivity;
import com.galtenia.tapp.refactor.ui.insurance.MakeMoneyActivity;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The insurance shop, its types, search and product pages, the user's policies and customer service. */
public class InsuranceTest extends ServicesTestBase {

    /** The position of the list row whose view with the id shows the text, or -1. */
    private static int rowWith(RecyclerView list, int id, String text) {
        // Scans every adapter position in order and returns the first whose view with the given id
        // shows exactly the text. The -1 result lets callers use it as a readiness test inside
        // waitFor.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A position with no row view, or a row without that id, is skipped rather than
            // failing the search.
            TextView t = row == null ? null : row.findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return i;
        }
        return -1;
    }

    private static InsuranceNewActivity openShop() throws Exception {
        // visible() attaches the window so the RecyclerView lays out rows and row(...) can return
        // views for them.
        InsuranceNewActivity shop = Robolectric.buildActivity(InsuranceNewActivity.class).setup().visible().get();
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        // The shop counts as loaded only once a known product title appears, not merely once an
        // adapter is set. That way later rowWith calls see the server's products.
        waitFor("products listed", () -> list.getAdapter() != null && rowWith(list, R.id.tv_title, "司机意外险") >= 0);
        return shop;
    }

    @Test
    public void shopOpensAProductsOwnPageOrTheInsurePage() throws Exception {
        loginDriver();
        InsuranceNewActivity shop = openShop();
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        // A product whose record carries its own address opens the generic WebViewActivity with
        // that address under KEY_URL.
        row(list, rowWith(list, R.id.tv_title, "国内公路货运险")).performClick();
        Intent page = waitForStartedActivity("product page");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://insure.example/p100", page.getStringExtra(WebViewActivity.KEY_URL));

        // a product without its own page opens the platform's insure page for this user
        row(list, rowWith(list, R.id.tv_title, "司机意外险")).performClick();
        // The click starts the insure page on a later turn, hence waiting instead of reading
        // getNextStartedActivity directly.
        Intent insure = waitForStartedActivity("insure page");
        assertEquals(InsuranceH5Activity.class.getName(), insure.getComponent().getClassName());
        InsuranceH5Activity h5 = Robolectric.buildActivity(InsuranceH5Activity.class, insure).setup().get();
        // The expected address is the test server's "res" base plus the insure path and the
        // logged-in user's tjid, 10001.
        assertEquals(server.url("res") + "toubao/index?tjid=10001",
                shadowOf((WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreTypesListTheProductsOfATypeAndSearchFindsByName() throws Exception {
        loginDriver();
        InsuranceNewActivity shop = openShop();
        // tv_more opens the type screen; its intent is then used to build that activity.
        click(shop, R.id.tv_more);
        Intent types = waitForStartedActivity("type screen");
        assertEquals(InsuranceTypeActivity.class.getName(), types.getComponent().getClassName());
        InsuranceTypeActivity t = Robolectric.buildActivity(InsuranceTypeActivity.class, types).setup().visible().get();
        TabLayout tabs = t.findViewById(R.id.tab_layout);
        assertEquals("综合", tabs.getTabAt(0).getText().toString());
        // Four tabs are expected, with the first labelled 综合. Tab 3 is selected next.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(3).select();
        ViewPager pager = t.findViewById(R.id.view_pager);
        // Selecting a tab moves the pager asynchronously, so the test waits for the current item
        // before looking for its page.
        waitFor("page of the type", () -> pager.getCurrentItem() == 3);
        // The page for the selected tab is taken as the pager's last child, the one added after
        // the selection.
        RecyclerView products = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.recycler_view);
        // That type lists exactly one product, whose seller text is checked next.
        waitFor("products of 意外险", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        assertEquals("平顺保险股份有限公司", ((TextView) row(products, 0).findViewById(R.id.tv_seller)).getText().toString());

        // Invokes the toolbar's right-hand action directly with no view. It starts the search
        // screen synchronously, so getNextStartedActivity is read without waiting.
        t.onRightClick(null);
        Intent searching = shadowOf(t).getNextStartedActivity();
        assertEquals(InsuranceSearchActivity.class.getName(), searching.getComponent().getClassName());
        InsuranceSearchActivity search = Robolectric.buildActivity(InsuranceSearchActivity.class, searching).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("货运");
        click(search, R.id.tv_search);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The query 货运 matches two products on the server, and one of them must be 年度货运综合险.
        waitFor("results listed", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
        assertTrue(rowWith(found, R.id.tv_title, "年度货运综合险") >= 0);
    }

    @Test
    public void policiesAreListedAndShowTheirDetail() throws Exception {
        loginDriver();
        InsuranceNewActivity shop = openShop();
        RecyclerView list = shop.findViewById(R.id.recycler_view);
        // The policies link sits inside the first shop row, so that row's tv_insure_detail view is
        // clicked, not the row itself.
        row(list, 0).findViewById(R.id.tv_insure_detail).performClick();
        Intent policies = shadowOf(shop).getNextStartedActivity();
        assertEquals(InsuredListActivity.class.getName(), policies.getComponent().getClassName());
        InsuredListActivity l = Robolectric.buildActivity(InsuredListActivity.class, policies).setup().visible().get();
        ViewPager pager = l.findViewById(R.id.mVp);
        // The first pager page holds the list of all policies. It needs the visible activity so
        // its RecyclerView gets a size.
        RecyclerView all = pager.getChildAt(0).findViewById(R.id.recycler_view);
        waitFor("policies listed", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        assertEquals("已承保", ((TextView) row(all, 0).findViewById(R.id.tv_insurance_status)).getText().toString());
        // A positive height shows the list was laid out inside its page, not only given items.
        assertTrue(all.getHeight() > 0);
        tap(all, row(all, 0).findViewById(R.id.ll_item));
        // The detail screen starts on a later turn after the tap, so the test waits for it. Its
        // card-number field must show the plate from the first policy.
        Intent detail = waitForStartedActivity("policy detail");
        assertEquals(InsuredDetailActivity.class.getName(), detail.getComponent().getClassName());
        InsuredDetailActivity d = Robolectric.buildActivity(InsuredDetailActivity.class, detail).setup().get();
        assertEquals("京B54321", text(d, R.id.tv_card_number));
    }

    @Test
    public void customerServiceListsTheCompaniesAndTheirDetail() throws Exception {
        loginDriver();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        RecyclerView list = service.findViewById(R.id.recycler_view);
        // The server returns two companies. Clicking the first row starts the detail screen at
        // once.
        waitFor("companies listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        Intent detail = shadowOf(service).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        CustomerDetailActivity d = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        assertEquals("安泰财产保险股份有限公司", text(d, R.id.tv_title));
        // The phone field may hold more than the number, so only containment of 95500 is checked.
        assertEquals(true, text(d, R.id.tv_phone).contains("95500"));
        assertEquals("简介：专注公路货运保险，理赔快捷", text(d, R.id.tv_content));
    }

    @Test
    public void partnerPagesLoadTheirAddresses() throws Exception {
        loginDriver();
        // The extra keys "ruleUrl" and "tittle" are spelled as the activity reads them. The
        // address is loaded as given and the title goes to the toolbar.
        IYunbaoH5Activity page = Robolectric.buildActivity(IYunbaoH5Activity.class,
                new Intent(context(), IYunbaoH5Activity.class).putExtra("ruleUrl", "https://insure.example/p100")
                        .putExtra("tittle", "国内公路货运险")).setup().get();
        assertEquals("https://insure.example/p100", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("国内公路货运险", text(page, R.id.tv_toolbar_title));
        MakeMoneyActivity money = Robolectric.buildActivity(MakeMoneyActivity.class,
                new Intent(context(), MakeMoneyActivity.class).putExtra("money", "/earn").putExtra("rule", "rule")).setup().get();
        assertEquals("http://res.example/earn", shadowOf((WebView) money.findViewById(R.id.web)).getLastLoadedUrl());
        android.view.ViewGroup bar = money.findViewById(R.id.mytoolbar);
        // The rule button is found by its label among the toolbar's children, and each TextView
        // showing 规则说明 is clicked.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof TextView && "规则说明".equals(((TextView) bar.getChildAt(i)).getText().toString()))
                bar.getChildAt(i).performClick();
        Intent rule = shadowOf(money).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("https://app.example/rule", rule.getStringExtra("agreement_url"));
    }
}
