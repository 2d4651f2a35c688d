package com.galtenia.tapp.ui.driver.utils.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the driver's fragment-hosting screens: sets the layout, binds the views, then lets the
 * screen build itself.
 */
public abstract class MySupportActivity extends SupportActivity {

    private Unbinder unbinder;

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
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
