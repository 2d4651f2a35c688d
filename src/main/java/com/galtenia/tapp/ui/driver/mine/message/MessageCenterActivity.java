/*
 * Shows a paged list of messages fetched from the server, opens one message in
 * MessageDetailActivity on tap, and clears all messages from the toolbar delete icon. initView
 * sets up the toolbar and the loading dialog, then calls initData to create the ObservableControl
 * whose BuildRequest asks NyManage for each page. It then hands that control, the RecyclerView,
 * the adapter and the swipe layout to ListViewImp, which drives refreshing and paging. After a
 * confirmed clear, the list reloads through the same IListView.
 */
package com.galtenia.tapp.ui.driver.mine.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.MsgBean;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.ui.driver.mine.message.adapter.MessageAdapter;
import com.galtenia.tapp.ui.driver.utils.list_view.IListView;
import com.galtenia.tapp.ui.driver.utils.list_view.ListViewImp;
import com.galtenia.tapp.ui.driver.utils.list_view.ObservableControl;
import com.galtenia.tapp.ui.driver.utils.list_view.TestObservable;

import rx.Observable;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView title;
    @BindView(R.id.iv_toolbar_delete)
    ImageView delete;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Supplies page requests to ListViewImp; it is created in initData and must exist before
     * listView is built.
     */
    private ObservableControl observableControl;
    /**
     * Loading dialog shown only while the clear-all request runs.
     */
    private LoadingDialog dialog;
    /**
     * Refresh driver returned by ListViewImp.defaultRefresh(); deleMsg calls its onRefresh after
     * the server confirms a clear.
     */
    private IListView listView;
    private MessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("消息中心");
        delete.setVisibility(View.VISIBLE);
        // Routes taps to this class's onClick, which handles only the clear-all flow.
        delete.setOnClickListener(this);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Built once and reused by every delete; because it is cancelable, a back press or an
        // outside tap hides it while the request may still be running.
        dialog = new LoadingDialog.Builder(MessageCenterActivity.this)
                .setMessage("删除中，请稍等")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        // Must run before the ListViewImp constructor below, otherwise observableControl would
        // still be null when passed in.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageAdapter();
        // defaultRefresh() returns the IListView that is kept for later reloads from deleMsg.
        listView = new ListViewImp(observableControl, recyclerView, adapter, swipeRefreshLayout).defaultRefresh();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the cast relies on the adapter
                // holding MsgBean.ListBean items, as MessageAdapter declares.
                MsgBean.ListBean listBean = (MsgBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(MessageCenterActivity.this, MessageDetailActivity.class);
                // The key msgbean must match the one MessageDetailActivity reads with
                // getParcelableExtra.
                intent.putExtra("msgbean", listBean);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // BuildRequest is called with a page number and returns the Observable for that page; each
        // call asks for 10 items.
        observableControl = new TestObservable();
        observableControl.setBuildRequest(new ObservableControl.BuildRequest() {
            @Override
            public Observable buildRequest(int typePosition, final int pageNum) {
                return NyManage.getInstance(MessageCenterActivity.this)
                        .getInfoList(pageNum, 10, new JsonCallback<MsgBean>() {
                            @Override
                            public void onSuccess(MsgBean msgBean) {
                                // Only a first-page response installs the empty view, so a later
                                // page cannot swap the list for the no-messages layout; each
                                // first-page load builds a fresh empty view.
                                if (msgBean.getPageNum() == 1) {
                                    setEmptyView();
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtils.showLongToastCenter(App.getAppContext(), message);
                            }

                            @Override
                            public void OnNullData(int status, String message) {

                            }
                        });
            }
        });
    }

    private void setEmptyView() {
        // Inflated with a null parent, so the root's layout params are set explicitly on the next
        // line to fill the list area.
        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty_record, null);
        empty.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        empty.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView icon = (ImageView) empty.findViewById(R.id.iv_empty);
        icon.setImageResource(R.drawable.image_news_empty);
        TextView tvOne = (TextView) empty.findViewById(R.id.tv_empty_one);
        TextView tvTwo = (TextView) empty.findViewById(R.id.tv_empty_two);
        // Only the first text line of the shared empty layout is used on this screen.
        tvTwo.setVisibility(View.GONE);
        tvOne.setText("还没有消息");
        adapter.setEmptyView(empty);
    }

    @Override
    public void onClick(View view) {
        // Checks the adapter's loaded data rather than the server, so the confirm dialog appears
        // only when at least one message is shown.
        if (adapter.getData().size() == 0) {
            ToastUtils.showLongToastCenter(App.getAppContext(), "没有可清空的数据！");
            return;
        }
        // The first listener handles the positive button and starts the delete; the second only
        // closes the dialog.
        new CommomDialog(MessageCenterActivity.this, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                deleMsg();
            }


        }, new CommomDialog.OnCloseListeners() {
            @Override
            public void onClicks(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setContent("确定清空所有消息记录？")
                .setNegativeButton("取消")
                .setPositiveButton("确定").show();

    }

    private void deleMsg() {
        // Stays visible until one of the three callbacks below dismisses it.
        dialog.show();
        NyManage.getInstance(MessageCenterActivity.this).deleMsgAll(new JsonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dialog.dismiss();
            }

            @Override
            public void onFailure(String message) {
                dialog.dismiss();
                ToastUtils.showLongToastCenter(App.getAppContext(), "" + message);
            }

            @Override
            public void OnNullData(int status, String message) {
                dialog.dismiss();
                // Status 1 reloads the list through listView so the cleared messages disappear;
                // the server message is shown for any status.
                if (status == 1) {
                    listView.onRefresh();
                }
                ToastUtils.showLongToastCenter(App.getAppContext(), "" + message);
            }
        });
    }
}
