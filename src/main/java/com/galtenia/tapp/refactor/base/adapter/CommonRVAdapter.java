/*
 * Base RecyclerView adapter over an ArrayList in which each item's layout id also serves as its
 * view type. getItemViewType asks getBodyLayoutResource for the id, and onCreateViewHolder
 * inflates whatever id it receives. Binding goes to bindBodyData with the item and its position.
 * getMultipleType is protected so subclasses that add extra rows reuse the same lookup. release
 * drops the list, the context and the inflater.
 */
package com.galtenia.tapp.refactor.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * description：公用的RecyclerView的Adapter
 */
public abstract class CommonRVAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements IRelease {
    protected ArrayList<T> mDataList;
    protected LayoutInflater mInflater;
    protected Context mContext;

    public CommonRVAdapter(Context context) {
        init(context);
    }

    public CommonRVAdapter(Context context, List<T> t) {
        init(context);
        // init must come first because it creates the mDataList that addAll fills.
        addAll(t);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position passes a null item to the layout hook instead of reading the
        // list.
        return getMultipleType().getLayoutId((position >= 0 && position < mDataList.size()) ? mDataList.get(position) : null, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id here, so every value returned by getItemViewType must be a
        // layout that can be inflated.
        return new ViewHolder(mInflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T t = mDataList.get(position);
        // Null entries are left unbound.
        if (holder != null && t != null) bindBodyData(holder, t, position);
    }

    /**
     * 初始化操作
     */
    protected void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if (mDataList == null) mDataList = new ArrayList<>();
    }

    /**
     * 返回布局id以及数据类型的函数式接口
     */
    protected MultipleType<T> getMultipleType() {
        return this::getBodyLayoutResource;
    }

    @Override
    public void release() {
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mContext != null) mContext = null;
        if (mInflater != null) mInflater = null;
    }

    public Context getContext() {
        return mContext;
    }

    private boolean isAdd(List<T> ts) {
        // False for null or empty input or after release. addAll notifies only when something
        // was added.
        return !(ts == null || ts.isEmpty() || mDataList == null) && mDataList.addAll(ts);
    }

    public void setDataList(List<T> ts) {
        mDataList.clear();
        // The result is ignored and the list is notified even when nothing was added, so null
        // input empties the view.
        isAdd(ts);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void addAll(List<T> ts) {
        if (isAdd(ts)) notifyDataSetChanged();
    }

    /**
     * 获取每一个view的布局id
     */
    protected abstract int getBodyLayoutResource(T t, int position);

    /**
     * 绑定body数据view和数据
     */
    protected abstract void bindBodyData(ViewHolder holder, T t, int position);

}
