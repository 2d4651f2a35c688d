/*
 * Turns a RecyclerView, its BaseQuickAdapter and an optional SwipeRefreshLayout into one pager,
 * with every load going through load(page). load fetches the page from the ObservableControl,
 * handles it on the main thread, and replaces or appends rows. A new load unsubscribes the
 * previous one, so one request is active at a time. A request cut off when the view leaves the
 * window is remembered and run again when the view comes back.
 */
package com.galtenia.tapp.ui.driver.utils.list_view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Pages a BaseQuickAdapter through an ObservableControl: pull to refresh loads page 1, reaching the
 * end loads the next page, a page shorter than PAGE_SIZE ends the list.
 */
public class ListViewImp implements IListView {

    public static final int PAGE_SIZE = 10;

    private final ObservableControl observableControl;
    private final RecyclerView recyclerView;
    private final BaseQuickAdapter adapter;
    private final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * pageNum is the last page that delivered rows and changes only in onNext. A failed or
     * cancelled load therefore leaves the next onLoadMore asking for the same page again.
     */
    private int pageNum = 1;
    private Subscription subscription;
    private int loadingPage;
    /**
     * cancelledPage is 0 when no retry is waiting; otherwise it holds the page whose request the
     * detach cut off.
     */
    private int cancelledPage;

    public ListViewImp(ObservableControl observableControl, RecyclerView recyclerView, BaseQuickAdapter adapter, SwipeRefreshLayout swipeRefreshLayout) {
        this.observableControl = observableControl;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.swipeRefreshLayout = swipeRefreshLayout;
        recyclerView.setAdapter(adapter);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        }
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (cancelledPage > 0) {
                    int page = cancelledPage;
                    cancelledPage = 0;
                    load(page);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                    // Only a request still running is recorded here; if nothing is running,
                    // cancelledPage keeps its value.
                    cancelledPage = loadingPage;
                }
            }
        });
    }

    /**
     * Loads the first page now and returns this list.
     */
    public IListView defaultRefresh() {
        onRefresh();
        return this;
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(pageNum + 1);
    }

    private void load(final int page) {
        Observable observable = observableControl.getObservable(page);
        // Dropping the previous request stops a late reply from an older load from landing on top
        // of this one, e.g. a slow page 3 arriving after a refresh to page 1.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        loadingPage = page;
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only a next-page failure marks load-more as failed; a failed refresh just stops
                // the spinner and keeps the old rows.
                if (page > 1) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(Object o) {
                List list = rows(o);
                pageNum = page;
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // A short page ends paging, e.g. 7 rows against a PAGE_SIZE of 10. A full page of
                // 10 allows another onLoadMore, which may come back with 0 rows and end the list
                // then.
                if (list.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Accepts a bare List or a PageData that holds a list. Anything else, or a PageData whose list
     * is null, gives an empty list, which counts as a short page.
     */
    private static List rows(Object o) {
        if (o instanceof List) {
            return (List) o;
        }
        if (o instanceof ObservableControl.PageData && ((ObservableControl.PageData) o).getList() != null) {
            return ((ObservableControl.PageData) o).getList();
        }
        return new ArrayList();
    }
}
