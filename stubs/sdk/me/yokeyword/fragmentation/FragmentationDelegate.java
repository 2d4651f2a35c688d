// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: the fragment
// transactions shared by SupportActivity and SupportFragment. Fragments are added under their class
// name as tag, so findFragment finds them again (also after the system restores them).
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Runs the fragment transactions: each root fragment is added under its class name as tag and
 * committed at once, with all but showPosition hidden; showing hides the given fragment, or every
 * other ISupportFragment when none is given.
 */
final class FragmentationDelegate {

    private FragmentationDelegate() {
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    static void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.show((Fragment) show);
        if (hide == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != null && f != show && f instanceof ISupportFragment) {
                    ft.hide(f);
                }
            }
        } else {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        Fragment f = fm.findFragmentByTag(fragmentClass.getName());
        if (f == null) {
            for (Fragment each : fm.getFragments()) {
                if (each != null && each.getClass() == fragmentClass) {
                    f = each;
                    break;
                }
            }
        }
        return (T) f;
    }
}
