package com.galtenia.tapp.ui.driver.utils.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base of the driver screens: inflates getLayout(), binds its views, then runs
 * initView(), and loadBaseData() whenever it resumes.
 */
public abstract class BaseFragment extends MySupportFragment {

    protected View mView;
    private Unbinder unbinder;

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void loadBaseData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loaded each time the screen shows again, e.g. back from the screen that added a line
        loadBaseData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
