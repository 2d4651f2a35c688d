/*
 * Shows a refreshable list of insured records in a vertical RecyclerView, backed by
 * InsuredListAdapter and an InsuanceListPresenter created through createPresenter. lazyLoad asks
 * the presenter for the first page. The presenter pushes pages back through setRefreshData, which
 * replaces the rows, and setLoadmoreData, which appends them. Taps on a row's child views are
 * routed by view id: one opens customer service, one asks the presenter for a product H5 URL that
 * returns through insuranceH5Url2View, and the row itself opens the detail screen. The view
 * reports the fixed status "2" through getStatus.
 */
package com.galtenia.tapp.refactor.ui.insurance.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseRefreshFragment;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuredListBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceList;
import com.galtenia.tapp.refactor.network.mvp.presenter.insuance.InsuanceListPresenter;
import com.galtenia.tapp.refactor.ui.insurance.CustomerServiceActivity;
import com.galtenia.tapp.refactor.ui.insurance.InsuredDetailActivity;
import com.galtenia.tapp.refactor.ui.insurance.adapter.InsuredListAdapter;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;

import java.util.List;

public class OverDueFragment extends BaseRefreshFragment<IInsuranceList.IPresenter> implements IInsuranceList.IView {

    /**
     * Created in initViews and null before that, which is why both data callbacks check it before
     * use.
     */
    InsuredListAdapter adapter;

    @Override
    public void initEvents() {
        super.initEvents();

        listener();
    }

    private void listener() {
        // Child clicks are dispatched by the clicked view's id, and position indexes the adapter's
        // current data list.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding only InsuredListBean.DataBean rows, which
                // the two data callbacks are typed to supply.
                InsuredListBean.DataBean bean = (InsuredListBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_opera1:
                        startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                        break;
                    case R.id.tv_opera2:
                        // Nothing opens here; the URL arrives later through insuranceH5Url2View.
                        mPresenter.getInsuranceH5Url(bean.getProductid());
                        break;
                    case R.id.ll_item:
                        Intent intent = new Intent(getActivity(), InsuredDetailActivity.class);
                        // The detail screen must read the record back under the key "bean".
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter is built before it is attached, so the field is set before any data callback
        // can reach it.
        adapter = new InsuredListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_main_color));

    }

    @Override
    public void insuranceH5Url2View(UrlBean h5url) {
        WebViewActivity.loadUrl(getActivity(), h5url);
    }

    @Override
    public void setRefreshData(List<InsuredListBean.DataBean> listBean) {
        if (mRecyclerView != null && adapter != null) {
            // setNewData drops the current rows, so a refresh never mixes with pages already
            // loaded.
            adapter.setNewData(listBean);
        }
    }

    @Override
    public void setLoadmoreData(List<InsuredListBean.DataBean> listBean) {
        if (adapter != null) {
            // A further page is appended after the existing rows.
            adapter.addData(listBean);
        }
    }

    @Override
    public String getStatus() {
        return "2";
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected IInsuranceList.IPresenter createPresenter() {
        return new InsuanceListPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // Only the first refresh is started here, when the fragment is lazily loaded.
        mPresenter.refresh(true);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.layout_multiple_status_refresh;
    }
}
