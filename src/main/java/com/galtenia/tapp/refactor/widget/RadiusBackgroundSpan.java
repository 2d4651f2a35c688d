/*
 * Replaces a text range with a rounded rectangle in bgColor and draws the text over it in
 * textColor at size 24. draw adds the same 40 px as getSize and starts the text 20 px in, centring
 * it horizontally.
 */
package com.galtenia.tapp.refactor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.galtenia.tapp.ui.driver.utils.DpUtil;

/**
 * 设置圆角背景
 */
public class  RadiusBackgroundSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RadiusBackgroundSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor=textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reports the text width plus the 40 px of padding drawn below; line metrics
        // are left unchanged.
        return (int) paint.measureText(text, start, end) + 40;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Saved so the paint's colour is put back after drawing.
        int color = paint.getColor();
        paint.setColor(bgColor);
        int textWidth = (int) paint.measureText(text, start, end);
        RectF rectF = new RectF(x, top, textWidth + 40 + x, bottom);
        canvas.drawRoundRect(rectF, DpUtil.dip2px(9), DpUtil.dip2px(9), paint);
        paint.setColor(textColor);
        paint.setTextSize(24);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyph box vertically in the rectangle. For example, font top −22 and bottom
        // 6 give 28 / 2 − 6 = 8, so the baseline is centerY + 8.
        canvas.drawText(text, start, end, x + 20, (metrics.bottom - metrics.top) / 2 - metrics.bottom + rectF.centerY(), paint);
        paint.setColor(color);
    }
}
