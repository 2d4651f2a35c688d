/*
 * Shows the notice list as a pull-to-refresh, paged list whose rows open their url in a WebView.
 * initValue and onRefresh request page 1 with an empty first argument, and the RefreshLayout
 * onLoadMore requests the next page from the stored response until the last page. getnoticelistSuc
 * stores each response, passes non-empty pages to loadList and always ends the refresh and
 * load-more animations; onFailed does the same after showing the message. infoBeans follows the
 * adapter's rows so that a tapped position maps back to its notice.
 */
package com.galtenia.tapp.refactor.ui.news.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseMvpFragment;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsListBean;
import com.galtenia.tapp.refactor.network.entity.gson.news.NoticeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INoticeFragment;
import com.galtenia.tapp.refactor.network.mvp.presenter.news.NoticeFragmentPresenter;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;
import com.galtenia.tapp.refactor.widget.MyRecyclerViewDivider;
import com.galtenia.tapp.toolutils.DateUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.cyvevo.refreshlayout.base.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseMvpFragment<INoticeFragment.IPresenter> implements OnRefreshListener, CommonRecyclerAdapter.OnLoadMoreListener, INoticeFragment.IView, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private QuickAdapter mAdapter;
    /**
     * Latest page response; it stays null until the first response arrives, and until then
     * onLoadMore only ends its animation.
     */
    private NewsListBean<NoticeBean> list;
    private static final int PAGE_SIZE = 10;
    private List<NoticeBean> infoBeans=new ArrayList<>();
    public NoticeFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout=(RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new BezierCircleHeader(getContext()));
        mAdapter=new QuickAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new MyRecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,
               getActivity().getResources().getColor(R.color.bannerColorUnSelected),0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnItemClickListener(this);
        setThemeColor(R.color.gray99, R.color.white);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String url=infoBeans.get(position).getUrl();
        if(url!=null&&url.length()>0)
        {
            // Notice urls are joined to the base address unchanged, whereas news list urls get a
            // leading slash and are joined to the host.
            url="https://newshub.example/"+url;
            WebViewActivity.loadUrl(getActivity(),url,null);
        }
    }

    @Override
    public void getnoticelistSuc(NewsListBean<NoticeBean> list) {
        this.list=list;
        // An empty page leaves the notices already shown in place.
        if(list!=null&&list.getList()!=null&&list.getList().size()>0)
        {
            loadList();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void loadList() {
        if(list.isIsFirstPage())
        {
            List<NoticeBean>beans=list.getList();
            // infoBeans now refers to the page's own list object, so later pages are appended to
            // that same object.
            infoBeans=beans;
            mAdapter.replaceData(beans);
        }
        else
        {
            // Appends to both the adapter and infoBeans so that click positions stay aligned with
            // the rows.
            mAdapter.addData(list.getList());
            infoBeans.addAll(list.getList());
        }
    }

    @Override
    public void onFailed(String errorCode, String message) {
        showToast(message);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.resetNoMoreData();
        // Reloads from page 1 after clearing the no-more-data state left by the last page.
        mPresenter.getnoticelist("",1,PAGE_SIZE);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Notices load as soon as initValue runs, not through lazyLoad, whose body is empty.
        mPresenter.getnoticelist("",1,PAGE_SIZE);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_news_info;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected INoticeFragment.IPresenter createPresenter() {
        return new NoticeFragmentPresenter(this);
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without a first response there is no next page number, so the pull is simply finished.
        if(list==null) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Uses the same empty first argument as the page 1 request, with the page number taken
        // from the last response.
        if(!list.isIsLastPage())
            mPresenter.getnoticelist("",list.getNextPage(),PAGE_SIZE);
        else {
            // Stops further load-more pulls until onRefresh calls resetNoMoreData.
            refreshLayout.finishLoadMoreWithNoMoreData();
            mAdapter.loadMoreEnd();
        }
    }
    @Override
    public void onLoadMore() {

    }
    private void setThemeColor(int primaryColor, int themeColor) {
        // Lets the refresh header push the list content down while it is being pulled, with
        // primaryColor as the header's primary colour and white as its accent.
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setPrimaryColorsId(primaryColor, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), themeColor));
        }
    }

    public class QuickAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_notice_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, NoticeBean item) {
            // Content may contain HTML, so it is rendered with Html.fromHtml; when
            // StringUtils.isEmpty reports it empty, an empty string is rendered instead. The time
            // here includes hours and minutes.
            holder.setText(R.id.tv_title1, item.getTitle())
                    .setText(R.id.tv_title2, Html.fromHtml(StringUtils.isEmpty(item.getContent())?"":item.getContent()))
                    .setText(R.id.tv_time, DateUtil.getTime(item.getStarttime(), "yyyy/MM/dd HH:mm"));

        }
    }
}
