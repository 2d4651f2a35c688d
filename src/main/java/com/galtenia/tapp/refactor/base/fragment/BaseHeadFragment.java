/*
 * Builds a head-and-content root for fragments. When isExistHead returns true, the fragment's
 * layout goes into a vertical LinearLayout under a HeadLayout; otherwise the plain layout is used
 * and the head stays null. The fragment listens to the head's buttons itself.
 */
package com.galtenia.tapp.refactor.base.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtenia.tapp.refactor.base.IHeadLayout;
import com.galtenia.tapp.refactor.widget.HeadLayout;

/**
 * Fragment with an optional title bar: when isExistHead is true a HeadLayout sits above the
 * fragment's layout.
 */
public abstract class BaseHeadFragment extends BaseFragment implements IHeadLayout.OnHeadClickListener {

    private HeadLayout mHeadLayout;

    /**
     * Whether the title bar is shown.
     */
    protected abstract boolean isExistHead();

    @Override
    protected View createRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // No head: the plain inflated layout is used, and mHeadLayout stays null.
        if (!isExistHead()) {
            return super.createRootView(inflater, container);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mHeadLayout = new HeadLayout(inflater.getContext());
        mHeadLayout.setOnHeadClickListener(this);
        root.addView(mHeadLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating against root without attaching lets the layout's XML params resolve as
        // LinearLayout params before the params below replace them.
        View content = inflater.inflate(bindLayoutId(), root, false);
        // Height 0 with weight 1 gives the content all the space left below the head, whatever the
        // head's height.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * The title bar, null when isExistHead is false.
     */
    public IHeadLayout getHeadLayout() {
        return mHeadLayout;
    }

    public IHeadLayout setHeadTitle(String title) {
        if (mHeadLayout != null) {
            mHeadLayout.setMiddleText(title);
        }
        // Returns the head so calls can be chained. Without a head it returns null, so a chained
        // call needs a check.
        return mHeadLayout;
    }

    @Override
    public void onLeftClick(View view) {
        // Back is routed through the activity, so the activity's own back handling applies; there
        // is no activity once the fragment is detached.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onRightClick(View view) {
    }
}
