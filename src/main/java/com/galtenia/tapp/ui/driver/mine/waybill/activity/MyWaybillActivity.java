/*
 * Shows three waybill lists in swipeable pages with a tab strip above them, opening on the page
 * whose index arrives in the launching intent. initView sets up the toolbar, fills the tab titles,
 * builds the pager, and only then jumps to the requested page, because the adapter must be
 * attached before setCurrentItem has pages to move to.
 */
package com.galtenia.tapp.ui.driver.mine.waybill.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.NYBaseActivity;
import com.galtenia.tapp.refactor.ui.insurance.adapter.IndictorCommonAdapter;
import com.galtenia.tapp.ui.driver.mine.waybill.fragment.AllWaybillFragment;
import com.galtenia.tapp.ui.driver.mine.waybill.fragment.CompletedFragment;
import com.galtenia.tapp.ui.driver.mine.waybill.fragment.PendingFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 我的运单页
 */
public class MyWaybillActivity extends NYBaseActivity {
    /**
     * These four views are assigned by MyWaybillActivity_ViewBinding and must be set before
     * initView uses them.
     */
    TextView tvToolbarTitle;
    Toolbar toolBar;
    SmartTabLayout viewpagerTab;
    ViewPager vpViewpager;

    private List<String> mIndicatorItems = new ArrayList<>();

    public static final String INDEX = "index";
    private int index;

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolBar);
        // requireNonNull throws right here if the theme supplies no action bar, instead of failing
        // on a later call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText("我的运单");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> finish());

        // Titles are added before the pager is built because the adapter receives this list, and
        // their order must match the fragment order in initPagerAdapter.
        mIndicatorItems.add("全部");
        mIndicatorItems.add("待处理");
        mIndicatorItems.add("已完成");

        initPagerAdapter();

        // Index 0 is used when the extra is absent. Passing false switches pages without the
        // scroll animation.
        index = getIntent().getIntExtra(INDEX, 0);
        vpViewpager.setCurrentItem(index, false);

    }

    private void initPagerAdapter() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(AllWaybillFragment.newInstance());
        fragmentList.add(PendingFragment.newInstance());
        fragmentList.add(CompletedFragment.newInstance());

        IndictorCommonAdapter pagerAdapter = new IndictorCommonAdapter(getSupportFragmentManager(), fragmentList, mIndicatorItems);
        vpViewpager.setAdapter(pagerAdapter);
        // With three pages and a limit of 2, every page stays in memory whichever one is shown.
        vpViewpager.setOffscreenPageLimit(2);
        viewpagerTab.setViewPager(vpViewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_waybill_layout;
    }
}
