/*
 * Builds a two-tab pager inside this fragment. onCreateView keeps one inflated root view, and init
 * runs on every call: it creates fresh NormalFragment1 and NotActiveFragment1 pages and pairs them
 * with two tab titles in matching list order. A MyFragmentPagerAdapter then takes both lists and
 * is shared by the ViewPager and TabLayout.
 */
package com.galtenia.tapp.ui.driver.money.moneyfragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.money.moneyadapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class DdirectFragment extends Fragment {
    private View mRootView;
    private MyFragmentPagerAdapter adapter;
    private ArrayList<String> tab_title_list = new ArrayList<>();
    private ArrayList<Fragment> fragment_list = new ArrayList<>();
    private NormalFragment1 mNormalFragment;
    private NotActiveFragment1 mNotActiveFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and kept across view recreations, but init below
        // still runs on every call, so the pager is rebuilt with new page fragments each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_direct, container, false);

        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        init();
        return mRootView;
    }
    private void init() {
        TabLayout mTabLayout = mRootView.findViewById(R.id.my_tablayout);
        ViewPager mViewPager = mRootView.findViewById(R.id.my_viewpager);
        // Both lists are cleared before refilling so repeated init calls keep them at exactly two
        // entries, with index 0 pairing the first title with mNormalFragment.
        tab_title_list.clear();
        fragment_list.clear();
        tab_title_list.add("正常");
        tab_title_list.add("未激活");
        mNormalFragment = new NormalFragment1();
        mNotActiveFragment = new NotActiveFragment1();
        fragment_list.add(mNormalFragment);
        fragment_list.add(mNotActiveFragment);
        //给TabLayout添加Tab标签，绑定ViewPager
        mTabLayout.addTab(mTabLayout.newTab().setText(tab_title_list.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(tab_title_list.get(1)));
        //实例化ViewPager适配器
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), tab_title_list, fragment_list);
        //绑定适配器
        mViewPager.setAdapter(adapter);
        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment rather than the activity; setupWithViewPager then links tab selection and page
        // swipes.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
