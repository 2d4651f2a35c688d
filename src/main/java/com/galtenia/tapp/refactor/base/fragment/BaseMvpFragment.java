/*
 * MVP base fragment matching the activity base. It provides a presenter made in onCreate, an
 * optional EventBus registration, an optional head above the layout, and status pages on the child
 * fragment manager. It also has a loading dialog and a destroy event that ends bound requests.
 * Three triggers — activity created, visibility hint and hidden change — all go through
 * tryLazyLoad, which calls lazyLoad once the view is ready and the fragment can be seen. The
 * dialog and head belong to the view and go in onDestroyView; the presenter, status controller and
 * EventBus registration last until onDestroy.
 */
package com.galtenia.tapp.refactor.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.refactor.base.IHeadLayout;
import com.galtenia.tapp.refactor.base.multiple_status.IMultipleStatus;
import com.galtenia.tapp.refactor.base.multiple_status.MultipleStatusController;
import com.galtenia.tapp.refactor.base.multiple_status.OnReloadListener;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.EmptyFragment;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.LoadingFragment;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.NoNetworkFragment;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.refactor.widget.HeadLayout;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import org.greenrobot.eventbus.EventBus;

import rx.subjects.BehaviorSubject;

/**
 * MVP Fragment 基类：创建 presenter；isExistHead 为真时顶部放 HeadLayout；状态页显示在 R.id.fl_container 中；
 * 第一次对用户可见时调用 lazyLoad
 */
public abstract class BaseMvpFragment<P extends IBasePresenter> extends BaseFragment implements IBaseMvpView, OnReloadListener, IHeadLayout.OnHeadClickListener {

    /**
     * The only event pushed into mLifecycle; bindToLife waits for this string.
     */
    private static final String EVENT_DESTROY = "destroy";
    /**
     * 登录失效后打开的登录页
     */
    private static final String LOGIN_ACTIVITY = "com.galtenia.tapp.refactor.ui.personal_information.LoginActivity";

    protected P mPresenter;
    private HeadLayout mHeadLayout;
    private IMultipleStatus mMultipleStatus;
    private LoadingDialog mLoadingDialog;
    /**
     * Replays its latest value, so a stream bound after onDestroy ends at once.
     */
    private final BehaviorSubject<String> mLifecycle = BehaviorSubject.create();
    /**
     * Becomes true after super.onActivityCreated has run initViews, initEvents and initValue, so
     * lazyLoad always sees finished views.
     */
    private boolean isPrepared;
    /**
     * Never reset, so lazyLoad runs at most once for each fragment instance, even when the view is
     * rebuilt.
     */
    private boolean isLazyLoaded;

    protected abstract P createPresenter();

    protected abstract boolean isExistHead();

    /**
     * 第一次对用户可见时加载数据
     */
    protected abstract void lazyLoad();

    /**
     * Subclasses return true to stay registered with the default EventBus from onCreate until
     * onDestroy.
     */
    protected boolean isExistEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (isExistEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected View createRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // No head: the plain layout is used, and mHeadLayout stays null.
        if (!isExistHead()) {
            return super.createRootView(inflater, container);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mHeadLayout = new HeadLayout(inflater.getContext());
        mHeadLayout.setOnHeadClickListener(this);
        root.addView(mHeadLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = inflater.inflate(bindLayoutId(), root, false);
        // Height 0 with weight 1 lets the content fill whatever space the head leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marked ready only here, after the views exist.
        isPrepared = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers may call this before the view exists; isPrepared then holds the load back until
        // onActivityCreated.
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions arrive here. Hiding never loads, because tryLazyLoad checks
        // isHidden.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // Example: a pager creates a page off-screen with the hint false, so onActivityCreated
        // only sets isPrepared. When the page is swiped in, the hint turns true and lazyLoad runs;
        // later swipes find isLazyLoaded set and skip it.
        if (isPrepared && !isLazyLoaded && getUserVisibleHint() && !isHidden()) {
            isLazyLoaded = true;
            lazyLoad();
        }
    }

    public IHeadLayout getHeadLayout() {
        return mHeadLayout;
    }

    public IHeadLayout setHeadTitle(String title) {
        if (mHeadLayout != null) {
            mHeadLayout.setMiddleText(title);
        }
        return mHeadLayout;
    }

    @Override
    public void onLeftClick(View view) {
        // Unlike BaseHeadFragment, the left button finishes the whole host activity rather than
        // pressing back.
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void onRightClick(View view) {
    }

    private IMultipleStatus getMultipleStatus() {
        if (mMultipleStatus == null) {
            // The child manager keeps status pages inside this fragment, apart from the activity's
            // own fragments.
            mMultipleStatus = new MultipleStatusController(getChildFragmentManager());
        }
        return mMultipleStatus;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return RxLifecycle.bindUntilEvent(mLifecycle, EVENT_DESTROY);
    }

    @Override
    public void showToast(String msg) {
        // A detached fragment has no context, and the toast is skipped.
        if (getContext() != null) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void checkTokenFailed() {
        Context context = getContext();
        // Detached: nothing is shown or started.
        if (context == null) {
            return;
        }
        ToastUtils.showShortToastCenter(context, BaseError.LOGIN_TIMEOUT);
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK clears the current task when the login screen opens.
        context.startActivity(intent);
    }

    @Override
    public void displayLoading() {
        displayLoading(null);
    }

    @Override
    public void displayLoading(int msgId) {
        // getString throws if msgId is not a string resource; each int overload ends in the String
        // version.
        displayLoading(getString(msgId));
    }

    @Override
    public void displayLoading(String msg) {
        getMultipleStatus().displayLoading(LoadingFragment.newInstance(msg));
    }

    @Override
    public void displayEmpty() {
        displayEmpty(null);
    }

    @Override
    public void displayEmpty(int msgId) {
        displayEmpty(getString(msgId));
    }

    @Override
    public void displayEmpty(String msg) {
        // The fragment is the reload listener, so retries land in onReload.
        getMultipleStatus().displayEmpty(EmptyFragment.newInstance(msg, this));
    }

    @Override
    public void displayNoNetwork() {
        displayNoNetwork(null);
    }

    @Override
    public void displayNoNetwork(int msgId) {
        displayNoNetwork(getString(msgId));
    }

    @Override
    public void displayNoNetwork(String msg) {
        // The no-network page also reports retries to this fragment.
        getMultipleStatus().displayNoNetwork(NoNetworkFragment.newInstance(msg, this));
    }

    @Override
    public void concealAll() {
        getMultipleStatus().concealAll();
    }

    @Override
    public void onFailed(String requestCode, String errorBody) {
        showToast(errorBody);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Without a context no dialog can be built, so the call is ignored.
        if (getContext() == null) {
            return;
        }
        // A dialog already on screen is reused and keeps its old message. Unlike the activity, a
        // new msg does not replace a showing dialog.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog.Builder(getContext()).setMessage(msg).setCancelable(true).create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showLoadingDialog(int msgId) {
        showLoadingDialog(getString(msgId));
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        // The head belongs to the old view. Once it is cleared, getHeadLayout and setHeadTitle
        // return null until the view is rebuilt.
        if (mHeadLayout != null) {
            mHeadLayout.release();
            mHeadLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The destroy event goes out first, so bound requests stop before the presenter is
        // released.
        mLifecycle.onNext(EVENT_DESTROY);
        // Mirrors the registration in onCreate; isRegistered prevents unregistering an object that
        // was never registered.
        if (isExistEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
        if (mMultipleStatus != null) {
            mMultipleStatus.release();
            mMultipleStatus = null;
        }
        super.onDestroy();
    }
}
