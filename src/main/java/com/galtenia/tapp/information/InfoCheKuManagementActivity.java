/*
 * Hosts three tabbed pages (partners, invitations, blacklist) in a ViewPager with a styled tab
 * strip, and routes refresh requests to those pages. It keeps a field for each page's fragment:
 * getItem creates them lazily, and instantiateItem captures whatever instance the pager actually
 * attaches. Results from child screens and a change to the "NOTIFY_INVITE_DEAL_MSG" key trigger
 * refreshes on the matching fragments, and each refresh method does nothing while its fragment is
 * null. The activity registers itself with ShareDataLocal in onCreate and unregisters in
 * onDestroy.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseFragmentActivity;
import com.galtenia.tapp.view.PagerSlidingTabStrip;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;

public class InfoCheKuManagementActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private CustomerPagerAdapter adaper;
    /**
     * Read once in onCreate and not reloaded while the activity lives.
     */
    public UserLoginInfo login;
    /**
     * Request code 0 for the blacklist add screen; onActivityResult treats the literal 1 as the
     * invitation request.
     */
    public static final int REQUEST_BLACK_WHITE_ADD_INFO = 0x0000;

    /**
     * These stay null until the pager first builds the matching page.
     */
    private InfoCheKuMyPartnerFragment partner;
    private InfoCheKuMyInviteFragment invite;
    private InfoCheKuBlackWhiteListFragment blackWhiteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.driver_good_yard_management);
        login = ShareDataLocal.getInstance().getUserLoginInfo();
        initHeaderView();
        loadView();
        // Paired with the unregister in onDestroy so the shared store stops calling back into a
        // destroyed activity.
        ShareDataLocal.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareDataLocal.getInstance().unregister(this);
    }

    private void loadView() {
        // Must be set before setTabsValue, which uses it to convert sizes.
        dm = getResources().getDisplayMetrics();
        ViewPager view_pager = (ViewPager) findViewById(R.id.agent_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.agent_tabs);
        adaper = new CustomerPagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adaper);
        tabs.setViewPager(view_pager);
        setTabsValue();
        // These header views are used after initHeaderView in onCreate has run.
        topTitle.setText("我的车队");
        btnReturn.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
    }

    /**
     * Converts dp and sp values to pixels for the current screen; for example, at density 3.0 the
     * 1dp underline becomes 3px and the 4dp indicator 12px.
     */
    private void setTabsValue() {
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#45c01a"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#45c01a"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }

    public class CustomerPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order here defines the positions that getItem and instantiateItem map to fragments,
         * and its length sets the page count of 3.
         */
        private final String[] titles = { "已有车库", "我的邀请", "黑名单" };

        public CustomerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Positions outside 0–2 return null, but getCount limits positions to the three titles.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragemnt = null;
            switch (position) {
            case 0:
                if (partner == null)
                    partner = new InfoCheKuMyPartnerFragment();
                fragemnt = partner;
                break;
            case 1:
                if (invite == null)
                    invite = new InfoCheKuMyInviteFragment();
                fragemnt = invite;
                break;
            case 2:
                if (blackWhiteList == null)
                    blackWhiteList = new InfoCheKuBlackWhiteListFragment();
                fragemnt = blackWhiteList;
                break;
            default:
                break;
            }
            return fragemnt;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back an existing fragment instead of calling getItem,
            // for example after a restore. Recording the returned instance keeps the fields
            // pointing at the fragments the pager really shows.
            Object item = super.instantiateItem(container, position);
            switch (position) {
            case 0:
                partner = (InfoCheKuMyPartnerFragment) item;
                break;
            case 1:
                invite = (InfoCheKuMyInviteFragment) item;
                break;
            case 2:
                blackWhiteList = (InfoCheKuBlackWhiteListFragment) item;
                break;
            default:
                break;
            }
            return item;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        default:
            break;
        }
    }

    public void refreshPartnerData() {
        if (partner != null)
            partner.refreshDataList();
    }

    public void refreshInviteData() {
        if (invite != null)
            invite.refreshDataList();
    }

    public void refreshBlackWhiteData() {
        if (blackWhiteList != null)
            blackWhiteList.refreshDataList();
    }

    @Override
    public void onBackPressed() {
        // When the activity is embedded in a parent activity, Back is handed to that parent
        // instead of closing only this screen.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results trigger a refresh; cancelled child screens leave the lists as
        // they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_BLACK_WHITE_ADD_INFO:
                refreshBlackWhiteData();
                break;
            case 1:
                refreshInviteData();
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Refreshing touches list views, so the work is posted to the UI thread; runOnUiThread
        // runs it at once if the callback is already on that thread.
        if (key.equals("NOTIFY_INVITE_DEAL_MSG")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPartnerData();
                    refreshInviteData();
                }
            });
        }
    }
}
