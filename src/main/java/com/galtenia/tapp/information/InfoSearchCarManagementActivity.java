/*
 * Hosts a tabbed pager of search-result fragments (optional responsibility tab, circle, hall) and
 * the shared header they drive. Each tab is a TabInfo holding its type, title, request code and
 * lazily created fragment. The list order is the page order used by the adapter and the page
 * listener. Fragments push titles back through updateTitleInfo. The activity routes activity
 * results and its own resume and pause events to the right fragment, since the search screen is
 * started here and its results arrive here first.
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

import java.util.ArrayList;
import java.util.List;

public class InfoSearchCarManagementActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public UserLoginInfo login;
    /**
     * Detail codes 0, 1 and 6 are mapped to search codes 3, 4 and 5 by getTabInfoByRequestCode, so
     * both kinds of result find the same tab.
     */
    public final static int REQUEST_HALL_DETAIL = 0;
    public final static int REQUEST_CIRCLE_DETAIL = 1;
    public final static int REQUEST_SEARCH_DATA_HALL = 3;
    public final static int REQUEST_SEARCH_DATA_CIRCLE = 4;
    public final static int REQUEST_SEARCH_DATA_RESP = 5;
    public final static int REQUEST_RESP_DETAIL = 6;

    private ViewPager pager;

    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private CustomerPagerAdapter adaper;
    private final List<TabInfo> tabInfoList = new ArrayList<TabInfo>();
    /**
     * Tracks the visible page. The header title, the refresh buttons, doNext's request code and
     * the lifecycle forwarding all read it.
     */
    private TabInfo selectedTab;

    /**
     * Example: REQUEST_CIRCLE_DETAIL (1) becomes 4 and returns the circle tab. The result is null
     * when no tab carries the code, such as a responsibility code when that tab was not added.
     */
    public TabInfo getTabInfoByRequestCode(int requestCode){
        if(requestCode==REQUEST_HALL_DETAIL){
            requestCode = REQUEST_SEARCH_DATA_HALL;
        }
        if(requestCode==REQUEST_CIRCLE_DETAIL){
            requestCode = REQUEST_SEARCH_DATA_CIRCLE;
        }
        if(requestCode==REQUEST_RESP_DETAIL){
            requestCode = REQUEST_SEARCH_DATA_RESP;
        }
        TabInfo tabInfo =null;
        for(TabInfo tab:tabInfoList){
            if(tab.requestCode==requestCode){
                tabInfo = tab;
                break;
            }
        }
        return tabInfo;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_search_goods_list_management);
        ShareDataLocal sdl = ShareDataLocal.getInstance();
        login = sdl.getUserLoginInfo();
        sdl.register(this);
        // The responsibility tab is added only when the stored flag is 1, so page 0 is either that
        // tab or the circle tab, and the hall tab is always last.
        if (sdl.getIntValue("have_resp_route", 0) == 1) {
            tabInfoList.add(new TabInfo(TabType.RESP, "责任货源", REQUEST_SEARCH_DATA_RESP,false));
        }
        tabInfoList.add(new TabInfo(TabType.CIRCLE, "圈子", REQUEST_SEARCH_DATA_CIRCLE));
        tabInfoList.add(new TabInfo(TabType.HALL, "大厅", REQUEST_SEARCH_DATA_HALL));
        selectedTab = tabInfoList.get(0);
        initHeaderView();
        loadView();
    }

    /**
     * Titles are stored even for unselected tabs. refreshHeader displays only the selected tab's
     * title, so a stored title appears when its tab is selected.
     */
    public void updateTitleInfo(int reqcode, String titleStr) {
        TabInfo tabInfo = getTabInfoByRequestCode(reqcode);
        if(tabInfo!=null){
            tabInfo.title = titleStr;
        }
        refreshHeader();
    }
    public void doBack(View view) {
        finish();
    }
    public void doNext(View view) {
        Intent intent = new Intent(this,InfoSearchCarsKeyActivity.class);

        // The search code tells onActivityResult which tab's fragment receives the criteria.
        startActivityForResult(intent,selectedTab.requestCode);
    }

    /**
     * A hall tab shows btnShua and a circle tab shows btnShua2. Tabs that do not need auto-refresh
     * hide both. Any other type that needs it leaves the buttons as they were.
     */
    public void refreshHeader() {
        topTitle.setText(selectedTab.title);
        if (selectedTab.needAutoRefresh) {
            if (selectedTab.type == TabType.HALL) {
                btnShua2.setVisibility(View.GONE);
                btnShua.setVisibility(View.VISIBLE);
            } else if (selectedTab.type == TabType.CIRCLE) {
                btnShua.setVisibility(View.GONE);
                btnShua2.setVisibility(View.VISIBLE);
            }
        } else {
            btnShua.setVisibility(View.GONE);
            btnShua2.setVisibility(View.GONE);
        }
    }

    private void loadView() {
        dm = this.getResources().getDisplayMetrics();

        pager = (ViewPager) findViewById(R.id.agent_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.agent_tabs);
        adaper = new CustomerPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adaper);
        tabs.setViewPager(pager);
        setTabsValue();
        btnReturn.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setText("查询");
        selectedTab = tabInfoList.get(0);
        refreshHeader();
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The button states set here are defaults. refreshHeader then overrides them for
                // the new tab, so it must run last.
                selectedTab = (tabInfoList.get(position));
                btnReturn.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                btnShua.setVisibility(View.VISIBLE);
                btnShua2.setVisibility(View.GONE);
                refreshHeader();
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the selected tab's fragment is resumed, and onPause pauses only that one. Any
        // periodic refresh therefore runs for the visible tab only.
        if(adaper!=null){
            adaper.notifyDataSetChanged();
        }
        if(selectedTab!=null&&selectedTab.fragment!=null){
            selectedTab.fragment.onFragmentResume();
        }
    }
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
    /**
     * getItem creates each fragment once and caches it on its TabInfo, so later lookups by request
     * code reach the live instance.
     */
    public class CustomerPagerAdapter extends FragmentPagerAdapter {
        public CustomerPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabInfoList.get(position).title;
        }
        @Override
        public int getCount() {

            return tabInfoList.size();
        }
        @Override
        public Fragment getItem(int position) {
            TabInfo tabInfo = tabInfoList.get(position);
            if(tabInfo.fragment ==null) {
                tabInfo.fragment = produceFragment(tabInfo.type);
            }
            return tabInfo.fragment;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fragments restored by the fragment manager skip getItem, so the tab keeps them here too.
            Object item = super.instantiateItem(container, position);
            tabInfoList.get(position).fragment = (BaseFragment) item;
            return item;
        }
    }
    /**
     * Maps each tab type to its fragment class.
     */
    private BaseFragment produceFragment(TabType tabType){
        BaseFragment fragment=null;
        switch (tabType){
            case HALL:
                fragment = new InfoSearchCarHallFragment();
                break;
            case CIRCLE:
                fragment = new InfoSearchCarCircleFragment();
                break;
            case RESP:
                fragment = new InfoSearchByRespFragment();
                break;
        }

        return fragment;
    }
    @Override
    public void onBackPressed() {
        // When this activity is embedded in a parent activity, back handling is left to the
        // parent.
        if(getParent()!=null){
            getParent().onBackPressed();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Results with no matching tab are dropped.
            TabInfo target = getTabInfoByRequestCode(requestCode);
            if(target==null){
                return;
            }
            // A return from a detail screen reloads the tab's data. A returning search screen
            // passes its intent on so the fragment can read the new criteria.
            switch (requestCode) {
                case REQUEST_HALL_DETAIL:
                case REQUEST_CIRCLE_DETAIL:
                case REQUEST_RESP_DETAIL:
                    if(target.fragment!=null){
                        target.fragment.refreshData();
                    }
                    break;
                case REQUEST_SEARCH_DATA_HALL:
                case REQUEST_SEARCH_DATA_CIRCLE:
                case REQUEST_SEARCH_DATA_RESP:
                    if(target.fragment!=null){
                        target.fragment.onActivityResult(requestCode, resultCode, data);
                    }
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
    protected void onPause() {
        super.onPause();
        if(selectedTab!=null&&selectedTab.fragment!=null){
            selectedTab.fragment.onFragmentPause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so this listener stops getting preference
        // changes once destroyed.
        ShareDataLocal.getInstance().unregister(this);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the invite-message key triggers work, which is posted to the UI thread because the
        // change callback may arrive elsewhere.
        if(key.equals("NOTIFY_INVITE_DEAL_MSG")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }
}
