/*
 * Maps the id of a tab view to a new fragment: rel_personal gives a PersonalFragment and
 * rel_vehicle gives a VehicleFragment.
 */
package com.galtenia.tapp.ui.driver.authentication.utils;

import android.support.v4.app.Fragment;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.authentication.fragment.PersonalFragment;
import com.galtenia.tapp.ui.driver.authentication.fragment.VehicleFragment;

public class FragmentFactory {

    /**
     * Builds a fresh instance on each call. Any other id falls through to the default case and
     * returns null, so callers must handle null.
     */
    public static Fragment getInstanceByIndex(int tabIndex) {
        Fragment fragment = null;
        switch (tabIndex) {
            case R.id.rel_personal:
                fragment = new PersonalFragment();
                break;
            case R.id.rel_vehicle:
                fragment = new VehicleFragment();
                break;
            default:
                break;
        }
        return fragment;
    }
}
