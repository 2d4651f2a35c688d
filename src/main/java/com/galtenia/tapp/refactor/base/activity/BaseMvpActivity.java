/*
 * Base for MVP screens. onCreate builds the presenter and restores the photo helper before the
 * parent's own creation runs. Presenter calls through IBaseMvpView land here and become status
 * pages, dialogs, toasts or a jump to the login screen. Status pages go through a
 * MultipleStatusController on the support fragment manager that is built on first use. The empty
 * and no-network pages call back into onReload. In onDestroy, mLifecycle emits the destroy event,
 * which ends streams bound with bindToLife; then the dialog is dismissed, and the presenter and
 * status controller are released and cleared.
 */
package com.galtenia.tapp.refactor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.lightweight_frame.take_photo.app.TakePhoto;
import com.galtenia.tapp.lightweight_frame.take_photo.app.TakePhotoImpl;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.refactor.base.multiple_status.IMultipleStatus;
import com.galtenia.tapp.refactor.base.multiple_status.MultipleStatusController;
import com.galtenia.tapp.refactor.base.multiple_status.OnReloadListener;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.EmptyFragment;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.LoadingFragment;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.NoNetworkFragment;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.subjects.BehaviorSubject;

/**
 * MVP 界面基类：创建 presenter，提供加载中、空数据、无网络状态页（显示在 R.id.fl_container 中）、
 * 加载对话框，以及随界面销毁而结束的请求绑定
 */
public abstract class BaseMvpActivity<P extends IBasePresenter> extends BaseHeadActivity implements IBaseMvpView, OnReloadListener, TakePhoto.TakeResultListener {

    /**
     * The only event pushed into mLifecycle; bindToLife waits for exactly this string.
     */
    private static final String EVENT_DESTROY = "destroy";
    /**
     * 登录失效后打开的登录页
     */
    private static final String LOGIN_ACTIVITY = "com.galtenia.tapp.refactor.ui.personal_information.LoginActivity";

    protected P mPresenter;
    /**
     * Built on the first status call, then released and set back to null in onDestroy.
     */
    private IMultipleStatus mMultipleStatus;
    private LoadingDialog mLoadingDialog;
    /**
     * A BehaviorSubject replays its latest value to new subscribers. So a stream bound after
     * destroy still receives the destroy event at once and ends.
     */
    private final BehaviorSubject<String> mLifecycle = BehaviorSubject.create();

    /**
     * Called in onCreate before super.onCreate, so mPresenter is already set during the parent
     * class's creation steps.
     */
    protected abstract P createPresenter();

    /**
     * Created on demand by getTakePhoto. The state and result hooks below all go through that
     * getter, so the helper exists whenever they run.
     */
    private TakePhoto mTakePhoto;

    /**
     * 拍照、相册选图；结果回到 takeSuccess / takeFail / takeCancel
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
        }
        return mTakePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The photo helper writes its state into the bundle first, and onCreate hands that bundle
        // back to it after recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results go to the photo helper first; the parent then sees the same
        // result.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // Restores what onSaveInstanceState stored; savedInstanceState is null on a fresh start.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private IMultipleStatus getMultipleStatus() {
        if (mMultipleStatus == null) {
            mMultipleStatus = new MultipleStatusController(getSupportFragmentManager());
        }
        return mMultipleStatus;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Any stream composed with this transformer completes when onDestroy emits EVENT_DESTROY.
        return RxLifecycle.bindUntilEvent(mLifecycle, EVENT_DESTROY);
    }

    @Override
    public void checkTokenFailed() {
        Context context = this;
        // Shows the login-timeout text. It then opens the login screen by class name, with
        // NEW_TASK and CLEAR_TASK so that the current task, this screen included, is cleared.
        ToastUtils.showShortToastCenter(context, BaseError.LOGIN_TIMEOUT);
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void displayLoading() {
        displayLoading(null);
    }

    @Override
    public void displayLoading(int msgId) {
        // Each int overload resolves the string resource and then calls the String version.
        // getString throws if msgId is not a string resource.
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
        // The activity is passed as the reload listener, so a retry on the page lands in onReload.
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
        // Same as the empty page: the no-network page reports retries to this activity's onReload.
        getMultipleStatus().displayNoNetwork(NoNetworkFragment.newInstance(msg, this));
    }

    @Override
    public void concealAll() {
        getMultipleStatus().concealAll();
    }

    /**
     * 业务失败：提示服务端返回的信息
     */
    @Override
    public void onFailed(String requestCode, String errorBody) {
        // Shows errorBody as the toast text, whatever requestCode is.
        showToast(errorBody);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // A dialog that is already showing is dismissed and replaced, so only the newest message
        // is on screen and the old dialog is not left open.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog.Builder(this).setMessage(msg).setCancelable(true).create();
        // While the activity is finishing, the dialog is still built but not shown.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showLoadingDialog(int msgId) {
        showLoadingDialog(getString(msgId));
    }

    @Override
    public void showLoadingDialog() {
        // Default text meaning "Loading...".
        showLoadingDialog("加载中...");
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was made or the dialog is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 状态页的重新加载
     */
    @Override
    public void onReload() {
    }

    @Override
    protected void onDestroy() {
        // The destroy event goes out first, so bound requests stop before the presenter is
        // released below.
        mLifecycle.onNext(EVENT_DESTROY);
        dismissLoadingDialog();
        if (mPresenter != null) {
            // Each part is released and its field cleared, so this instance holds no reference to
            // them afterwards.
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
