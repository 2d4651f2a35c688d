package com.galtenia.tapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtenia.tapp.BaseFragment;
import com.galtenia.tapp.refactor.ui.personal_information.LoginActivity;
import com.galtenia.tapp.toolutils.ToastUtils;

/**
 * Template fragment. onCreateView inflates getLayoutId and binds ButterKnife. onViewCreated then
 * calls initView and after that initData.
 */
public abstract class NYBaseFragment extends BaseFragment implements View.OnClickListener {

    protected LayoutInflater mInflater;

    /**
     * 用于检索资源。
     * <p>
     * Used for retrieving resources.
     */
    protected Resources mResources;

    private Unbinder unbinder;


    /**
     * 此 Fragment 所附加的上下文。 <br>
     * </br>
     * The context this fragment is attached to.
     */
    protected Context mContext;


    /**
     * 此 Fragment 的根视图。
     * <p>
     * The root view of this fragment.
     */
    protected View mConvertView;
    /**
     * 缓存根视图中按 ID 查找到的控件。
     * <p>
     * Caches the views found by ID in the root view.
     */
    private SparseArray<View> mViews;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mResources = mContext.getResources();
        // The view cache is created on attach and cleared each time a new view is created.
        mViews = new SparseArray<>();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mViews.clear();
        mConvertView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mConvertView);
        return mConvertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first, so initData can rely on the views it sets up.
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView. A subclass that replaces onCreateView without
        // calling it leaves this null.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(final View mConvertView);

    protected abstract void initData();


    /**
     * Returns null until onCreateView has run. Found views are cached by id. An id that is not
     * found is looked up again on each call.
     */
    protected <E extends View> E F(int id) {
        if (mConvertView != null) {
            View view = mViews.get(id);
            if (view == null) {
                view = mConvertView.findViewById(id);
                mViews.put(id, view);
            }
            // Unchecked cast. A wrong target type fails with ClassCastException at the caller's
            // assignment.
            return (E) view;
        } else {
            return null;
        }

    }

    /**
     * 设置 点击事件监听
     *
     * @param views 多个控件
     */
    protected void C(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 设置 点击事件监听
     *
     * @param ids 多个控件的ID
     */
    protected void C(int... ids) {
        for (int id : ids) {
            // Requires the root view to exist and every id to be present in it. Otherwise this
            // throws NullPointerException.
            mConvertView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 启动activity
     *
     * @param cls
     */
    protected void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * 启动activity，未登录时跳转登录页
     *
     * @param cls
     */
    protected void startActivityCheckLogin(Class<? extends Activity> cls) {
        // isLogin returns true here, so the login page opens only when a subclass overrides it.
        if (isLogin()) {
            startActivity(cls);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    public boolean isLogin() {
        // Default for subclasses to override.
        return true;
    }

    public String getUserId() {
        // Default for subclasses to override.
        return "";
    }

    /**
     * 显示吐司
     *
     * @param msg
     */
    protected void showToast(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }
}
