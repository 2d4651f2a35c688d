/*
 * Hosts a two-page payment screen whose ViewPager and RadioGroup mirror each other: checking a
 * radio button moves the pager, and swiping the pager checks the matching button. initValue builds
 * the pages into the shared fragmentList, and the inner FragmentPagerAdapter hands them out from
 * it. Index 0 is the EwmSelfOilingFragment and index 1 the OrderConfirmationActivity page,
 * matching the two buttons. Back presses go first to the page registered through
 * setSelectedFragment, then to the fragment back stack, then to the default handling.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.refactor.ui.oil.fragment.EwmSelfOilingFragment;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OrderConfirmationActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class SelfOilingActivity extends BaseActivity implements BackHandledInterface{


    private MyToolBar mMytoolbar;
    private RadioButton mRbOilingEwm;
    private RadioButton mRbOilingPay;
    private RadioGroup mRgOilingType;
    private ViewPager mVp;
    private List<Fragment> fragmentList;

    @Override
    public int bindLayoutId() {

        return R.layout.activity_self_oiling;
    }

    @Override
    public void initViews() {

        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mRbOilingEwm = (RadioButton) findViewById(R.id.rb_oiling_ewm);
        mRbOilingPay = (RadioButton) findViewById(R.id.rb_oiling_pay);
        mRgOilingType = (RadioGroup) findViewById(R.id.rg_oiling_type);
        mVp = (ViewPager) findViewById(R.id.vp_content);

        // Radio ids map to pager positions 0 and 1; any other id leaves the page unchanged.
        mRgOilingType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // viewpager切换
                if (checkedId == mRbOilingEwm.getId()) {
                    mVp.setCurrentItem(0);
                } else if (checkedId == mRbOilingPay.getId()) {
                    mVp.setCurrentItem(1);
                }

            }
        });

        // Calling setChecked on a button that is already checked raises no new change event, so
        // these two listeners do not loop when one drives the other.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 同步选中的单选按钮
                if (position == 0) {
                    mRbOilingEwm.setChecked(true);

                } else if (position == 1) {
                    mRbOilingPay.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initValue() {

        super.initValue();
        // The right-hand title text opens the station list so the user can switch stations.
        mMytoolbar.setTitleText("加油支付").setTitleRightText("更换站点");

        //设置titlebar监听
        mMytoolbar.setTitleRightClickListener(view -> {
            Intent intent = new Intent(SelfOilingActivity.this, OilStationListActivity.class);
            startActivity(intent);
        });

        // The order of this list is the page order both listeners rely on. It must be filled
        // before the adapter is set, because getItem and getCount read it.
        fragmentList = new ArrayList<>();
        fragmentList.add(new EwmSelfOilingFragment());
        fragmentList.add(new OrderConfirmationActivity());

        mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from the list; the adapter never creates fragments
            // itself.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * A page sets this through BackHandledInterface. While it is null, back presses go straight to
     * the back-stack check.
     */
    private OrderConfirmationActivity orderConfirmationActivity;

    @Override
    public void setSelectedFragment(OrderConfirmationActivity selectedFragment) {
        this.orderConfirmationActivity = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // If the registered page returns true, it has consumed the back press and nothing else
        // runs.
        if (orderConfirmationActivity == null || !orderConfirmationActivity.onBackPressed()) {

            // With an empty back stack the activity handles back normally; otherwise only the top
            // fragment transaction is popped.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }

        }
    }

}
