/*
 * Shows three tabs, all, insured and expired, each backed by its own fragment in a ViewPager
 * driven by IndictorCommonAdapter. A SmartTabLayout draws the tab strip. The toolbar, tab strip
 * and pager fields are filled by InsuredListActivity_ViewBinding before initViews runs.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.refactor.ui.insurance.adapter.IndictorCommonAdapter;
import com.galtenia.tapp.refactor.ui.insurance.fragment.InsuranceListWholeFragmentCopy;
import com.galtenia.tapp.refactor.ui.insurance.fragment.InsuredFragment;
import com.galtenia.tapp.refactor.ui.insurance.fragment.OverDueFragment;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class InsuredListActivity extends BaseActivity {

    /**
     * Assigned by InsuredListActivity_ViewBinding, so these fields must stay non-private.
     */
    MyToolBar toolbar;
    SmartTabLayout mTb;
    ViewPager mVp;
    /**
     * Tab titles; their order must match the order of the fragments list, since the adapter pairs
     * them by index.
     */
    private List<String> mIndicatorItems = new ArrayList<String>();

    @Override
    public int bindLayoutId() {
        return R.layout.activity_insured_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        initView();
    }

    private void initView() {
        toolbar.setTitleText(getResources().getString(R.string.insuredlist));

        mIndicatorItems.add("全部");
        mIndicatorItems.add("已承保");
        mIndicatorItems.add("已过期");

        List<Fragment> fragments = new ArrayList<Fragment>();
        InsuranceListWholeFragmentCopy wholeFragmentCopy = new InsuranceListWholeFragmentCopy();
        InsuredFragment insuredFragment = new InsuredFragment();
        OverDueFragment overDueFragment = new OverDueFragment();

        // The fragments are added in the same order as the titles above: all, insured, expired.
        fragments.add(wholeFragmentCopy);
        fragments.add(insuredFragment);
        fragments.add(overDueFragment);
        IndictorCommonAdapter adapter = new IndictorCommonAdapter(getSupportFragmentManager(), fragments, mIndicatorItems);
        mVp.setAdapter(adapter);
        // With three pages, a limit of 2 keeps all of them alive; from page 0, pages 1 and 2 stay
        // within two steps.
        mVp.setOffscreenPageLimit(2);
        // Must come after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        mTb.setViewPager(mVp);
    }
}
