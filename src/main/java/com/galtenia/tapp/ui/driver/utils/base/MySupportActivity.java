package com.galtenia.tapp.ui.driver.utils.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;
import rx.subscriptions.CompositeSubscription;

/**
 * 应用内承载 Fragmentation 根 Fragment 的 Activity 基类: sets the layout (getLayoutId, or
 * getLayoutResId when that is 0), binds the views, then lets the screen build itself.
 */
public abstract class MySupportActivity extends SupportActivity {

    private Unbinder unbinder;

    /**
     * Requests the screen makes; they end with it.
     */
    protected CompositeSubscription mSubscription = new CompositeSubscription();

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    protected abstract int getLayoutResId();

    protected abstract void initViewAndData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        setContentView(layout);
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initViewAndData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
