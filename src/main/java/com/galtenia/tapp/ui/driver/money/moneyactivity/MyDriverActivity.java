/*
 * Switches between two fragments inside fl_content. initView creates one DdirectFragment and one
 * IndirectFragment1 and adds the first through FragmentManagerHelper, so it is showing at start.
 * onViewClicked closes the screen for lin_back or switches fragments for rb0 and rb1.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.toolutils.FragmentManagerHelper;
import com.galtenia.tapp.ui.driver.money.moneyfragment.DdirectFragment;
import com.galtenia.tapp.ui.driver.money.moneyfragment.IndirectFragment1;

public class MyDriverActivity extends BaseActivity {
    RadioButton rb0;
    RadioButton rb1;
    RadioGroup radioGroup;
    LinearLayout linBack;
    FrameLayout flContent;
    private DdirectFragment dDirectFragment;
    private IndirectFragment1 indirectFragment1;
    private FragmentManagerHelper fmHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_driver;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fragments are created once here and the same instances are reused on every switch.
        fmHelper = new FragmentManagerHelper(getSupportFragmentManager(), R.id.fl_content);
        dDirectFragment = new DdirectFragment();
        indirectFragment1 = new IndirectFragment1();
        fmHelper.add(dDirectFragment);
    }

    /**
     * Views are told apart by id, and any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.rb0:
                fmHelper.switchFragment(dDirectFragment);
                break;
            case R.id.rb1:
                fmHelper.switchFragment(indirectFragment1);
                break;
            default:
                break;
        }
    }
}
