/*
 * Builds drawables from code: GradientDrawable fills with one corner radius, four per-corner
 * radii, or a stroke. It also sizes a resource drawable for compound use and builds a state-list
 * selector over rounded fills.
 */
package com.galtenia.tapp.refactor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * 代码生成圆角、描边、选择器背景
 */
public class DrawableUtil {

    public static GradientDrawable getDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * @param radii 左上、右上、右下、左下四个角的半径
     */
    public static GradientDrawable getDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable takes an x and a y radius for each corner, so each given radius is
        // doubled into a pair. For example, {4,0,0,4} rounds only the left corners. radii needs at
        // least four entries.
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable getDrawable(float radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = getDrawable(radius, color);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 取资源图片并设置边界，用于 setCompoundDrawables
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // A null from ContextCompat is returned as is, without bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * 选中或按下时为 selectedColor，否则为 normalColor
     */
    public static StateListDrawable getSelectorDrawable(float radius, int normalColor, int selectedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order they were added, so the empty-state fallback must stay
        // last. Selected, checked and pressed each use selectedColor.
        drawable.addState(new int[]{android.R.attr.state_selected}, getDrawable(radius, selectedColor));
        drawable.addState(new int[]{android.R.attr.state_checked}, getDrawable(radius, selectedColor));
        drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable(radius, selectedColor));
        // An empty state array matches every state.
        drawable.addState(new int[]{}, getDrawable(radius, normalColor));
        return drawable;
    }
}
