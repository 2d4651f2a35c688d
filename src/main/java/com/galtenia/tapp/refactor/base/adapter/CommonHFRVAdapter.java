/*
 * Extends the list adapter with an optional header row before the body and an optional footer row
 * after it, both bound from one shared HF value. Each extra row is shown only while its layout
 * hook returns a positive id, and that id is also the row's view type, so the inherited
 * onCreateViewHolder inflates it the same way as a body layout. Adapter positions past the header
 * are shifted down by one to index mDataList, and setHFData refreshes only the header and footer
 * rows.
 */
package com.galtenia.tapp.refactor.base.adapter;

import android.content.Context;

import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;

import java.util.List;

/**
 * description：公用RecyclerView带header和footer的Adapter
 */
public abstract class CommonHFRVAdapter<HF, T> extends CommonRVAdapter<T> {
    /**
     * Data for both the header and the footer. It stays null with the one-argument constructor
     * until setHFData is called.
     */
    private HF mHF = null;

    public CommonHFRVAdapter(Context context) {
        super(context);
    }

    public CommonHFRVAdapter(Context context, List<T> list, HF hfData) {
        super(context, list);
        this.mHF = hfData;
    }

    /**
     * 展示头部，需要重写此方法实现
     *
     * @return 头部布局id, 为0或者负数的时候表示不显示头部
     */
    protected abstract int getHeadLayoutResource();

    /**
     * 展示脚部，需要重写此方法实现
     *
     * @return 脚部布局id, 为0或者负数的时候表示不显示脚部
     */
    protected abstract int getFooterLayoutResource();

    /**
     * 绑定头部view和数据
     */
    protected abstract void bindHeadData(ViewHolder holder, HF hfData);

    /**
     * 绑定脚部view和数据
     */
    protected abstract void bindFooterData(ViewHolder holder, HF hfData);


    @Override
    public int getItemCount() {
        // The body count plus one for each extra row that is shown. For example, a header, three
        // items and a footer give 5.
        return (super.getItemCount() + (isExistHeadLayout() ? 1 : 0) + (isExistFooterLayout() ? 1 : 0));
    }

    @Override
    public int getItemViewType(int position) {
        if (isExistHeadLayout() && position == 0) {
            return getHeadLayoutResource();
        } else if (isExistFooterLayout() && position == (getItemCount() - 1)) {
            return getFooterLayoutResource();
        } else {
            // Removes the header offset. In the example above, position 2 maps to body index 1,
            // and position 4 is caught earlier as the footer.
            final int p = position - (isExistHeadLayout() ? 1 : 0);
            return getMultipleType().getLayoutId(mDataList.get(p), p);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null) return;
        if (isExistHeadLayout() && position == 0) {
            bindHeadData(holder, mHF);
        } else if (isExistFooterLayout() && position == (getItemCount() - 1)) {
            this.bindFooterData(holder, mHF);
        } else {
            final int p = position - (isExistHeadLayout() ? 1 : 0);
            final T t = mDataList.get(p);
            if (t != null) bindBodyData(holder, t, p);
        }
    }

    @Override
    public void release() {
        if (mHF != null) mHF = null;
        super.release();
    }

    /**
     * 是否存在头部
     */
    private boolean isExistHeadLayout() {
        return getHeadLayoutResource() > 0;
    }

    /**
     * 是否存在脚部
     */
    private boolean isExistFooterLayout() {
        return getFooterLayoutResource() > 0;
    }

    /**
     * 更新头部和脚部数据
     */
    public void setHFData(HF hfData) {
        mHF = hfData;
        // The header is always adapter position 0 and the footer is always the last position, so
        // only those two rows rebind.
        if (isExistHeadLayout()) notifyItemChanged(0);
        if (isExistFooterLayout()) notifyItemChanged(getItemCount() - 1);
    }
}
