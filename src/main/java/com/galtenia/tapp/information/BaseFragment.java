/*
 * Abstract support Fragment that makes subclasses implement resume, pause and data-refresh hooks.
 */
package com.galtenia.tapp.information;

import android.support.v4.app.Fragment;

/**
 * 带生命周期的Fragment
 */
public abstract class BaseFragment extends Fragment {


    public abstract void onFragmentResume();

    public abstract void onFragmentPause();

    public abstract void refreshData();
}
