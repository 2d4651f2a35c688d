/*
 * Hosts a tabbed pager of four WaybillFragment pages, one per waybill status. initViews finds the
 * tab layout and pager, and initValue then sets up the pager adapter from mTypeBeans and links the
 * tabs to it. Each page gets its status id through WaybillFragment.newInstance.
 */
package com.galtenia.tapp.refactor.ui.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseHeadFragment;
import com.galtenia.tapp.refactor.network.entity.other.TypeBean;

import java.util.ArrayList;
import java.util.List;

import util.xgway.utillibrary.StatusBarUtils;

public class WaybillMainFragment extends BaseHeadFragment {

    private TabLayout mTabLayout = null;
    private ViewPager mViewPager = null;

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_main_waybill;
    }

    @Override
    public void initViews() {
        super.initViews();
        // initValue uses both fields without a null check, so they must be found first.
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }


    /**
     * Each id is the status string a page sends to its presenter; id "3" is also the one that
     * turns on the appraise button in WaybillFragment.
     */
    private List<TypeBean> mTypeBeans = new ArrayList<TypeBean>() {
        {
            add(new TypeBean("1", "待确认"));
            add(new TypeBean("2", "运输中"));
            add(new TypeBean("3", "已完成"));
            add(new TypeBean("4", "已取消"));
        }
    };

    @Override
    public void initValue() {
        super.initValue();

        //设置状态栏高度
        findViewById(R.id.ll_container).setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);


        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mTypeBeans.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTypeBeans.get(position).getName();
            }

            @Override
            public Fragment getItem(int position) {
                return WaybillFragment.newInstance(mTypeBeans.get(position).getId());
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // With four pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
    }


    @Override
    protected boolean isExistHead() {
        return false;
    }
}
