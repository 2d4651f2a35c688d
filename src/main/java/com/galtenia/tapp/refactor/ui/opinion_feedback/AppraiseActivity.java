/*
 * Shows the user's ratings as two swipeable tabs under a titled head bar. initViews looks up the
 * tab strip and the pager. initValue then attaches a pager adapter that creates one
 * AppraiseFragment per entry of mTabTitle, passing the tab index so each page knows which list it
 * shows, and links the tab strip to the pager.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;

/**
 * 评价
 */
public class AppraiseActivity extends BaseHeadActivity {

    /**
     * title
     */
    public static String[] mTabTitle = new String[]{"收到的评价", "发布的评价"};

    private TabLayout tab_layout = null;
    private ViewPager view_pager = null;


    @Override
    public void initViews() {
        super.initViews();
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("我的评价");

        // Relies on initViews having already found view_pager and tab_layout. The tabs are linked
        // after the adapter is set so they take their titles from getPageTitle.
        view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        tab_layout.setupWithViewPager(view_pager);

        view_pager.setOffscreenPageLimit(mTabTitle.length);
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_appraise;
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
            // Index 0 is the received-ratings tab and 1 the published one, in the order of
            // mTabTitle; the fragment reads the index back in getType.
            return AppraiseFragment.newInstance(position);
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
