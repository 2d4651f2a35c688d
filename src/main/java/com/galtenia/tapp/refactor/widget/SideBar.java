/*
 * Draws a vertical strip of the letters A to Z plus "#" and turns touches on it into letter
 * choices. onDraw splits the padded height into equal cells and paints each letter centred in its
 * cell, highlighting the index in choose. dispatchTouchEvent maps the touch y onto the same cells,
 * updates choose, and reports a newly entered letter to the listener and to the optional centre
 * TextView. Lifting or cancelling clears the highlight, and every change calls invalidate so the
 * next draw shows it.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;

public class SideBar extends View {
    // 26个字母及#
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint mPaint = null;
    /**
     * Index of the highlighted letter, or -1 when no finger is down.
     */
    private int choose = -1;// 选中
    private TextView mTextDialog;// 用来显示中间的字母
    private OnLetterChangedListener mListener = null;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    private void initPaint() {
        mPaint = new Paint();
    }


    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        int size = letters.length;
        // Per-letter cell height: with 540 px of padded content and 27 entries, each cell is 20
        // px, the same division used to map touches.
        float singleHeight = (float) (height - getPaddingTop() - getPaddingBottom()) / size;// 获取每一个字母的高度

        //画出字母
        for (int i = 0; i < size; i++) {
            // The paint is shared across letters, so resetting it keeps the chosen letter's colour
            // and bold from leaking into the letters drawn after it.
            mPaint.reset();// 重置画笔
            //设置画笔颜色
            mPaint.setColor(0xff888888);
            //设置字体
            mPaint.setTypeface(Typeface.DEFAULT);
            //设置抗锯齿
            mPaint.setAntiAlias(true);
            //设置字体大小
            mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp12));
            //设置居中
            mPaint.setTextAlign(Paint.Align.CENTER);
            // 选中的状态
            if (choose == i) {
                mPaint.setColor(Color.parseColor("#3399ff"));
                mPaint.setFakeBoldText(true);
            }
            // 字母在各自格子内垂直居中的基线
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Cell centre offset by half the span between the font's top and bottom metrics, so
            // the glyph rather than its baseline is centred in cell i.
            float baseline = singleHeight * i + singleHeight / 2 + Math.abs(-fontMetrics.bottom - fontMetrics.top) / 2 + getPaddingTop();
            float xPos = width / 2.0f;
            canvas.drawText(letters[i], xPos, baseline, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 当前y轴的位置
        final int oldChoose = choose;// 正在选中的
        // 对应letters的index
        final float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // E.g. 540 px of content and y 100 px below the top padding gives 100 / 540 * 27 = 5.0,
        // index 5, "F".
        final int position = (int) ((y - getPaddingTop()) / contentHeight * letters.length);

        switch (action) {
            // Lifting the finger or a cancelled gesture clears the highlight and background and hides the centre letter.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 设置没有选中
                setBackgroundColor(0x00000000);
                if (mTextDialog != null && mTextDialog.isShown()) {
                    mTextDialog.setVisibility(GONE);
                }
                if (oldChoose != -1) {
                    choose = -1;
                }
                invalidate();
                break;
            default:
                setBackgroundResource(R.drawable.shape_side_bar_bg);
                // Only a change of cell is reported. The y test is needed besides the index test
                // because the cast truncates toward zero: 5 px above the content gives -0.25,
                // which becomes 0 and would select "A".
                if (oldChoose != position)
                    // 对应的字母
                    if (position >= 0 && position < letters.length && y >= getPaddingTop() && y <= (getHeight() - getPaddingBottom())) {

                        if (mListener != null) {
                            mListener.onLetterChanged(letters[position]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[position]);
                            if (!mTextDialog.isShown()) {
                                mTextDialog.setVisibility(VISIBLE);
                            }
                        }
                        choose = position;
                        invalidate();
                    }
                break;
        }
        return true;
    }


    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
