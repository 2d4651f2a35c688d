/*
 * Draws a row of equal boxes, one for each allowed character, and puts a dot in each box already
 * typed; the text itself, the cursor and the background are not drawn. The box count comes from
 * the length filter on the field, so a maxLength set in layout or code changes it.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 密码、验证码输入框：按最大长度画出等宽的格子，已输入的位显示为圆点
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int DEFAULT_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
        setCursorVisible(false);
        setBackground(null);
    }

    /**
     * Takes the max of the first LengthFilter found, or six boxes when there is none.
     */
    private int passwordLength() {
        for (InputFilter f : getFilters()) {
            if (f instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) f).getMax();
            }
        }
        return DEFAULT_LENGTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int length = passwordLength();
        int width = getWidth();
        int height = getHeight();
        // Example: a width of 600 with six boxes gives cells of 100; with a height of 80, the dot
        // radius is 80 / 8 = 10.
        float cell = (float) width / length;
        // Inset by one pixel so that the two-pixel stroke is not half cut off at the view's edges.
        canvas.drawRect(1, 1, width - 1, height - 1, borderPaint);
        for (int i = 1; i < length; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        float radius = Math.min(cell, height) / 8f;
        // Typed text longer than the box count gets no extra dots.
        for (int i = 0; i < typed && i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2f, radius, dotPaint);
        }
    }
}
