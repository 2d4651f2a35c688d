/*
 * Draws an image span centred on the text line rather than sitting on the baseline.
 */
package com.galtenia.tapp.refactor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan drawn centred on its line's text instead of on the baseline.
 */
public class CenterAliginImageSpan extends ImageSpan {

    public CenterAliginImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's middle is y plus the average of the ascent (negative) and the descent, and
        // half the image height is taken off. For y=100, ascent=-30, descent=8 and bottom=20:
        // 178/2−10=79.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
        // save and restore keep the translate from shifting later drawing.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
