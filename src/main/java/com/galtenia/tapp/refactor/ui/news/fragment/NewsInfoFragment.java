/*
 * Shows one news category as a pull-to-refresh, paged list, with the first three items of the
 * first page shown in an image banner above the rest. The category comes from the arguments in
 * onCreate. lazyLoad and onRefresh request page 1, and onLoadMore requests the next page until the
 * last page. Every response arrives in getnewslistSuc, which stores it, passes non-empty pages to
 * loadList and ends the refresh or load-more animation; a failure shows a toast and ends them too.
 * bannerBeans and infoBeans mirror the banner and the list, so the click handlers can map a
 * position back to its item and open that item's url in a WebView.
 */
package com.galtenia.tapp.refactor.ui.news.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseMvpFragment;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsBean;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsInfoBean;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsListBean;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INewInfo;
import com.galtenia.tapp.refactor.network.mvp.presenter.news.NewsInfoPresenter;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;
import com.galtenia.tapp.refactor.widget.MyRecyclerViewDivider;
import com.galtenia.tapp.toolutils.DateUtil;
import com.galtenia.tapp.toolutils.GlideApp;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoFragment extends BaseMvpFragment<INewInfo.IPresenter> implements OnRefreshListener, OnLoadMoreListener, INewInfo.IView, BaseQuickAdapter.OnItemClickListener, OnBannerListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private QuickAdapter mAdapter;
    private NewsBean bean;
    /**
     * Most recent page response; onLoadMore reads its last-page flag and next page number from it,
     * and null means no page has arrived yet.
     */
    private NewsListBean<NewsInfoBean> list;
    private static final int PAGE_SIZE = 10;
    private Banner banner;
    /**
     * Items behind the banner pages, indexed by banner position in OnBannerClick.
     */
    private List<NewsInfoBean> bannerBeans=new ArrayList<>();
    /**
     * Items shown as list rows, in adapter order; onItemClick indexes into this list.
     */
    private List<NewsInfoBean> infoBeans=new ArrayList<>();
    /**
     * The system uses this one to recreate the tab; onCreate takes the category from the arguments.
     */
    public NewsInfoFragment() {
    }

    /**
     * Every list request uses this category's id, which the arguments keep for a recreated tab.
     */
    public NewsInfoFragment(NewsBean bean) {
        this.bean=bean;
        Bundle args=new Bundle();
        args.putSerializable("bean",bean);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by the category constructor; without them getArguments
        // returns null and this line throws.
        bean=(NewsBean) getArguments().getSerializable("bean");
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
               getActivity().getResources().getColor(R.color.bannerColorUnSelected),1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The RecyclerView is passed only for layout params; false keeps the banner detached so
        // that addHeaderView can place it as the adapter's header row.
        banner= (Banner) LayoutInflater.from(getContext()).inflate(R.layout.item_news_header,recyclerView,false);
        // The banner's images are NewsInfoBean objects, not url strings, so GlideImageLoader casts
        // each one back.
        banner.setImageLoader(new GlideImageLoader());
        mAdapter.addHeaderView(banner);
        mAdapter.openLoadAnimation();
        banner.setOnBannerListener(this);
        mAdapter.setOnItemClickListener(this);
        setThemeColor(R.color.gray99, R.color.white);
    }

    @Override
    public void OnBannerClick(int position) {
        String url=bannerBeans.get(position).getUrl();
        if(url!=null&&url.length()>0)
        {
            // Banner urls are appended to the base address exactly as given, so "a/1" opens the
            // base address followed by "a/1".
            url="https://newshub.example/"+url;
            WebViewActivity.loadUrl(getActivity(),url,null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String url=infoBeans.get(position).getUrl();
        if(url!=null&&url.length()>0)
        {
            // List urls are given exactly one leading slash before being joined to the host: both
            // "a/1" and "/a/1" become the host followed by "/a/1".
            if(!url.startsWith("/"))
            {
                url="/"+url;
            }
            // base address without its trailing slash
            url="https://newshub.example/".substring(0,23)+url;
            WebViewActivity.loadUrl(getActivity(),url,null);
        }
    }

    @Override
    public void getnewslistSuc(NewsListBean<NewsInfoBean> list) {
        this.list=list;
        // An empty or missing page leaves the current list and banner as they are, but the
        // animations below are still finished.
        if(list!=null&&list.getList()!=null&&list.getList().size()>0)
        {
            loadList();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void loadList() {
        // A first page replaces the banner and list; every later page is appended to the list.
        if(list.isIsFirstPage())
        {
            List<NewsInfoBean>beans=list.getList();
            // With 10 items, items 0 to 2 go to the banner and items 3 to 9 become the list rows.
            if(beans.size()>=3)
            {
                 // Copies of the subList ranges, so later appends leave the banner items intact.
                 bannerBeans=new ArrayList<>(beans.subList(0,3));
                 infoBeans=new ArrayList<>(beans.subList(3,beans.size()));
                 mAdapter.replaceData(infoBeans);

            }
            else
            {
                // With fewer than three items, the whole page goes to the banner and the list
                // keeps its previous rows.
                bannerBeans=beans;
            }
            // The banner is restarted on every first page so that it shows the new bannerBeans.
            banner.setImages(bannerBeans);
            banner.setBannerStyle(1);
            banner.start();
        }
        else
        {
            // Both the adapter and infoBeans receive the page, so onItemClick positions keep
            // matching the rows on screen.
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(list==null)
        {
            refreshLayout.finishLoadMore();
            return;
        }
        // The next page number comes from the previous response, so paging always continues from
        // the last page received.
        if(!list.isIsLastPage())
            mPresenter.getnewslist(bean.getId(),list.getNextPage(),PAGE_SIZE);
        else {
            // Stops load-more from being offered again until onRefresh resets it.
            refreshLayout.finishLoadMoreWithNoMoreData();
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state set at the last page, so paging can start again once page
        // 1 reloads.
        refreshLayout.resetNoMoreData();
        mPresenter.getnewslist(bean.getId(), 1,PAGE_SIZE);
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
    protected INewInfo.IPresenter createPresenter() {
        return new NewsInfoPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads page 1 of this category; bean must already be set from the arguments.
        mPresenter.getnewslist(bean.getId(), 1,PAGE_SIZE);
    }

    private void setThemeColor(int primaryColor, int themeColor) {
        // Lets the refresh header push the list content down while it is being pulled.
        refreshLayout.setEnableHeaderTranslationContent(true);
        // The header uses primaryColor as its primary colour and white as its accent.
        refreshLayout.setPrimaryColorsId(primaryColor, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), themeColor));
        }
    }
    public class QuickAdapter extends BaseQuickAdapter<NewsInfoBean, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_news_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsInfoBean item) {
            // tv_title2 shows the item's banners text, and tv_time shows starttime formatted as
            // year/month/day only.
            holder.setText(R.id.tv_title1, item.getTitle())
                    .setText(R.id.tv_title2, item.getBanners())
                    .setText(R.id.tv_time, DateUtil.getTime(item.getStarttime(), "yyyy/MM/dd"));

            // DiskCacheStrategy.ALL keeps both the source image and the resized image on disk, so
            // scrolling back reuses them.
            GlideApp.with(mContext)
                    .load(item.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) holder.getView(R.id.image));

        }
    }
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {


            // path is the object passed to banner.setImages, here a NewsInfoBean, so any other
            // type would fail this cast.
            GlideApp.with(context)
                    .load(((NewsInfoBean) path).getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

    }

}
