/*
 * Hosts two child fragments in fl_content: DcheakCargoFragment at index FIRST and
 * GrabGoodsFragment at index SECOND. The radio group switches between them. The static rg_status
 * chooses which child is visible at load and which radio button showTitleStatus checks. The
 * children can switch tabs through replace and replace2, and onDestroy resets the state to the
 * first tab.
 */
package com.galtenia.tapp.ui.driver.ship;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.GrabLineBean;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.DcheakCargoFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.GrabGoodsFragment;
import com.galtenia.tapp.ui.driver.utils.base.BaseFragment;
import com.galtenia.tapp.ui.driver.utils.base.MySupportFragment;
import com.yanzhenjie.sofia.StatusView;

public class FindGoodsFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rg_01)
    RadioGroup rg01;

    @BindView(R.id.rb_find_goods)
    RadioButton findRb;

    @BindView(R.id.rb_grab_goods)
    RadioButton grabRb;

    @BindView(R.id.fl_content)
    FrameLayout frameLayout;

    @BindView(R.id.status_view)
    StatusView statusView;


    /**
     * Toolbar的几种状态
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    /**
     * Static, so its value is shared by all instances and outlives one instance until onDestroy
     * sets it back to 0.
     */
    private static int rg_status = 0;

    /**
     * Indexed by FIRST and SECOND; both slots are filled in initView before any listener can use
     * them.
     */
    MySupportFragment[] fragments = new MySupportFragment[2];


    public static FindGoodsFragment newInstance() {
        Bundle args = new Bundle();
        FindGoodsFragment fragment = new FindGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

        // After a restore, the children already exist, so they are looked up instead of being
        // created and loaded a second time.
        MySupportFragment firstFragment = findChildFragment(DcheakCargoFragment.class);
        if (firstFragment == null) {
            fragments[FIRST] = DcheakCargoFragment.newInstance();
            fragments[SECOND] = GrabGoodsFragment.newInstance();

            // rg_status picks which of the two loaded children starts visible, so a SECOND left
            // over from an earlier instance opens on the grab tab.
            loadMultipleRootFragment(R.id.fl_content, rg_status, fragments[FIRST], fragments[SECOND]);
        } else {
            // 已恢复的子Fragment，重新拿到它们的引用
            fragments[FIRST] = firstFragment;
            fragments[SECOND] = findChildFragment(GrabGoodsFragment.class);
        }


        // Reads the group's current selection instead of checkedId. After clearCheck this is -1,
        // which falls to default and changes nothing.
        rg01.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_find_goods:
                    rg_status = FIRST;
                    showHideFragment(fragments[FIRST]);
                break;
                case R.id.rb_grab_goods:
                    rg_status = SECOND;
                    showHideFragment(fragments[SECOND]);
                break;
                default:
                break;
            }
        });

        // Checking a radio button here also fires the group listener, which shows the matching
        // child.
        showTitleStatus();
        statusView.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
    }


    private void setAnyBarAlpha(int alpha) {
        statusView.getBackground().mutate().setAlpha(alpha);
        toolbar.getBackground().mutate().setAlpha(alpha);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_find_source_parent;
    }


    /**
     * The arguments are set before showData, so toFragment can read the "GrabLineBean" entry when
     * it loads. The tab state then moves to FIRST.
     */
    public void replace(MySupportFragment fromFragment, MySupportFragment toFragment, GrabLineBean data) {

        Bundle args = new Bundle();
        args.putParcelable("GrabLineBean", data);
        toFragment.setArguments(args);

        showHideFragment(toFragment, fromFragment);
        rg_status = FIRST;
        showTitleStatus();

        toFragment.showData();
    }

    /**
     * Marks the grab tab as current before showing toFragment, so the radio buttons match the
     * visible child.
     */
    public void replace2(MySupportFragment fromFragment, MySupportFragment toFragment) {
        rg_status = SECOND;
        showTitleStatus();
        showHideFragment(toFragment, fromFragment);
    }

    public void showTitleStatus() {
        switch (rg_status) {
            case FIRST:
                findRb.setChecked(true);
                grabRb.setChecked(false);
            break;
            case SECOND:
                findRb.setChecked(false);
                grabRb.setChecked(true);
            break;
            default:
            break;

        }
    }

    @Override
    protected void loadBaseData() {

    }

    /**
     * clearCheck fires the listener with no selection, which is ignored. Resetting rg_status makes
     * the next instance start on the first tab.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        rg01.clearCheck();
        rg_status = 0;
    }
}
