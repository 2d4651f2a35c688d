/*
 * Shows the news screen as a tab strip over a pager: the first tab lists notices and each further
 * tab shows one news category. initValue asks the presenter for the category list. When it
 * arrives, getnewsclassSuc builds one fragment and one title per tab and hands both to the tab
 * layout together with the pager. initViews makes the status bar area and toolbar transparent and
 * wires the back arrow to close the screen. The view fields are assigned by
 * NewsActivity_ViewBinding.
 */
package com.galtenia.tapp.refactor.ui.news;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsBean;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INews;
import com.galtenia.tapp.refactor.network.mvp.presenter.news.NewsPresenter;
import com.galtenia.tapp.refactor.ui.news.fragment.NewsInfoFragment;
import com.galtenia.tapp.refactor.ui.news.fragment.NoticeFragment;
import com.galtenia.tapp.widget.MyToolBar;
import com.yanzhenjie.sofia.Sofia;
import com.yanzhenjie.sofia.StatusView;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseMvpActivity<INews.IPresenter> implements INews.IView {


    StatusView statusView;
    MyToolBar toolbar;
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    List<NewsBean> list;
    @Override
    public void getnewsclassSuc(List<NewsBean> list) {
        this.list = list;
        ArrayList<Fragment> mFragments = new ArrayList<>();
        // Holds one more slot than there are categories because index 0 is the notice tab; with 4
        // categories the array has 5 titles, and the categories fill indexes 1 to 4.
        String[] mTitles=new String[list.size()+1];
        NoticeFragment noticeFragment=new NoticeFragment();
        mFragments.add(noticeFragment);
        mTitles[0]="公告";
        for (int i=0;i<list.size();i++)
        {
            // Each category gets its own fragment, which stores the bean in its arguments so that
            // tab's list requests use that category's id.
            NewsInfoFragment fragment=new NewsInfoFragment(list.get(i));
            mFragments.add(fragment);
            mTitles[i+1]=list.get(i).getName();
        }
        // Fragments and titles are built in the same order, so position n in the pager always
        // carries title n.
        mTabLayout.setViewPager(mViewPager,mTitles,this,mFragments);
    }

    @Override
    protected INews.IPresenter createPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        Sofia.with(this).navigationBarBackground(ContextCompat.getDrawable(this,R.color.black)) // 虚拟导航键背景色。
                .invasionStatusBar() // 设置侵入状态栏。
                .statusBarBackground(Color.WHITE) // 状态栏背景色。
                .statusBarDarkFont();
        // mutate() gives each view its own drawable, so setting alpha to 0 does not change other
        // views that share the same background resource.
        statusView.getBackground().mutate().setAlpha(0);
        toolbar.getBackground().mutate().setAlpha(0);
        toolbar.setTitleText("资讯中心")
                .setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initValue() {
        super.initValue();
        // Starts the category request; no tabs exist until getnewsclassSuc is called.
        mPresenter.getnewsclass();
        // Applies white to the toolbar background and, from API 21 on, to the status bar.
        setThemeColor(R.color.gray99, R.color.white);

    }

    private void setThemeColor(int primaryColor, int themeColor) {
        toolbar.setBackgroundResource(themeColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, themeColor));
        }
    }


    @Override
    protected boolean isExistHead() {
        return false;
    }
}
