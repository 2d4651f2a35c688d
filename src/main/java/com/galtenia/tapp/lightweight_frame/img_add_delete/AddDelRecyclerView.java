/*
 * A grid RecyclerView that shows image paths followed by an add tile, backed by an
 * ImageAddDelAdapter it creates itself. The constructor reads the span count and limit from XML
 * attributes, then builds the grid layout manager from spanCount, then builds the adapter from
 * limitNumber, so those three steps must run in that order. Clicks on the adapter's add tile are
 * forwarded to the onAddClickListener, while count listeners, additions and reads go straight to
 * the adapter.
 */
package com.galtenia.tapp.lightweight_frame.img_add_delete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.galtenia.tapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加删除图片
 */

public class AddDelRecyclerView extends RecyclerView {

    /**
     * 一行图标个数
     */
    private int spanCount = 3;
    /**
     * 数量限制
     */
    private int limitNumber = 9;
    private ImageAddDelAdapter mAdapter = null;
    private onAddClickListener mListener = null;

    public AddDelRecyclerView(Context context) {
        this(context, null);
    }

    public AddDelRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddDelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        initEvents();
        initValues();
    }

    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddDelRecyclerView);
            // 索引1：spanCount，索引0：limitNumber
            spanCount = typedArray.getInteger(1, 4);
            limitNumber = typedArray.getInteger(0, 9);
            typedArray.recycle();
        }
    }

    private void initEvents() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount) {
            @Override
            public boolean canScrollVertically() { // 禁止滑动
                return false;
            }
        };
        setLayoutManager(layoutManager);
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        setFocusable(false);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // These are raw pixels, not dip: 10 px on each side of every item, so two
                // neighbouring items sit 20 px apart.
                outRect.set(10, 10, 10, 10);//设置Item内部矩形的位置
            }
        });
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to nearest: density 1.5 and 3 dip give 4.5 + 0.5 =
        // 5.0, so 5 px.
        return (int) (dipValue * scale + 0.5f);
    }

    private void initValues() {
        mAdapter = new ImageAddDelAdapter(getContext(), limitNumber);
        mAdapter.setOnItemClickListener(() -> {
            if (null != mListener) {
                mListener.onAddClick();
            }
        });
        setAdapter(mAdapter);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        // Only the field changes; the layout manager built in the constructor keeps the span it
        // was given.
        this.spanCount = spanCount;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        // Only the field changes; the adapter built in the constructor keeps the limit it was
        // given.
        this.limitNumber = limitNumber;
    }

    /**
     * 添加监听
     */
    public void setonAddClickListener(onAddClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置数量变化监听
     */
    public void setOnImageNumChangeListener(ImageAddDelAdapter.OnImageNumChangeListener listener) {
        if (null != mAdapter) {
            mAdapter.setOnImageNumChangeListener(listener);
        }
    }

    /**
     * 新增多张图片
     */
    public void addAll(List<String> list) {
        if (null != mAdapter) {
            mAdapter.addAll(list);
        }
    }

    /**
     * 获取数据
     */
    public List<String> getDataList() {
        if (null != mAdapter) {
            // Returns the adapter's own list, so changes made through it alter the adapter's data
            // without a refresh.
            return mAdapter.getDataList();
        }
        return new ArrayList<>();
    }


    public interface onAddClickListener {
        void onAddClick();
    }
}
