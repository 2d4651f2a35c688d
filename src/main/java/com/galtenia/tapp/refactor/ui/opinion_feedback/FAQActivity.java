/*
 * Shows the frequently-asked-questions page as four swipeable tabs under a titled head bar, one
 * tab per entry of mTabTitle. initViews finds the tab strip and the pager. initValue then attaches
 * a pager adapter and links the tabs to it, so the tab labels come from getPageTitle.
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
 * 常见问题
 */
public class FAQActivity extends BaseHeadActivity {

    /**
     * title
     */
    public static String[] mTabTitle = new String[]{"软件使用", "支付交易", "登录异常", "修改个人"};

    private TabLayout tab_layout = null;
    private ViewPager view_pager = null;


    @Override
    public void initViews() {
        super.initViews();
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("常见问题");
        view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        tab_layout.setupWithViewPager(view_pager);

        // With four titles the limit is 4, more than the three other pages, so every tab stays
        // created once it has loaded.
        view_pager.setOffscreenPageLimit(mTabTitle.length);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_faq;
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
            // Every tab gets a new FAQFragment without arguments, so no page is told which tab it
            // belongs to.
            return new FAQFragment();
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
