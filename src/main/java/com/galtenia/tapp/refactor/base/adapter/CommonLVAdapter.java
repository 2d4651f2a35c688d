/*
 * Base ListView adapter that keeps its rows in an ArrayList and leaves layout choice and binding
 * to subclasses. getView asks getBodyLayoutResource for each row's layout, inflates a view when
 * needed, caches a ViewHolder in the row's tag and hands it to bindBodyData. The list is filled
 * through setDataList, addAll or addData. release drops the list, the context and the inflater,
 * after which getCount reports 0.
 */
package com.galtenia.tapp.refactor.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * description：公用ListView的Adapter
 */
public abstract class CommonLVAdapter<T> extends BaseAdapter implements IRelease {
    protected ArrayList<T> mDataList;
    protected LayoutInflater mInflater;
    private Context mContext = null;
    /**
     * Records which layout each inflated row view came from, so getView can tell whether a
     * recycled view fits the row. Weak keys let views that the ListView drops be garbage
     * collected.
     */
    private final Map<View, Integer> mLayoutIds = new WeakHashMap<>();

    public CommonLVAdapter(Context context) {
        init(context);
    }

    /**
     * init must run first because addAll needs mDataList to exist.
     */
    public CommonLVAdapter(Context context, List<T> t) {
        init(context);
        addAll(t);
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the id.
        return position;
    }

    /**
     * 创建item的View
     */
    private View createView(int viewType, ViewGroup group) {
        // attachToRoot is false because the ListView attaches the returned row itself.
        return mInflater.inflate(viewType, group, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Layouts are inflated for new rows and for reused rows of another layout. A reused
        // convertView of the same layout keeps the holder in its tag, so lookups are not repeated.
        T t = getItem(position);
        ViewHolder holder;
        int layoutId = getMultipleType().getLayoutId(t, position);
        if (convertView == null || !Integer.valueOf(layoutId).equals(mLayoutIds.get(convertView))) {
            convertView = createView(layoutId, parent);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            mLayoutIds.put(convertView, layoutId);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null && t != null) bindBodyData(holder, t, position);
        return convertView;
    }

    /**
     * 初始化操作
     */
    protected void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list is created only once, so a repeated init call keeps the existing items.
        if (mDataList == null) mDataList = new ArrayList<>();
    }

    /**
     * 返回布局id以及数据类型的函数式接口
     */
    private MultipleType<T> getMultipleType() {
        // A method reference adapts getBodyLayoutResource to the MultipleType interface.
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
        // True only when items were actually added. It is false for null or empty input, or once
        // release has set the list to null.
        return !(ts == null || ts.isEmpty() || mDataList == null) && mDataList.addAll(ts);
    }

    public void setDataList(List<T> ts) {
        // Replaces the content and always notifies, so a null or empty argument clears the list
        // view.
        mDataList.clear();
        isAdd(ts);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void addAll(List<T> ts) {
        if (isAdd(ts)) notifyDataSetChanged();
    }

    public boolean addData(T t) {
        // Appends one non-null item without notifying. A null item is ignored and the method
        // returns false.
        return t != null && mDataList.add(t);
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
