/*
 * Contract for a title bar with left, middle and right slots. It covers text, text colour, side
 * drawables, visibility of the line and the side slots, background colour and a click listener.
 * Each setter returns an IHeadLayout so calls can be chained; release comes from IRelease.
 */
package com.galtenia.tapp.refactor.base;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 标题栏：左、中、右三处文字与图标，底部分隔线，点击监听
 */
public interface IHeadLayout extends IRelease {

    /**
     * Only the two side slots report clicks; BaseHeadActivity finishes the screen on a left click.
     */
    interface OnHeadClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    IHeadLayout setLeftText(CharSequence text);

    IHeadLayout setLeftText(int text);

    IHeadLayout setLeftTextColor(int color);

    IHeadLayout setLeftDrawable(Drawable drawable);

    IHeadLayout setLeftDrawable(int drawableRes);

    IHeadLayout setMiddleText(CharSequence text);

    IHeadLayout setMiddleText(int text);

    IHeadLayout setMiddleTextColor(int color);

    IHeadLayout setRightText(CharSequence text);

    IHeadLayout setRightText(int text);

    IHeadLayout setRightTextColor(int color);

    IHeadLayout setRightDrawable(Drawable drawable);

    IHeadLayout setRightDrawable(int drawableRes);

    IHeadLayout setIsShowLine(boolean isShowLine);

    IHeadLayout setIsShowLeft(boolean isShow);

    IHeadLayout setIsShowRight(boolean isShow);

    IHeadLayout setBgColor(int color);

    IHeadLayout setOnHeadClickListener(OnHeadClickListener listener);
}
