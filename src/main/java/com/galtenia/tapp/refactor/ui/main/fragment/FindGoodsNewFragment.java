/*
 * Builds a two-tab screen in which a TabLayout sits above a ViewPager. The pager's pages are a
 * FindGoodsOneFragment and a GrabGoodsFragment, and the tab titles come from mTabTitle. initViews
 * looks up the two widgets and initValue then wires them together, so initValue depends on
 * initViews having run first. Each tab gets an inflated custom label, and a selection listener
 * keeps the selected label at 18sp bold in the main color and the others at 14sp regular in gray.
 */
package com.galtenia.tapp.refactor.ui.main.fragment;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.GrabGoodsFragment;

import util.xgway.utillibrary.StatusBarUtils;

public class FindGoodsNewFragment extends BaseFragment {
    //    tab的标题
    public static String[] mTabTitle = {"找货", "抢货路线"};

    private TabLayout mTabLayout = null;
    private ViewPager mViewPager = null;

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_find_goods;
    }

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
        // Pads the tab row down by the status bar height in pixels so the tabs start below that
        // strip.
        mTabLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);

        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // With only two pages, a limit of 2 keeps both page fragments alive while swiping, so
        // neither is rebuilt when the user returns to it.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        //        关联mTabLayout和mViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setBackgroundColor(Color.WHITE);

        // This loop must come after setupWithViewPager, which rebuilds the tabs from the adapter's
        // titles and would discard custom views set earlier; the null check covers getTabAt
        // returning null.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));
            }
        }

        // Restyles labels on later selection changes to match the two styles used in getTabView;
        // it only acts when a tab's custom view is itself a TextView.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setTextSize(18);
                    tv.getPaint().setFakeBoldText(true);//设置字体加粗
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();

                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setTextSize(14);
                    tv.getPaint().setFakeBoldText(false);
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_color));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates the label for currentPosition, titled from mTabTitle; position 0 is styled as
     * selected here to match setCurrentItem(0), because the listener added later does not fire for
     * the tab that is already selected.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_view, null);
        TextView textView = (TextView) view.findViewById(R.id.text_view);

        textView.setText(mTabTitle[currentPosition]);

        if (currentPosition == 0) {//选中的tab
            textView.setTextSize(18);
            textView.getPaint().setFakeBoldText(true);//设置字体加粗
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));
        } else {
            textView.setTextSize(14);
            textView.getPaint().setFakeBoldText(false);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_color));

        }
        return view;
    }

    //    TabLayout的ViewPager适配器
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when its FragmentManager has no fragment
            // for that position yet, so each call builds a new instance.
            if (position == 0) {
                return new FindGoodsOneFragment();
            }
            else if (position == 1) {
                return GrabGoodsFragment.newInstance();
            }
            return null;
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
