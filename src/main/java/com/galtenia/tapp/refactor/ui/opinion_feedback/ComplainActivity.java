/*
 * Lists waybills the user can file complaints against, under a head bar whose right-hand text
 * opens the complaint history. initValue starts the first refresh through ComplainPresenter, which
 * calls back into setRefreshData and setLoadmoreData. The first refresh creates and attaches the
 * adapter, and later refreshes replace its list. Each row's button opens MakeComplaintActivity for
 * that waybill, and an EventBus message matched to this class triggers a new refresh.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.ComplainBean;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.ComplainPresenter;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.IComplain;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.FastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投诉
 */
public class ComplainActivity extends BaseRefreshActivity<IComplain.IPresenter>
        implements IComplain.IView {

    /**
     * adapter
     */
    private CommonRVAdapter<ComplainBean> mAdapter = null;


    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected IComplain.IPresenter createPresenter() {
        return new ComplainPresenter(this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Only the first item gets dp10 on top, and every item gets dp10 below. Items are
        // therefore dp10 apart with a dp10 margin at both ends of the list, plus dp12 on each
        // side.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = position == 0 ? getResources().getDimensionPixelOffset(R.dimen.dp10) : 0;
                outRect.left = getResources().getDimensionPixelOffset(R.dimen.dp12);
                outRect.right = getResources().getDimensionPixelOffset(R.dimen.dp12);
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp10);
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        // Sets the head title and the right-hand label whose clicks onRightClick handles.
        setHeadTitle("投诉列表").setRightText("投诉记录");
        mPresenter.refresh(true);
    }


    /**
     * Runs on the main thread so the refresh may touch views. Events that FastUtil.isItTAG does
     * not match to this class are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (FastUtil.isItTAG(messageEvent, ComplainActivity.class)) {
            mPresenter.refresh(true);
        }
    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(this, ComplainHistoryActivity.class));
    }

    /**
     * The adapter is created from the first result list; later refreshes swap in the new list. If
     * mRecyclerView is not yet available, the data is dropped.
     */
    @Override
    public void setRefreshData(List<ComplainBean> list) {
        if (null != mRecyclerView) {
            if (null == mAdapter) {
                mAdapter = initAdapter(list);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDataList(list);
            }
        }
    }

    /**
     * Load-more results that arrive before the first refresh has created the adapter are
     * discarded.
     */
    @Override
    public void setLoadmoreData(List<ComplainBean> list) {
        if (null != mAdapter) {
            mAdapter.addAll(list);
        }
    }


    private CommonRVAdapter<ComplainBean> initAdapter(List<ComplainBean> list) {
        return new CommonRVAdapter<ComplainBean>(this, list) {
            @Override
            protected int getBodyLayoutResource(ComplainBean data, int position) {
                return R.layout.adapter_complain;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, ComplainBean data, int position) {

                TextView tv_make_complaint = (TextView) holder.getView(R.id.tv_make_complaint);
                TextView tv_id_num = (TextView) holder.getView(R.id.tv_id_num);
                TextView tv_shipper_name = (TextView) holder.getView(R.id.tv_shipper_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);

                // The button's background is rebuilt on every bind from the dp5, white, dp1 and
                // colour values passed to DrawableUtil.
                tv_make_complaint.setBackground(DrawableUtil.getDrawable(
                        getResources().getDimensionPixelOffset(R.dimen.dp5),
                        Color.WHITE,
                        getResources().getDimensionPixelOffset(R.dimen.dp1),
                        0xFF00CD79));

                tv_id_num.setText("运单号：" + data.getOrderno());
                // The name and the phone number share one line, separated by a single space.
                tv_shipper_name.setText("对方姓名：" + data.getFormcreatorname() + " " + data.getContactphone());
                tv_time.setText(data.getCreatetimeStr());

                // 运单状态为0或1时显示投诉按钮
                int tsstatus = data.getTsstatus();
                if (tsstatus == 0 || tsstatus == 1) {
                    tv_make_complaint.setVisibility(View.VISIBLE);
                } else {
                    tv_make_complaint.setVisibility(View.GONE);
                }

                // The listener captures this row's bean, and a recycled view that rebinds to
                // another row gets a new listener with that row's bean.
                tv_make_complaint.setOnClickListener(v -> {
                    MakeComplaintActivity.start(ComplainActivity.this, data);
                });
            }
        };
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_complain;
    }


    @Override
    protected boolean isExistHead() {
        return true;
    }
}
