/*
 * Shows the binding invitations this user has received as a paged list, and lets them agree to or
 * refuse an invitation that is still pending. Pages come from receivedrequest in loadData and go
 * into mList, which the adapter built in initAdapter renders. In each row, the status decides the
 * button's label, colour and whether it can be clicked. Clicking the agree label opens a dialog
 * that calls agreedbinding or refusedbinding. Agreeing closes the screen on success, while
 * refusing reloads the list through onRefresh.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseListActivity;
import com.galtenia.tapp.bean.BindingsReceivedBean;
import com.galtenia.tapp.core.widget.AgreeDialog;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.DateUtil;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.widget.CustomDividerItemDecoration;
import com.cyvevo.refreshlayout.base.CommonRecyclerAdapter;
import com.cyvevo.refreshlayout.base.ViewHolder;

import java.util.List;

import butterknife.BindView;
import util.xgway.utillibrary.ListUtil;
import util.xgway.utillibrary.ResouceUtil;

/**
 * 绑定收到的推荐
 */

public class BindingsReceivedActivity1 extends BaseListActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindingsreceived1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The toolbar's own title is turned off so that only the bound TextView shows the title
        // text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("收到的绑定");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        super.initView(savedInstanceState);
        // This runs after super.initView, and mLayout's empty view is looked up here so its tip
        // text can be replaced.
        TextView mEmptyTip = (TextView) mLayout.getEmptyView().findViewById(R.id.tv_empty);
        mEmptyTip.setText("暂无绑定信息");
    }

    @Override
    protected void initData() {
        // The adapter is built before the base initData runs, so mAdapter already exists when
        // loadData's callbacks call notifyDataSetChanged and stopLoadingRefreshing on it.
        initAdapter();
        super.initData();
    }

    @SuppressWarnings("unchecked")
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mContext, 1));
        // The adapter renders mList in place, so loadData changes what is shown by changing mList
        // and then notifying.
        mAdapter = new CommonRecyclerAdapter<BindingsReceivedBean.ListBean>(mContext, mList, R.layout.item_bindingsreceived) {
            @Override
            public void convert(ViewHolder holder, final BindingsReceivedBean.ListBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getRequestName() + "(" + bean.getRequestMobile() + ")");
                holder.setText(R.id.tv_time, DateUtil.getTime(bean.getCreatetime(), "MM-dd") + "邀请您一起发财！");
                TextView cancle = holder.getView(R.id.tv_cancle);
                // On a view's first bind, its original text colours are saved in a tag before any
                // grey colour is applied, so a recycled view that was greyed out can get its
                // colours back when it later shows a pending row.
                if (cancle.getTag(R.id.tv_cancle) == null) {
                    cancle.setTag(R.id.tv_cancle, cancle.getTextColors());
                }
                //10：待处理 30：失效 40：拒绝
                if (bean.getStatus() == 10) {
                    cancle.setText("同意");
                    // This restores the colours saved in the tag, undoing grey from an earlier
                    // refused or expired row that reused this view.
                    cancle.setTextColor((ColorStateList) cancle.getTag(R.id.tv_cancle));
                    cancle.setClickable(true);
                    cancle.setBackground(ResouceUtil.getDrawable(mContext, R.drawable.shape_rb_bg_green));
                } else if (bean.getStatus() == 40) {
                    cancle.setText("已拒绝");
                    cancle.setTextColor(ResouceUtil.getColor(mContext, R.color.colorTextGray));
                    cancle.setBackground(ResouceUtil.getDrawable(mContext, R.drawable.bg_round_select1));
                    cancle.setClickable(false);
                } else if (bean.getStatus() == 30) {
                    cancle.setText("已失效");
                    cancle.setTextColor(ResouceUtil.getColor(mContext, R.color.colorTextGray));
                    cancle.setBackground(ResouceUtil.getDrawable(mContext, R.drawable.bg_round_select1));
                    cancle.setClickable(false);
                }
                // The listener is set for every status, but it reads the button's current label
                // and acts only when that label is the one set for status 10, so clicks on refused
                // or expired rows do nothing.
                cancle.setOnClickListener(v -> {
                            // Both ids are turned into strings by concatenating them with an empty
                            // string, because the network calls take string arguments.
                            String receivedbindingid = bean.getReceivedbindingid() + "";
                            String id = bean.getId() + "";
                            String memo = bean.getMemo();
                            String tvClick = cancle.getText().toString().trim();
                            if (tvClick.equals("同意")) {
                                // The first listener agrees, the second refuses and the third only
                                // dismisses. In the first two, the dialog is dismissed after the
                                // request is sent, without waiting for the response.
                                new AgreeDialog(mContext, (dialog, which) -> {
                                    agreedbinding(mContext, receivedbindingid, id);
                                    dialog.dismiss();
                                }, (dialog, which) -> {
                                    refusedbinding(mContext, receivedbindingid, id);
                                    dialog.dismiss();
                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                }).setContent(memo).setNegativeButton("拒绝").setPositiveButton("同意").setTitle("邀请").show();
                            }
                        }
                );
            }

        };

        // Load-more is wired to this activity and the footer view is added before the adapter is
        // attached to the RecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.addFooterView(loadMoreView);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void loadData(final int currentPage) {
        // Requests the given page with a page size of "10", passing both values as strings.
        NyManage.getInstance(mContext).receivedrequest("10", currentPage + "", new JsonCallback<BindingsReceivedBean>() {

            @Override
            public void onSuccess(BindingsReceivedBean bindingsReceivedBean) {
                // Status 11 is set on every successful response; the empty branch below then
                // changes it to 12.
                BindingsReceivedActivity1.this.mLayout.setStatus(11);
                List<BindingsReceivedBean.ListBean> bindingsReceivedBeanList = bindingsReceivedBean.getList();
                // Page 1 replaces the list. An empty first page clears what is shown, reports 0
                // loaded items, sets the same status 12 that OnNullData uses, and returns before
                // addAll.
                if (currentPage == 1) {
                    mList.clear();
                    if (ListUtil.isEmpty(bindingsReceivedBeanList)) {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.stopLoadingRefreshing(0);
                        mLayout.setStatus(12);
                        return;
                    }
                }
                // Later pages are added to the end of the list. For example, if page 2 returns 4
                // items after a first page of 10, mList grows to 14 and stopLoadingRefreshing gets
                // 4.
                mList.addAll(bindingsReceivedBeanList);
                mAdapter.notifyDataSetChanged();
                mAdapter.stopLoadingRefreshing(bindingsReceivedBeanList.size());
            }

            @Override
            public void onFailure(String msg) {
                dataErrorTip();
            }

            @Override
            public void OnNullData(int code, String message) {
                mLayout.setStatus(12);
            }
        });
    }

    /**
     * 同意绑定请求
     *
     * @param context 上下文
     * @param id      绑定请求主键id
     * @param cha     它的主键
     */
    private void agreedbinding(final Context context, String id, String cha) {
        // id is the row's receivedbindingid and cha is its id, in the same order as the dialog
        // passes them.
        NyManage.getInstance(context).agreedbinding(id, cha, new JsonCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                // If agreeing succeeds, the whole screen closes instead of refreshing the list.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showLongToastCenter(context, msg);
            }

            @Override
            public void OnNullData(int code, String message) {
                ToastUtils.showLongToastCenter(context, message);
            }
        });
    }

    /**
     * 拒绝绑定请求
     *
     * @param context 上下文
     * @param id      绑定请求主键id
     * @param cha     它的主键
     */
    private void refusedbinding(final Context context, String id, String cha) {
        NyManage.getInstance(context).refusedbinding(id, cha, new JsonCallback<String>() {


            @Override
            public void onSuccess(String bean) {
                // If refusing succeeds, the list is reloaded so the row shows its new status.
                onRefresh();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showLongToastCenter(context, msg);
            }

            @Override
            public void OnNullData(int code, String message) {
                ToastUtils.showLongToastCenter(context, message);
            }
        });
    }


}
