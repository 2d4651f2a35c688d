/*
 * Shows insured policies in a refreshable list run by InsuanceListPresenter through the
 * IInsuranceList contract, and returns status 1 from getStatus. lazyLoad starts a refresh; results
 * replace the adapter's rows on refresh and are appended on load more. Tapping a row opens the
 * detail screen, the first button opens customer service, and the second asks the presenter for
 * the product's H5 URL, which comes back through insuranceH5Url2View and opens in WebViewActivity.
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

public class InsuredFragment extends BaseRefreshFragment<IInsuranceList.IPresenter> implements IInsuranceList.IView {
    /**
     * Created in initViews; the data callbacks check it for null, so results that arrive before
     * then are discarded.
     */
    InsuredListAdapter adapter;

    @Override
    public void initEvents() {
        super.initEvents();

        listener();
    }

    private void listener() {
        // Reacts to the child views InsuredListAdapter registers for clicks: the row, tv_opera1
        // and tv_opera2.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, so the item is the policy bound to the
                // tapped row.
                final InsuredListBean.DataBean item = (InsuredListBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(getActivity(), InsuredDetailActivity.class);
                        // The detail screen gets the full DataBean as an extra named bean.
                        intent.putExtra("bean", item);
                        startActivity(intent);
                        break;
                    case R.id.tv_opera1:
                        startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                        break;
                    case R.id.tv_opera2:
                        // Sends only the product id; the web page opens once the presenter
                        // answers.
                        mPresenter.getInsuranceH5Url(item.getProductid());
                        break;

                }
            }
        });
    }


    @Override
    public void initViews() {
        super.initViews();
        adapter = new InsuredListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_main_color));
    }

    @Override
    public void setRefreshData(List<InsuredListBean.DataBean> rows) {
        if (mRecyclerView != null) {
            if (adapter != null) {
                // setNewData replaces all rows, whereas setLoadmoreData below appends the next
                // page with addData.
                adapter.setNewData(rows);
            }
        }
    }

    @Override
    public void setLoadmoreData(List<InsuredListBean.DataBean> rows) {
        if (adapter != null) {
            adapter.addData(rows);
        }
    }

    @Override
    public void insuranceH5Url2View(UrlBean bean) {
        // Opens the returned URL bean in WebViewActivity, with the hosting activity as context.
        WebViewActivity.loadUrl(getActivity(),bean);
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.layout_multiple_status_refresh;
    }

    @Override
    public String getStatus() {
        // This value is the only difference from the status 0 list fragment, which otherwise has
        // the same code.
        return "1";
    }

    @Override
    protected IInsuranceList.IPresenter createPresenter() {
        return new InsuanceListPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        mPresenter.refresh(true);
    }
}
