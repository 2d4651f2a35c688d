/*
 * Pager adapter over a fixed list of fragments, with tab titles taken from a parallel list. The
 * page count comes from the fragment list alone, so the title list must be at least as long, or
 * getPageTitle throws for the extra positions.
 */
package com.galtenia.tapp.refactor.ui.insurance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles, matched by index.
 */
public class IndictorCommonAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept as passed; the adapter makes no copy of them.
     */
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public IndictorCommonAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
