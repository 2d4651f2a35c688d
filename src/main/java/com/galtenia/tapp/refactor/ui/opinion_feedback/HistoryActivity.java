/*
 * Shows the user's feedback history as a list. `initValue` sets the title, background and row
 * spacing, then asks the presenter from `createPresenter` to refresh. Results come back through
 * `setRefreshData`, which replaces the list, and `setLoadmoreData`, which appends to it. Each row
 * shows type, time, the suggestion text and the reply. When an entry has image URLs, the row fills
 * a three-column thumbnail grid, and tapping a thumbnail opens `ImagePreviewActivity` with every
 * URL of that entry and the tapped position.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.FeedbackBean;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.HistoryPresenter;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.IHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描    述：意见建议 - 历史记录
 */
public class HistoryActivity extends BaseRefreshActivity<IHistory.IPresenter> implements IHistory.IView {
    /**
     * Created lazily by the first `setRefreshData` call and reused after that. It stays null until
     * then, so load-more results that arrive earlier are ignored.
     */
    private CommonRVAdapter<FeedbackBean> mAdapter = null;

    @Override
    protected IHistory.IPresenter createPresenter() {
        return new HistoryPresenter(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("历史记录");
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_main_color));

        // Adds dp15 of space below every row, the last one included.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp15);
            }
        });
        // Starts the first load only after the list has its background and row spacing set.
        mPresenter.refresh(true);
    }

    @Override
    public void setRefreshData(List<FeedbackBean> dataList) {
        // If the list view is missing, the data is dropped. The first call builds the adapter
        // around the given list; later calls swap the new data into that same adapter.
        if (mRecyclerView != null) {
            if (mAdapter == null) {
                mAdapter = initAdapter(dataList);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDataList(dataList);
            }
        }

    }

    @Override
    public void setLoadmoreData(List<FeedbackBean> dataList) {
        // Appends to the current data. Before the first refresh has created the adapter, this does
        // nothing.
        if (mAdapter != null) mAdapter.addAll(dataList);
    }

    private CommonRVAdapter<FeedbackBean> initAdapter(List<FeedbackBean> dataList) {
        return new CommonRVAdapter<FeedbackBean>(this, dataList) {
            @Override
            protected int getBodyLayoutResource(FeedbackBean bean, int position) {
                return R.layout.adapter_history;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, FeedbackBean bean, int i) {
                TextView tvType = (TextView) holder.getView(R.id.tv_type);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvTypeContent = (TextView) holder.getView(R.id.tv_type_content);
                RecyclerView recycleView = (RecyclerView) holder.getView(R.id.recycle_view);
                TextView tvReply = (TextView) holder.getView(R.id.tv_reply);

                tvType.setText(bean.getTypeStr());
                tvTime.setText(bean.getCreatetimeStr());
                tvTypeContent.setText(bean.getSuggest());
                tvReply.setText(bean.getBackword());

                // The nested grid gets a new layout manager and adapter on every bind because the
                // holder may have shown another entry's images. With no URLs the grid is hidden,
                // so a reused holder shows no pictures from an earlier entry.
                if (!bean.getTotalUrls().isEmpty()) {
                    recycleView.setVisibility(View.VISIBLE);
                    recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    recycleView.setAdapter(initAdapter(bean.getTotalUrls()));

                } else {
                    recycleView.setVisibility(View.GONE);
                }
            }

            // Thumbnail adapter for one entry's URLs; inside this adapter it shadows the outer
            // `initAdapter`.
            private CommonRVAdapter<String> initAdapter(List<String> dataList) {
                return new CommonRVAdapter<String>(getContext(), dataList) {
                    @Override
                    protected int getBodyLayoutResource(String s, int position) {
                        return R.layout.adapter_image1;
                    }

                    @Override
                    protected void bindBodyData(ViewHolder holder, String s, int i) {
                        ImageView ivPicture = (ImageView) holder.getView(R.id.iv_picture);
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        // The first cell of each row gets no left margin and the others get a dp10 gap. This
                        // is set on every bind because a holder can move between positions.
                        layoutParams.setMargins(i % 3 == 0 ? 0 : HistoryActivity.this.getResources().getDimensionPixelOffset(R.dimen.dp10), 0, 0, 0);

                        ImageLoaderProxy.getInstance().displayImage(s, ivPicture,-1);

                        // The tapped index `i` goes as `CURRENT_ITEM` together with the whole URL
                        // list, so the preview opens on that image. For example, with five URLs,
                        // tapping the fifth cell sends index 4 and all five `ImageInfo` items.
                        holder.itemView.setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                            intent.putExtra("IMAGE_INFO", (Serializable) getImageInfos());
                            intent.putExtra("CURRENT_ITEM", i);
                            mContext.startActivity(intent);
                        });
                    }

                    // Builds the preview list at click time from the adapter's current data,
                    // setting only `bigImageUrl` on each `ImageInfo`. It returns an empty list
                    // when there is no data.
                    private List<ImageInfo> getImageInfos() {
                        List<ImageInfo> list = new ArrayList<>();
                        if (mDataList != null && !mDataList.isEmpty()) {
                            for (String url : mDataList) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.bigImageUrl = url;
                                list.add(imageInfo);
                            }
                        }
                        return list;
                    }

                };
            }
        };
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
