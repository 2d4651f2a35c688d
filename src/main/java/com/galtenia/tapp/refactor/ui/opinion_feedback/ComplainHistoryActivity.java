/*
 * Shows the user's complaint records. Each row gives the waybill number, time, the other party's
 * name and phone, the complaint reason, the reply and, when there are any, a three-column grid of
 * attached images. initValue asks ComplainHistoryPresenter for a first refresh, and the presenter
 * answers through setRefreshData and setLoadmoreData; these create the outer adapter on first use
 * and afterwards replace or extend its list. Tapping an image opens ImagePreviewActivity with
 * every image of that record and the tapped index.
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
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.ComplainHistoryPresenter;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.IComplainHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的投诉，（现在是投诉系列）
 */
public class ComplainHistoryActivity extends BaseRefreshActivity<IComplainHistory.IPresenter>
        implements IComplainHistory.IView {

    /**
     * adapter
     */
    private CommonRVAdapter<FeedbackBean> mAdapter = null;


    @Override
    protected IComplainHistory.IPresenter createPresenter() {
        return new ComplainHistoryPresenter(this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Adds dp10 above every item except the first, so records are dp10 apart and the first one
        // sits flush at the top.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = position == 0 ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp10);
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("投诉记录");
        // The list background is set here so the dp10 gaps left by the item decoration show this
        // colour.
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(ComplainHistoryActivity.this, R.color.bg_main_color));
        mPresenter.refresh(true);
    }


    /**
     * If mRecyclerView is missing, the result is dropped. Otherwise the first call creates the
     * adapter and later calls replace its list.
     */
    @Override
    public void setRefreshData(List<FeedbackBean> list) {
        if (null != mRecyclerView) {
            if (null == mAdapter) {
                mAdapter = initAdapter(list);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDataList(list);
            }
        }
    }

    @Override
    public void setLoadmoreData(List<FeedbackBean> list) {
        // Results are appended only after a refresh has created the adapter.
        if (null != mAdapter) {
            mAdapter.addAll(list);
        }
    }


    private CommonRVAdapter<FeedbackBean> initAdapter(List<FeedbackBean> list) {
        return new CommonRVAdapter<FeedbackBean>(this, list) {
            @Override
            protected int getBodyLayoutResource(FeedbackBean data, int position) {
                return R.layout.adapter_complain_history;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, FeedbackBean data, int position) {
                TextView tv_id_num = (TextView) holder.getView(R.id.tv_id_num);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);

                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                // recycle_view is the image grid inside each record, separate from the screen's
                // own mRecyclerView.
                RecyclerView recycle_view = (RecyclerView) holder.getView(R.id.recycle_view);

                TextView tv_reply = (TextView) holder.getView(R.id.tv_reply);

                tv_id_num.setText(data.getTransportno());
                tv_time.setText(data.getCreatetimeStr());
                tv_name.setText(data.getRespondentname());
                tv_phone.setText(data.getRespondentmobile());
                tv_content.setText(data.getComplainreason());
                tv_reply.setText(data.getBackword());

                // Each bind gives the row's grid a new GridLayoutManager and a new adapter for
                // this record's URLs, so a recycled row does not keep another record's images.
                // Records without images hide the grid.
                if (!data.getTotalUrls().isEmpty()) {
                    recycle_view.setVisibility(View.VISIBLE);
                    recycle_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    recycle_view.setAdapter(initAdapter(data.getTotalUrls()));
                } else {
                    recycle_view.setVisibility(View.GONE);
                }
            }


            // Nested adapter for one record's image URLs. Its mDataList is that record's list,
            // which getImageInfos turns into preview data.
            private CommonRVAdapter<String> initAdapter(List<String> list) {
                return new CommonRVAdapter<String>(getContext(), list) {
                    @Override
                    protected int getBodyLayoutResource(String data, int position) {
                        return R.layout.adapter_image1;
                    }

                    @Override
                    protected void bindBodyData(ViewHolder holder, String data, int position) {
                        ImageView iv_picture = (ImageView) holder.getView(R.id.iv_picture);
                        // The next statement gives every image except the first of each row a dp10
                        // left margin. With 3 columns, positions 0, 3 and 6 start rows and get none.
                        ImageLoaderProxy.getInstance().displayImage(data, iv_picture, -1);
                        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams())
                                .setMargins(position % 3 == 0 ? 0 : getResources().getDimensionPixelOffset(R.dimen.dp10), 0, 0, 0);

                        // position is the tapped image's index in the grid; tapping the third
                        // image passes CURRENT_ITEM 2, so the preview opens at that image.
                        holder.itemView.setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                            // The cast holds because getImageInfos returns an ArrayList, which is
                            // Serializable.
                            intent.putExtra("IMAGE_INFO", (Serializable) getImageInfos());
                            intent.putExtra("CURRENT_ITEM", position);
                            mContext.startActivity(intent);
                        });
                    }

                    /**
                     * 浏览多张图片所需的图片信息
                     */
                    private List<ImageInfo> getImageInfos() {
                        // Builds one ImageInfo per URL in grid order and sets only bigImageUrl, so
                        // the indexes line up with CURRENT_ITEM. A null or empty list gives an
                        // empty result.
                        List<ImageInfo> imageInfoList = new ArrayList<>();
                        if (null != mDataList && !mDataList.isEmpty()) {
                            ImageInfo imageInfo = null;
                            for (String str : mDataList) {
                                imageInfo = new ImageInfo();
                                imageInfo.bigImageUrl = str;
                                imageInfoList.add(imageInfo);
                            }
                        }

                        return imageInfoList;
                    }
                };
            }


        };
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_complain_history;
    }


    @Override
    protected boolean isExistHead() {
        return true;
    }
}
