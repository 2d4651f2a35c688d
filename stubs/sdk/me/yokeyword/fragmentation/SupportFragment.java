// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), which no registry serves:
// a support Fragment that keeps its host activity in _mActivity, loads child root fragments into a
// container, switches between them and finds fragments by class.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentationDelegate.loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * Shows this child fragment and hides the other child fragments.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentationDelegate.showHideFragment(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentationDelegate.showHideFragment(getChildFragmentManager(), showFragment, hideFragment);
    }

    /**
     * Finds a fragment of the same fragment manager as this one (a sibling).
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentationDelegate.findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentationDelegate.findFragment(getChildFragmentManager(), fragmentClass);
    }
}
