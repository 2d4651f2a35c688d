/*
 * Hosts three pages of TradingRecordListFragment behind a TabLayout, one per title in mTabTitle,
 * each fragment created from its tab title. The page count, the tab titles and the fragment
 * arguments all come from that one array. A "key_type" int extra, when present, chooses the page
 * shown first.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;
import com.galtenia.tapp.refactor.ui.account_funds.fragment.TradingRecordListFragment;

public class TradingRecordListActivity extends BaseHeadActivity {

    /**
     * Order matters: indexes 0, 1 and 2 are the page positions that a key_type extra selects.
     */
    public static String[] mTabTitle = {
            "全部",
            "支出",
            "收入"
    };

    private TabLayout mTabLayout = null;
    private ViewPager mViewPager = null;

    @Override
    public void initViews() {
        super.initViews();
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("交易记录");
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Called after the adapter is set so the tabs are built from its page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit equal to the page count keeps all three fragments alive instead of recreating
        // them when the user swipes away.
        mViewPager.setOffscreenPageLimit(mTabTitle.length);

        // The code treats the TabLayout's first child as the LinearLayout holding the tab views
        // and draws a divider between neighbouring tabs, inset 30 pixels at both ends.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_split_line3));
        linearLayout.setDividerPadding(30);

        if (getType() != -1) {
            mViewPager.setCurrentItem(getType());
        }
    }

    /**
     * Returns -1 when the extra is absent; otherwise the stored value, which is used directly as a
     * page index and so must fall within 0 to 2.
     */
    private int getType() {
        if (getIntent().hasExtra("key_type")) {
            return getIntent().getIntExtra("key_type", -1);
        }
        return -1;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_trading_record_list;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from its title; FragmentPagerAdapter calls this
            // only when it holds no fragment for that position yet.
            return TradingRecordListFragment.newInstance(mTabTitle[position]);
        }

        @Override
        public int getCount() {
            return mTabTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }
    }
}
