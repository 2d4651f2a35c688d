/*
 * Builds a new rounded, stroked GradientDrawable for use as a view background.
 */
package com.galtenia.tapp.toolutils;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtil {


    /**
     * width is the stroke width in pixels and value is the radius applied to all four corners;
     * each call returns a fresh drawable.
     */
    public static GradientDrawable getBackgroundDrawable(int colorFill, int colorStroke, int width,
                                                         float value) {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(colorFill);
        backgroundDrawable.setStroke(width, colorStroke);
        backgroundDrawable.setCornerRadius(value);
        return backgroundDrawable;
    }
}
