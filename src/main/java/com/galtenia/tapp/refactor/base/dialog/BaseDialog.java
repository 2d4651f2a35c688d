/*
 * Dialog base that inflates a subclass layout with no title bar and runs the subclass setup hooks
 * once the content is in place. It resizes its window each time it starts. Subclasses tune
 * cancelling, width share, dim level and animation by overriding small hooks that have defaults.
 */
package com.galtenia.tapp.refactor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.IUiController;

/**
 * description：对话框基类
 */
public abstract class BaseDialog extends Dialog implements IUiController {
    public BaseDialog(Context context) {
        // Uses the default theme when none is given.
        this(context, R.style.DialogStyle1);
    }

    public BaseDialog(Context context, int dialogTheme) {
        super(context, dialogTheme);
    }

    /**
     * Bypasses the themed constructor, so the dialog uses the context's default dialog theme.
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, which is why the no-title
        // request is the first step after super.
        super.onCreate(savedInstanceState);
        /*隐藏标题栏*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*加载布局*/
        setContentView(bindLayoutId());
        /*设置是否可以取消以及触摸外部取消*/
        setCancelable(cancelable());
        setCanceledOnTouchOutside(cancelable());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView triggers this callback, so the init hooks run after the layout exists and
        // can find its views.
        initController();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width, dim and animation are reapplied on every start rather than once.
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
    private void setWindow() {
        Window window = getWindow();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Width is a share of the screen width: a 1080 px screen at the default 0.8 gives 864 px.
        // Height wraps the content.
        if (window != null) {
            //设置宽度大小
            window.setLayout((int) (displayMetrics.widthPixels * getScreentCompared()), ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置背景变暗程度
            window.setDimAmount(getDimAmount());
            //设置动画效果
            if (getAnimations() != 0) {
                // A hook value of 0 keeps the theme's animation.
                window.setWindowAnimations(getAnimations());
            }
        }
    }

    /**
     * 是否可以取消（包括点击外部取消）
     */
    protected boolean cancelable() {
        return true;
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
}
