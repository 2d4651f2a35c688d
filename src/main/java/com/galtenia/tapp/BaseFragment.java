/*
 * Fragment base that runs lazyLoad only when the view has been created and the fragment is visible
 * to the user. onViewCreated sets the ready flag and checks. setUserVisibleHint(true) checks
 * again. onDestroyView clears the flag, so lazyLoad can run again for each new view or each time
 * the fragment becomes visible.
 */
package com.galtenia.tapp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.message.PushAgent;

public class BaseFragment extends Fragment {

    protected Context activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored context, used below for the push agent.
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
        // Records an app start for push each time a view is created.
        PushAgent.getInstance(activity).onAppStart();
        lazyLoadDataIfPrepared();
    }


    private boolean isViewPrepare = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared();
        }
    }

    private void lazyLoadDataIfPrepared() {
        // Both conditions must hold; for example, a hint that arrives before the view exists does
        // nothing, and onViewCreated then triggers the load.
        if (getUserVisibleHint() && isViewPrepare) {
            lazyLoad();
        }
    }

    /**
     * Does nothing here; subclasses override it to fetch data.
     */
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewPrepare = false;
    }
}
