/*
 * Page fragment used for each FAQ tab, set up as a refreshable list backed by FAQPresenter with
 * itself as the view. It uses the shared multi-status refresh layout and has no head bar of its
 * own, because FAQActivity provides the title.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback;

import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.base.fragment.BaseRefreshFragment;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.FAQBean;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.FAQPresenter;
import com.galtenia.tapp.refactor.ui.opinion_feedback.mvp.IFAQ;

import java.util.List;

/**
 * 常见问题
 */
public class FAQFragment
        extends BaseRefreshFragment<IFAQ.IPresenter>
        implements IFAQ.IView {


    @Override
    protected IFAQ.IPresenter createPresenter() {
        // The presenter gets this fragment as its view, so results come back through
        // setRefreshData and setLoadmoreData.
        return new FAQPresenter(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void setRefreshData(List<FAQBean> list) {

    }

    @Override
    public void setLoadmoreData(List<FAQBean> list) {

    }

    private CommonRVAdapter<FAQBean> initAdapter(List<FAQBean> list) {
        return new CommonRVAdapter<FAQBean>(getContext(), list) {
            @Override
            protected int getBodyLayoutResource(FAQBean data, int position) {
                return R.layout.adapter_faq;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, FAQBean data, int position) {
                TextView tv_item = (TextView) holder.getView(R.id.tv_item);

                holder.itemView.setOnClickListener(v -> {

                });
            }
        };
    }

    @Override
    public int bindLayoutId() {
        return R.layout.layout_multiple_status_refresh;
    }

    @Override
    protected boolean isExistHead() {
        // Returns false because the hosting FAQActivity already draws the head bar.
        return false;
    }

}
