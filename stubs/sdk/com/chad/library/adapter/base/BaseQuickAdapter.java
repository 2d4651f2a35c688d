// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library), which no registry
// serves. A RecyclerView adapter over a list: each item is inflated from the layout given to the
// constructor and bound by convert(); optional header and footer views, an empty view shown when the
// list is empty (with the header and footer beside it unless setHeaderFooterEmpty / setHeaderAndEmpty
// say otherwise), item and child click listeners, and a load-more row at the end that asks the
// RequestLoadMoreListener for the next page when it is shown (complete / end / fail set its state).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadMoreStatus = LOAD_MORE_IDLE;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmpty = true;
    private boolean mFootAndEmpty = true;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        // Every change in this stub redraws the whole list with notifyDataSetChanged, while the
        // library notifies only the inserted or removed range, so items there animate in and out.
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void addData(int position, Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position >= 0 && position < mData.size()) {
            // A position outside the list is ignored here, where the library passes it straight to
            // List.remove, which throws IndexOutOfBoundsException.
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void openLoadAnimation() {
        // Items appear without an entrance animation in this stand-in.
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
        this.mLoadMoreStatus = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (recyclerView != null && recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    public void loadMoreComplete() {
        mLoadMoreStatus = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        mLoadMoreStatus = LOAD_MORE_END;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        mLoadMoreStatus = LOAD_MORE_FAIL;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    /**
     * Puts this view first in the header, in place of the one there.
     */
    public int setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            addHeaderView(header);
            return 0;
        }
        mHeaderLayout.removeViewAt(0);
        mHeaderLayout.addView(header, 0);
        notifyDataSetChanged();
        return 0;
    }

    /**
     * Puts this view first in the footer, in place of the one there.
     */
    public int setFooterView(View footer) {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            addFooterView(footer);
            return 0;
        }
        mFooterLayout.removeViewAt(0);
        mFooterLayout.addView(footer, 0);
        notifyDataSetChanged();
        return 0;
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * Whether the header, and the footer, stay shown beside the empty view.
     */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        mFootAndEmpty = isFootAndEmpty;
        notifyDataSetChanged();
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        setHeaderFooterEmpty(isHeadAndEmpty, false);
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    /**
     * The view with this id in the item at this position, if that item is laid out.
     */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        return holder == null ? null : holder.getView(viewId);
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return shownHeaderCount() + 1 + (mFootAndEmpty ? getFooterLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    private int shownHeaderCount() {
        return showEmpty() && !mHeadAndEmpty ? 0 : getHeaderLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = shownHeaderCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int p = position - headers;
        if (showEmpty()) {
            return p == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (p < mData.size()) {
            return getDefItemViewType(p);
        }
        p -= mData.size();
        if (p < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                view = detach(mHeaderLayout);
                break;
            case FOOTER_VIEW:
                view = detach(mFooterLayout);
                break;
            case EMPTY_VIEW:
                view = detach(mEmptyLayout);
                break;
            case LOADING_VIEW:
                view = createLoadMoreView(parent);
                break;
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
        K holder = createBaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * The load-more row is a plain centred text view in this stub, while the library draws it from
     * a LoadMoreView (a progress layout by default) that setLoadMoreView can replace.
     */
    private View createLoadMoreView(ViewGroup parent) {
        TextView tv = new TextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        K holder = createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // A plain BaseViewHolder is always built and cast to K, so an adapter typed on a subclass
        // fails with ClassCastException here, while the library creates an instance of K itself by
        // reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMore((TextView) holder.itemView);
                break;
            default:
                final int dataPosition = position - getHeaderLayoutCount();
                convert(holder, mData.get(dataPosition));
                if (mOnItemClickListener != null) {
                    final K h = holder;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, h.getLayoutPosition() - getHeaderLayoutCount());
                        }
                    });
                }
                break;
        }
    }

    private void bindLoadMore(TextView view) {
        switch (mLoadMoreStatus) {
            case LOAD_MORE_END:
                view.setText("没有更多数据了");
                view.setOnClickListener(null);
                break;
            case LOAD_MORE_FAIL:
                view.setText("加载失败，点击重试");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLoadMore();
                    }
                });
                break;
            case LOAD_MORE_LOADING:
                view.setText("正在加载...");
                view.setOnClickListener(null);
                break;
            default:
                view.setText("正在加载...");
                view.setOnClickListener(null);
                // The next page is asked for only once the load-more row itself is bound, while
                // the library can ask earlier, when an item within setPreLoadNumber of the end is
                // bound.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        requestLoadMore();
                    }
                });
                break;
        }
    }

    private void requestLoadMore() {
        if (mLoadMoreListener != null && mLoadMoreStatus != LOAD_MORE_LOADING && mLoadMoreStatus != LOAD_MORE_END) {
            mLoadMoreStatus = LOAD_MORE_LOADING;
            mLoadMoreListener.onLoadMoreRequested();
        }
    }
}
