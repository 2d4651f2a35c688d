/*
 * Shows a list of insurance type entries as tabs, one fragment per entry, under a head bar whose
 * title depends on a classification number. start() packs the list and the classification into the
 * launching Intent, and initValue() reads them back through the two private getters. A
 * classification that is missing or equals -1 stops the screen with ProgramException.
 * MyPagerAdapter then builds pages, tab titles and the page count from mTypeBeans and
 * mClassification. The right-hand search icon opens a search screen with the same classification,
 * and onDestroy empties and drops the list.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceTypeBean;
import com.galtenia.tapp.refactor.network.exception.ProgramException;
import com.galtenia.tapp.refactor.ui.insurance.fragment.InsuranceTypeFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:险种类型详情
 */
public class InsuranceTypeActivity extends BaseHeadActivity {

    /**
     * Intent extra keys written by start() and read by the two getters, so both sides must use
     * these same constants.
     */
    private static final String KEY_TYPE_LIST = "key_type_list";
    private static final String KEY_CLASSIFICATION = "key_classification";
    private TabLayout mTabLayout = null;
    private ViewPager mViewPager = null;
    private List<InsuranceTypeBean> mTypeBeans = null;
    public int mClassification;

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_insurance_type;
    }

    /**
     * The list is cast to Serializable, so a List implementation that does not implement
     * Serializable fails here with ClassCastException.
     */
    public static void start(Activity from, List<InsuranceTypeBean> list, int classification) {
        Intent intent = new Intent(from, InsuranceTypeActivity.class);
        intent.putExtra(KEY_TYPE_LIST, (Serializable) list);
        intent.putExtra(KEY_CLASSIFICATION, classification);
        from.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        // getClassification already throws when the extra is absent, so -1 here means the caller
        // stored -1 or a value that getIntExtra could not read as an int.
        mClassification = getClassification();
        if (mClassification == -1) {
            throw new ProgramException("运行错误！");
        }
        // May be null when no list extra was sent, yet the adapter and setOffscreenPageLimit below
        // call methods on it, so callers must always supply a list.
        mTypeBeans = getInsuranceTypeListBean();
        // Only classifications 1 and 2 set a title and the search icon; any other value keeps the
        // head's default title.
        if (mClassification == 1) {
            setHeadTitle("物流保险超市").setRightDrawable(R.drawable.ic_white_search);
        } else if (mClassification == 2) {
            setHeadTitle("更多产品").setRightDrawable(R.drawable.ic_white_search);
        }

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit equal to the number of entries keeps every tab's fragment alive once created, so
        // switching tabs never rebuilds them; with 4 entries the limit is 4, which covers all 3
        // neighbours of any page.
        mViewPager.setOffscreenPageLimit(mTypeBeans.size());
    }

    @Override
    public void onRightClick(View rightView) {
        InsuranceSearchActivity.start(this, mClassification);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTypeBeans != null) {
            mTypeBeans.clear();
            mTypeBeans = null;
        }
    }

    /**
     * 获取险种分类
     *
     * @return 险种分类
     */
    private int getClassification() {
        // hasExtra is checked first because getIntExtra would quietly return -1 for a missing key;
        // a missing key throws instead.
        if (getIntent() != null && getIntent().hasExtra(KEY_CLASSIFICATION)) {
            return getIntent().getIntExtra(KEY_CLASSIFICATION, -1);
        } else {
            throw new ProgramException("运行错误！");
        }
    }

    /**
     * 获取数据
     *
     * @return 险种类型列表，没有时为 null
     */
    private List<InsuranceTypeBean> getInsuranceTypeListBean() {
        if (getIntent() != null && getIntent().hasExtra(KEY_TYPE_LIST)) {
            return (List<InsuranceTypeBean>) getIntent().getSerializableExtra(KEY_TYPE_LIST);
        }
        return null;
    }

    /**
     * The page count, each fragment and each tab title all come from the same index into
     * mTypeBeans. The list must therefore not change while the pager is showing.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists in the
            // FragmentManager yet. Each new fragment gets its own entry plus the shared
            // classification.
            return InsuranceTypeFragment.newInstance(mTypeBeans.get(position), mClassification);
        }

        @Override
        public int getCount() {
            return mTypeBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTypeBeans.get(position).getTypename();
        }
    }
}
