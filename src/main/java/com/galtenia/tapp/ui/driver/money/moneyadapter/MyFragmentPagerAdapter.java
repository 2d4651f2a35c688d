/*
 * Feeds a ViewPager from two parallel lists, pairing the fragment and the tab title at each index,
 * so the title list must hold at least as many entries as the fragment list. Pages leaving the
 * pager are hidden instead of removed, and shown again when the pager asks for them.
 */
package com.galtenia.tapp.ui.driver.money.moneyadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragment_list;
    private ArrayList<String> tab_title_list;

    private FragmentManager fragmentManager;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<String> tab_title, ArrayList<Fragment> fragment_lists) {

        super(fm);

        this.fragmentManager = fm;
        tab_title_list = tab_title;
        fragment_list = fragment_lists;
    }

    @Override
    public Fragment getItem(int position) {

        return fragment_list.get(position);
    }

    @Override
    public int getCount() {
        return fragment_list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_title_list.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Shows the fragment in case destroyItem hid it earlier.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    /**
     * 在destroyItem 中不移除fragment，只隐藏
     */
    @Override
    public void destroyItem (ViewGroup container, int position, Object object) {

        // Looks the fragment up by position and skips super, so it is only hidden here and never
        // detached.
        Fragment fragment = fragment_list.get(position);
        fragmentManager.beginTransaction().hide(fragment).commit();
    }
}
