// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation), which no registry serves:
// loads several root fragments into one container and switches between them by showing one and
// hiding the others.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentationDelegate.loadMultipleRootFragment(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /**
     * Shows this fragment and hides every other fragment of this activity.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentationDelegate.showHideFragment(getSupportFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentationDelegate.showHideFragment(getSupportFragmentManager(), showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentationDelegate.findFragment(getSupportFragmentManager(), fragmentClass);
    }
}
