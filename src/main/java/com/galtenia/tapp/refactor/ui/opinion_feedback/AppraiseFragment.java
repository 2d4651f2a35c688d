/*
 * Shows one page of ratings inside the rating tabs as a refreshable list of items with waybill
 * number, time and a star grade, plus an optional summary header. newInstance stores the tab index
 * in the arguments, getType reads it back for AppraisePresenter, and lazyLoad asks the presenter
 * for a refresh. The presenter answers through setRefreshData, setLoadmoreData and headInfo2View,
 * which replace the list, append to it or set the header of the adapter built in initValue.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonHFRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.base.fragment.BaseRefreshFragment;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.AppraiseBean;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.AppraisePresenter;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.IAppraise;

import java.util.List;

/**
 * 评价
 */
public class AppraiseFragment
        extends BaseRefreshFragment<IAppraise.IPresenter>
        implements IAppraise.IView {

    /**
     * adapter
     */
    private CommonHFRVAdapter<HeadInfo, AppraiseBean> mAdapter = null;


    /**
     * The index is stored under key_position, the same key getType reads; 0 means the
     * received-ratings tab.
     */
    public static AppraiseFragment newInstance(int type) {
        AppraiseFragment fragment = new AppraiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected IAppraise.IPresenter createPresenter() {
        return new AppraisePresenter(this);
    }

    @Override
    protected void lazyLoad() {
        mPresenter.refresh(true);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Every child view, header included, gets dp10 above and below and dp12 on each side, so
        // neighbouring items end up dp20 apart.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp10);
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp10);
                outRect.left = getResources().getDimensionPixelOffset(R.dimen.dp12);
                outRect.right = getResources().getDimensionPixelOffset(R.dimen.dp12);
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        // The adapter is built and kept in mAdapter even when mRecyclerView is absent, so later
        // presenter callbacks can still reach it.
        mAdapter = initAdapter();
        if (null != mRecyclerView) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void setRefreshData(List<AppraiseBean> list) {
        mAdapter.setDataList(list);
    }

    @Override
    public void setLoadmoreData(List<AppraiseBean> list) {
        if (null != mAdapter) {
            mAdapter.addAll(list);
        }
    }

    /**
     * Stores the summary that bindHeadData shows; only the received tab (type 0) makes it visible.
     */
    @Override
    public void headInfo2View(HeadInfo headInfo) {
        if (null != mAdapter) {
            mAdapter.setHFData(headInfo);
        }
    }

    @Override
    public int getType() {
        // Falls back to 0, the received-ratings tab, when the fragment has no arguments, for
        // example when it was created without newInstance.
        return getArguments() != null ? getArguments().getInt("key_position") : 0;
    }


    private CommonHFRVAdapter<HeadInfo, AppraiseBean> initAdapter() {
        CommonHFRVAdapter<HeadInfo, AppraiseBean> adapter
                = new CommonHFRVAdapter<HeadInfo, AppraiseBean>(getContext()) {

            @Override
            protected int getHeadLayoutResource() {
                return R.layout.layout_appraise_head;
            }

            @Override
            protected void bindHeadData(ViewHolder holder, HeadInfo data) {
                View layout_head = holder.getView(R.id.layout_head);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout_head.getLayoutParams();
                // The header is shown only on the received tab with data present. Otherwise it is
                // hidden and its height is forced to 0 so the empty row takes no space.
                if (getType() == 0 && data != null) {
                    layout_head.setVisibility(View.VISIBLE);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    TextView tv_appraise = (TextView) holder.getView(R.id.tv_appraise);
                    TextView tv_number = (TextView) holder.getView(R.id.tv_number);
                    tv_appraise.setText(data.getAppraise());
                    // With total "12" this shows 12条评价.
                    tv_number.setText(data.getTotal() + "条评价");
                } else {
                    layout_head.setVisibility(View.GONE);
                    params.height = 0;
                }
                layout_head.setLayoutParams(params);
            }

            @Override
            protected int getBodyLayoutResource(AppraiseBean data, int position) {
                return R.layout.adapter_appraise;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, AppraiseBean data, int position) {
                TextView tv_id_num = (TextView) holder.getView(R.id.tv_id_num);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                RatingBar rating_bar = (RatingBar) holder.getView(R.id.rating_bar);

                // Makes the stars display-only so the user cannot change a shown rating.
                rating_bar.setIsIndicator(true);

                tv_id_num.setText("运单号： " + data.getTransportid());
                tv_time.setText(data.getTimeStr());
                // The grade passes through Integer.valueOf before it becomes the rating, so a
                // grade of 4 is shown as a rating of 4.0.
                rating_bar.setRating(Integer.valueOf(data.getEvalgrade()));
            }

            @Override
            protected int getFooterLayoutResource() {
                return 0;
            }

            @Override
            protected void bindFooterData(ViewHolder holder, HeadInfo data) {

            }
        };

        return adapter;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.layout_multiple_status_refresh;
    }

    /**
     * No head bar here, because the hosting AppraiseActivity already shows one.
     */
    @Override
    protected boolean isExistHead() {
        return false;
    }


    /**
     * Holds the text for the header row: an overall rating text and the total count, both kept as
     * strings and shown as they are.
     */
    public static class HeadInfo {
        /**
         * 评价
         */
        private String appraise;
        /**
         * 总数
         */
        private String total;

        public HeadInfo(String appraise, String total) {
            this.appraise = appraise;
            this.total = total;
        }

        public String getAppraise() {
            return appraise;
        }

        public void setAppraise(String appraise) {
            this.appraise = appraise;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
