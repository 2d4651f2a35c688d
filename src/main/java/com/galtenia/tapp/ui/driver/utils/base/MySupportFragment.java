package com.galtenia.tapp.ui.driver.utils.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the driver's tab and child fragments.
 */
public class MySupportFragment extends SupportFragment {

    /**
     * Called when the fragment is brought forward with new arguments; subclasses reload from them.
     */
    public void showData() {
    }
}
