/*
 * Hosts three tabs (partners, invites and the black list) in a ViewPager with a styled tab strip,
 * and sends refresh requests to whichever tab fragments exist. The pager adapter stores each
 * fragment in a field, both when it creates one in getItem and in instantiateItem, so the refresh
 * methods reach the live instances. Refreshes come from activity results (request 0 reloads the
 * black list, 1 the invites) and from a shared-data change for key NOTIFY_INVITE_DEAL_MSG, which
 * reloads partners and invites. The activity registers as a listener in onCreate and unregisters
 * in onDestroy.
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

public class InfoDiaoDuManagementActivity extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener
{
    private PagerSlidingTabStrip tabs;

    private DisplayMetrics dm;

    private CustomerPagerAdapter adaper;

    private InfoDiaoDuMyPartnerFragment partner;

    private InfoDiaoDuMyInviteFragment invite;

    private InfoDiaoDuBlackWhiteListFragment blackWhiteList;

    /**
     * Read from local shared data when the activity is created; public, so fragments can reach it
     * through their host.
     */
    public UserLoginInfo login;

    public static final int REQUEST_BLACK_WHITE_ADD_INFO = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_good_yard_management);

        Bundle bundle = getIntent().getExtras();
        login = ShareDataLocal.getInstance().getUserLoginInfo();

        initHeaderView();
        loadView();

        // Needed for onSharedPreferenceChanged to fire; paired with the unregister in onDestroy.
        ShareDataLocal.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareDataLocal.getInstance().unregister(this);
    }

    /**
     * 初始化view
     */
    private void loadView() {
        // Must be set before setTabsValue, which uses it to turn dp and sp into pixels.
        dm = getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager) findViewById(R.id.agent_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.agent_tabs);
        adaper = new InfoDiaoDuManagementActivity.CustomerPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adaper);

        // Bound after the pager has its adapter, so the strip can read the page titles.
        tabs.setViewPager(pager);
        // Converts with the screen density and truncates: at density 2.0 the underline is 1 dp = 2
        // px and the indicator 4 dp = 8 px.
        setTabsValue();
        topTitle.setText("我的调度圈");
        btnReturn.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
    }

    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue() {
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#45c01a"));
        // Selected tab text uses the same green as the indicator.
        tabs.setSelectedTextColor(Color.parseColor("#45c01a"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }

    public void refreshPartnerData() {
        // The fragment is null until the pager first builds its page, and then there is nothing to
        // refresh.
        if (partner != null) {
            partner.refreshDataList();
        }
    }

    public void refreshInviteData() {
        if (invite != null) {
            invite.refreshDataList();
        }
    }

    public void refreshBlackWhiteData() {
        if (blackWhiteList != null) {
            blackWhiteList.refreshDataList();
        }
    }

    @Override
    public void onBackPressed() {
        // When this activity is embedded in a parent activity, back is handled by the parent.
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
        // Results other than RESULT_OK are ignored, so a cancelled add leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BLACK_WHITE_ADD_INFO:
                    refreshBlackWhiteData();
                    break;
                // Request code 1 reloads the invites tab.
                case 1:
                    refreshInviteData();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("NOTIFY_INVITE_DEAL_MSG".equals(key)) {
            // The refreshes touch views, so they are posted to the UI thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    // 刷新已有调度
                    refreshPartnerData();
                    //刷新我的邀请
                    refreshInviteData();
                }
            });
        }
    }

    /**
     * Viewpager的Adapter
     */
    public class CustomerPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * The order here fixes each tab's position and the count of 3; getItem and instantiateItem
         * use the same order.
         */
        private final String[] titles = { "已有调度", "我的邀请", "黑名单" };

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

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 2 returns null, which getCount of 3 rules out.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (partner == null) {
                        partner = new InfoDiaoDuMyPartnerFragment();
                    }
                    fragment = partner;
                    break;
                case 1:
                    if (invite == null) {
                        invite = new InfoDiaoDuMyInviteFragment();
                    }
                    fragment = invite;
                    break;
                case 2:
                    if (blackWhiteList == null) {
                        blackWhiteList = new InfoDiaoDuBlackWhiteListFragment();
                    }
                    fragment = blackWhiteList;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fragments restored by the fragment manager skip getItem, so the fields are set here too.
            Object item = super.instantiateItem(container, position);
            // Casts by position, so each case must match the fragment type getItem creates there.
            switch (position) {
                case 0:
                    partner = (InfoDiaoDuMyPartnerFragment) item;
                    break;
                case 1:
                    invite = (InfoDiaoDuMyInviteFragment) item;
                    break;
                case 2:
                    blackWhiteList = (InfoDiaoDuBlackWhiteListFragment) item;
                    break;
            }
            return item;
        }
    }
}
