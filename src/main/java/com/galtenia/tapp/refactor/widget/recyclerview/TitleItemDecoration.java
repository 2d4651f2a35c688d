/*
 * Draws a grey strip with a first letter above the first row of each run of equal letters in a
 * bank list. getItemOffsets reserves the strip's height above those rows and onDraw paints into
 * that gap. Both decide through isGroupStart on the same data list, so the list must match the
 * adapter's positions and be sorted by letter for each letter to appear only once.
 */
package com.galtenia.tapp.refactor.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBean;

import java.util.List;

/**
 * 按首字母分组的列表：每组第一行上方画出该组的字母标题
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private List<BankBean.DataBean> mDataList;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Strip height: 28dp, converted to pixels once at construction.
     */
    private final int mTitleHeight;
    private final int mPadding;

    public TitleItemDecoration(Context context, List<BankBean.DataBean> dataList) {
        mDataList = dataList;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mBgPaint.setColor(0xFFF2F2F2);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public void setDataList(List<BankBean.DataBean> dataList) {
        // Call this when the adapter's data is replaced, because positions index this list.
        mDataList = dataList;
    }

    private String letter(int position) {
        String s = mDataList.get(position).getFirstLetter();
        // A missing letter puts the row in the "#" group.
        return TextUtils.isEmpty(s) ? "#" : s;
    }

    private boolean isGroupStart(int position) {
        return position == 0 || !letter(position).equals(letter(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position (-1, such as a view being removed) or a position past the
        // list get no strip.
        if (position >= 0 && position < mDataList.size() && isGroupStart(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < mDataList.size() && isGroupStart(position)) {
                int bottom = child.getTop();
                // The strip fills the gap reserved above the child, so its bottom is the child's
                // top.
                int top = bottom - mTitleHeight;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBgPaint);
                // The baseline sits a third of the strip height above the row, about 9.3dp up in a
                // 28dp strip.
                c.drawText(letter(position), parent.getPaddingLeft() + mPadding, bottom - mTitleHeight / 3f, mTextPaint);
            }
        }
    }
}
