/*
 * Hosts three child pages in one container and switches between them from a radio group. On first
 * creation, initView builds the three fragments and loads them together with the first one
 * showing. After a restore, it looks up the instances the fragmentation library has already
 * re-created. The array keeps the current references so the radio listener can show one page and
 * hide the others.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.widget.RadioGroup;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.ship.departure_child.DepartureChildFragment;
import com.galtenia.tapp.ui.driver.ship.departure_child.DepartureChildHistoryFragment;
import com.galtenia.tapp.ui.driver.ship.departure_child.DepartureChildSourceFragment;
import com.galtenia.tapp.ui.driver.utils.base.BaseFragment;
import com.galtenia.tapp.ui.driver.utils.base.MySupportFragment;

import me.yokeyword.fragmentation.ISupportFragment;

public class DdepartureFragment extends BaseFragment {
    /**
     * Indices into mySupportFragments and into the array passed to loadMultipleRootFragment; both
     * arrays use this order.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    MySupportFragment[] mySupportFragments = new MySupportFragment[3];

    @Override
    protected int getLayout() {
        return R.layout.fragment_departure;
    }

    RadioGroup rg01;

    @Override
    protected void loadBaseData() {
    }

    @Override
    protected void initView() {
        MySupportFragment fragment = findChildFragment(DepartureChildFragment.class);
        // Only the first child is looked up. Finding it is taken to mean all three are attached,
        // so the other two are fetched without a null check.
        if (fragment == null) {
            mySupportFragments[FIRST] = DepartureChildFragment.newInstance();
            mySupportFragments[SECOND] = DepartureChildHistoryFragment.newInstance();
            mySupportFragments[THIRD] = DepartureChildSourceFragment.newInstance();

            ISupportFragment[] fragments = new ISupportFragment[3];
            fragments[FIRST] = mySupportFragments[FIRST];
            fragments[SECOND] = mySupportFragments[SECOND];
            fragments[THIRD] = mySupportFragments[THIRD];
            // Position 0 makes DepartureChildFragment the visible page, and the other two are
            // added hidden.
            loadMultipleRootFragment(R.id.fl_fragment1, 0, fragments);

        } else {
            // 库已经做了Fragment恢复,这里只需取回已有的子Fragment引用
            mySupportFragments[FIRST] = fragment;
            mySupportFragments[SECOND] = findChildFragment(DepartureChildHistoryFragment.class);
            mySupportFragments[THIRD] = findChildFragment(DepartureChildSourceFragment.class);

        }

        rg01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id, which equals checkedId in this callback. Any other
                // id leaves the current page showing.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.departure_car:
                        showHideFragment(mySupportFragments[FIRST]);
                        break;
                    case R.id.departure_history:
                        showHideFragment(mySupportFragments[SECOND]);
                        break;
                    case R.id.departure_source:
                        showHideFragment(mySupportFragments[THIRD]);

                        break;
                    default:
                        break;
                }
            }
        });
    }


}
