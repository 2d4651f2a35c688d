package com.galtenia.tapp.toolutils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment at a time in a container: a fragment is added the first time it is shown and
 * hidden, not removed, when another one is.
 */
public class FragmentManagerHelper {
    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragmentManagerHelper(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void add(Fragment fragment) {
        fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragmentManager.getFragments()) {
            if (f != fragment) {
                transaction.hide(f);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
