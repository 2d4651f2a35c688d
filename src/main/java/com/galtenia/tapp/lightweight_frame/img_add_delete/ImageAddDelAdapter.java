/*
 * Adapter for a list of image paths that shows each path with a delete button and, while the count
 * is under limitNumber, one extra add tile at the end. View types are the layout resource ids
 * themselves, so onCreateViewHolder inflates whatever type it is given. Tapping an image opens
 * ImagePreviewActivity with every path and the tapped index. Tapping delete removes that path,
 * redraws all items and reports the new count, and tapping the add tile calls the
 * OnItemClickListener. setDataList and addAll change the list and report the count to the
 * OnImageNumChangeListener.
 */
package com.galtenia.tapp.lightweight_frame.img_add_delete;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAddDelAdapter extends RecyclerView.Adapter<ImageAddDelAdapter.ViewHolder> {

    private Context mContext = null;
    private List<String> mDataList = new ArrayList<>();
    private OnItemClickListener mListener = null;
    private OnImageNumChangeListener mChangeListener = null;
    /**
     * 图片类型
     */
    private static final int IMAGE_TYPE = R.layout.adapter_add_del_img;
    /**
     * 添加图片类型
     */
    private static final int ADD_TYPE = R.layout.adapter_add_img;
    /**
     * 限制数量
     */
    private int limitNumber = 9;


    public ImageAddDelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ImageAddDelAdapter(Context mContext, int limitNumber) {
        this.mContext = mContext;
        this.limitNumber = limitNumber;
    }

    @Override
    public int getItemCount() {
        // Example with limit 9: 4 images give 5 items, with the add tile at position 4; 9 images
        // give 9 items and no tile. If addAll pushed the list past the limit, only the first
        // limitNumber paths are shown.
        if (mDataList.size() < limitNumber) {
            return mDataList.size() + 1;
        } else {
            return limitNumber;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same test as getItemCount: the add tile exists only below the limit, and only
        // at the index just past the last image.
        if (mDataList.size() < limitNumber && position == mDataList.size()) {
            return ADD_TYPE;
        } else {
            return IMAGE_TYPE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the view type, which here is a layout resource id, so it is inflated directly.
        return new ImageAddDelAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(i, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ImageAddDelAdapter.ViewHolder viewHolder, final int i) {
        if (mDataList.size() < limitNumber && i == mDataList.size()) {
            View cl_add = viewHolder.getView(R.id.cl_add);
            // The listener is read at click time, so one set after binding still receives the
            // click.
            cl_add.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onAddClick();
                }

            });
        } else {
            ImageView iv_img = viewHolder.getView(R.id.iv_img);
            ImageLoaderProxy.getInstance().displayImage(mDataList.get(i), iv_img);
            iv_img.setOnClickListener((v) -> {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                // 图片信息集合
                intent.putExtra("IMAGE_INFO", (Serializable) getImageInfos());
                // 当前点击图片的索引
                intent.putExtra("CURRENT_ITEM", i);
                mContext.startActivity(intent);
            });
            View iv_delete = viewHolder.getView(R.id.iv_delete);
            iv_delete.setOnClickListener(v -> {
                // i was captured at bind time; the full notifyDataSetChanged rebinds every item,
                // so each delete handler holds its current index again.
                mDataList.remove(i);
                notifyDataSetChanged();
                if (null != mChangeListener) {
                    mChangeListener.onImageNumChange(mDataList.size());
                }
            });
        }
    }


    /**
     * 获取图片浏览数据
     */
    private List<ImageInfo> getImageInfos() {
        // Each path becomes an ImageInfo with only bigImageUrl set; an empty list gives an empty
        // result.
        List<ImageInfo> infos = new ArrayList<>();
        if (mDataList != null && !mDataList.isEmpty()) {
            for (String url : mDataList) {
                ImageInfo info = new ImageInfo();
                info.bigImageUrl = url;
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * 设置添加图标回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 数量变化监听
     */
    public void setOnImageNumChangeListener(OnImageNumChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    /**
     * 将列表追加到数据中，有数据被添加时返回true
     */
    private boolean isAdd(List<String> list) {
        // A null or empty list adds nothing and returns false, so addAll does not refresh. Duplicates
        // are kept, and nothing caps the list at limitNumber.
        return null != list && !list.isEmpty() && null != mDataList && mDataList.addAll(list);
    }

    /**
     * 替换为新的图片列表
     */
    public void setDataList(List<String> list) {
        // Clearing first means a null or empty list leaves the adapter empty; unlike addAll, the
        // refresh here runs even when nothing was added.
        mDataList.clear();
        isAdd(list);
        notifyDataSetChanged();
        if (null != mChangeListener) {
            mChangeListener.onImageNumChange(mDataList.size());
        }
    }

    /**
     * 新增多张图片
     */
    public void addAll(List<String> list) {
        if (isAdd(list)) {
            notifyDataSetChanged();
        }
        // The count is reported even when nothing was added, so listeners get a callback on every
        // addAll.
        if (null != mChangeListener) {
            mChangeListener.onImageNumChange(mDataList.size());
        }
    }


    public List<String> getDataList() {
        return mDataList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views found by id are cached per holder, so once found, each view costs one findViewById
         * per holder.
         */
        private SparseArray<View> mView = new SparseArray<>();

        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 获取控件（带缓存）
         *
         * @param resId 控件的id
         */
        public <T extends View> T getView(int resId) {
            View view = mView.get(resId);
            if (null == view) {
                view = itemView.findViewById(resId);
                mView.put(resId, view);
            }
            // Unchecked cast: the caller's type must match the view with that id, or a
            // ClassCastException is thrown where the result is used.
            return (T) view;
        }

        /**
         * 获取ViewGroup及其子类型控件（带缓存）
         *
         * @param resId 控件的id
         */
        public <T extends ViewGroup> T getViewGroup(int resId) {
            View view = mView.get(resId);
            if (null == view) {
                view = itemView.findViewById(resId);
                mView.put(resId, view);
            }
            return (T) view;
        }
    }

    interface OnItemClickListener {
        // 添加监听
        void onAddClick();
    }

    public interface OnImageNumChangeListener {
        // 监听图片变化数量
        void onImageNumChange(int num);
    }
}
