/*
 * Base activity that sets up the subclass's layout, binds ButterKnife views, calls initView, and
 * reports resume and pause to Umeng analytics. onCreate creates the subscription container before
 * init, so subclasses can use it inside initView, and records the app start for push afterwards.
 * init sets the layout before binding so that bound views can be found, and it sets mContext
 * before initView runs. A single loading dialog is shared through mLoadingDialog. onDestroy
 * releases the subscriptions, that dialog and the view bindings.
 */
package com.galtenia.tapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.core.widget.SwipeBackLayout;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the full name of the runtime subclass, not of BaseActivity.
     */
    private String TAG;

    private Unbinder binder;
    /**
     * Holds the dialog currently in use, or null when there is none; showLoadingDialog only builds
     * a new one while this is null.
     */
    private Dialog mLoadingDialog;

    protected Context mContext;
    private ImageView ivShadow;
    private SwipeBackLayout swipeBackLayout;
    /**
     * Created in onCreate, then unsubscribed and set to null in onDestroy, so subscriptions added
     * by subclasses end with the activity.
     */
    protected CompositeSubscription mSubscription = null;

    /**
     * Backs isCloseBack; while it stays true, setContentView uses the plain layout with no
     * swipe-back wrapper.
     */
    private boolean isOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getName();
        mSubscription = new CompositeSubscription();
        init(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    private void init(Bundle savedInstanceState) {
        // Goes through the overridden setContentView below, so the swipe-back choice applies here
        // too.
        setContentView(getLayoutId());
        binder = ButterKnife.bind(this);
        mContext = this;
        initView(savedInstanceState);
    }

    /**
     * 获取布局xml文件id
     *
     * @return
     */
    public abstract @LayoutRes
    int getLayoutId();

    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * A null or empty message falls back to the default text; the builder is set cancelable but
     * with setCancelOutside(false).
     */
    private Dialog initLoadingDialog(String msg) {
        return new LoadingDialog.Builder(this)
                .setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg)
                .setCancelable(true)
                .setCancelOutside(false).create();
    }

    /**
     * 显示加载对话框
     *
     * @param msg
     */
    public void showLoadingDialog(String msg) {
        // While a dialog is held, later calls do nothing, and a new message is ignored until
        // dismissLoadingDialog clears the field.
        if (mLoadingDialog == null) {
            mLoadingDialog = initLoadingDialog(msg);
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     *
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Cleared even when the dialog had already been hidden, for example cancelled by the
            // user, so the next show builds a fresh one.
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unsubscribing means a second pass through here does nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        dismissLoadingDialog();
        if (binder != null) {
            binder.unbind();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isCloseBack()) {
            super.setContentView(layoutResID);
        } else {
            // getContainer must run first because it creates swipeBackLayout, which the inflated
            // view is added to.
            super.setContentView(getContainer());
            // The view is inflated with no parent, so Android ignores the layout_ attributes on
            // its root element.
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            swipeBackLayout.addView(view);
        }

    }

    /**
     * Builds a RelativeLayout holding a full-size shadow ImageView with the SwipeBackLayout on top
     * of it, and stores both in fields.
     */
    private View getContainer() {
        RelativeLayout container = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        ivShadow = new ImageView(this);
        ivShadow.setBackgroundColor(getResources().getColor(R.color.theme_black_7f));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(ivShadow, params);
        container.addView(swipeBackLayout);
        // Sets the shadow alpha to 1 - fl; for example, fl 0.25 gives alpha 0.75.
        swipeBackLayout.setOnSwipeBackListener(
                (offset, fl) -> ivShadow.setAlpha(1 - fl));
        return container;
    }

    /**
     * 关闭滑动返回
     * @return
     */
    public boolean isCloseBack() {
        // Subclasses override this to return false to get the swipe-back container.
        return isOpen;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shows a centred short toast through the application context rather than through this
     * activity.
     */
    public void tip(String message){
        ToastUtils.showShortToastCenter(App.getAppContext(),message);
    }
}
