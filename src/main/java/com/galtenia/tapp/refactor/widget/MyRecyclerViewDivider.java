/*
 * Draws a line after each visible RecyclerView child, painted from a drawable, a solid-colour
 * Paint or both, and reserves matching space through item offsets. With VERTICAL, a line
 * mDividerHeight pixels wide goes to the right of each item across the list's full height; with
 * HORIZONTAL, it goes below each item across the full width. Every constructor chains to the
 * two-argument one, which checks the orientation and loads the theme's listDivider drawable. The
 * other constructors then replace that drawable or add a Paint and a thickness.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyRecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Adapter positions below this value get no line in drawHorizontal; for example, 1 skips the
     * item at position 0.
     */
    private int lineStart = 0;
    private int mDividerHeight = 2;//分割线高度，默认为2px
    private int mOrientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private Paint mPaint;
    private Drawable mDivider;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};//获取style中的配置项


    /**
     * 默认分割线：高度为2px
     *
     * @param context
     * @param orientation 列表方向
     */
    public MyRecyclerViewDivider(Context context, int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected, so mOrientation
        // is always one of them.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        // mDivider can be null when the theme sets no listDivider, which is why both draw methods
        // check it before use.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation 列表方向
     * @param drawableId  分割线图片
     */
    public MyRecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The line thickness follows the drawable's own height instead of the 2-pixel default.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }
    public MyRecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme drawable loaded by the chained constructor is kept, so when it is non-null
        // onDraw draws it and then fills the same rectangle with this Paint on top.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * Same as the four-argument constructor, plus the count of leading items left without a line
     * in horizontal mode.
     */
    public MyRecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, int lineStart) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        this.lineStart = lineStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved where onDraw paints the line: to the right of every item for
        // VERTICAL, below every item otherwise, including the last.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, mDividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
    private void drawHorizontal(Canvas c, RecyclerView parent) {//画横线
        c.save();
        final int left;
        final int right;
        // With clipToPadding set, the lines are clipped to the padded area so they never draw over
        // the list's padding; without it, they span the whole width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        // Skips the first lineStart items of the adapter, whichever children are on screen.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildLayoutPosition(child) < lineStart) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin and follows its translation
            // during animations; for example, bottom 100, margin 4, translation 0 and height 2
            // give a line from 104 to 106.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + mDividerHeight;
            if(mDivider != null){//画图片
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if(mPaint != null){//画横线
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
        // Undoes the clip so that later drawing is not clipped.
        c.restore();
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        // No lineStart check is made here, so every visible child gets a line.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the horizontal case along the x axis: the line starts after the right margin
            // plus translationX.
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            final int right = left + mDividerHeight;
            if(mDivider != null){//画图片
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if(mPaint != null) {//画竖线
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }

        c.restore();
    }
}
