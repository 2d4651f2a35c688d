/*
 * DialogFragment base whose content view is inflated from a subclass layout and whose dialog is
 * built here with its own theme and cancel rules. The subclass setup hooks run once the view
 * exists. On each start the window is resized to a share of the screen width, with the dim level
 * and animation from the hooks. mRootView holds the inflated view so findViewById can search it.
 */
package com.galtenia.tapp.refactor.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.IUiController;

/**
 * description：对话框基类
 */
public abstract class BaseDialogFragment extends DialogFragment implements IUiController {
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests no title bar. The style id defaults to 0, and the dialog itself is built in
        // onCreateDialog with getDialogStyleId.
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyleId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in mRootView for findViewById, which therefore works only after this
        // method has run.
        return mRootView = inflater.inflate(bindLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs once the view is created, so the init hooks can look up views.
        initController();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), getDialogStyleId());
        // One hook controls both back-key and outside-touch cancelling.
        dialog.setCancelable(cancelable());
        // 设置是否可以触摸外部取消
        dialog.setCanceledOnTouchOutside(cancelable());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so sizing is applied here on every start.
        setWindow();
    }

    /**
     * 初始化控制类
     */
    protected void initController() {
        initViews();
        initEvents();
        initValue();
    }

    /**
     * 设置窗口大小
     */
    protected void setWindow() {
        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // With the default 0.8, a 1080 px wide screen gives an 864 px wide dialog. Height wraps
        // the content.
        if (window != null) {
            //设置宽度大小
            window.setLayout((int) (displayMetrics.widthPixels * getScreentCompared()), ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置背景变暗程度
            window.setDimAmount(getDimAmount());
            //设置动画效果
            if (getAnimations() != 0) window.setWindowAnimations(getAnimations());
        }
    }

    /**
     * 根据id查找view
     */
    protected <V extends View> V findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 是否可以取消（包括点击外部取消）
     */
    protected boolean cancelable() {
        return true;
    }

    /**
     * 返回style
     */
    protected int getStyleId() {
        return 0;
    }

    /**
     * 动画效果
     */
    protected int getAnimations() {
        return R.style.DialogAnimationStyle1;
    }

    /**
     * 背景变暗程度
     */
    protected float getDimAmount() {
        return 0.6f;
    }

    /**
     * 屏幕宽度所占比例
     */
    protected float getScreentCompared() {
        return 0.8f;
    }

    /**
     * dialog style
     */
    protected int getDialogStyleId() {
        return R.style.DialogStyle1;
    }
}
