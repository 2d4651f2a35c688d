/*
 * Shows the results held in a GRespItemArray as a pull-to-refresh XListView inside
 * InfoSearchCarManagementActivity. A first-page load runs when the view is built, on pull-down, on
 * a tap of the empty-result hint, or after a new search key arrives in onActivityResult. A pull-up
 * runs loadMoreData instead. Both apply searchKey to gRespItemArray and fetch, then on success
 * stop the list's spinner and call updateView. updateView shows either the empty-result hint or
 * the list, enables pull-up paging from hasMoreData, and writes a count into title slot 5 of the
 * activity.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.SearchRespItemAdapter;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.GRespItemArray;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.driver.DriverSearchGoodsDetailActivity;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.HashSet;
import java.util.Set;

public class InfoSearchByRespFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListViewListener {
    public static boolean isNeedRefresh = false;
    private InfoSearchCarManagementActivity thisActivity;//所属的Activity
    private XListView good_list_view;
    private SearchRespItemAdapter adapter;
    private SearchKey searchKey;
    private Handler mHandler;
    private ShareDataLocal sdl;
    private HintSearch hintSearch = new HintSearch();
    /**
     * Holds good_list and total; the adapter, updateView, the title and onItemClick all read this
     * one instance.
     */
    private GRespItemArray gRespItemArray = new GRespItemArray();

    private SQLiteDatabase db;
    private String autoSetting;
    private int index;
    /**
     * Every completed first-page load leaves this at 0; no code in this class sets it to 1.
     */
    private int freshen = 0;

    @Override  //initial application views
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_search_goods_circle_list, container, false);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        thisActivity = (InfoSearchCarManagementActivity) getActivity();
        sdl = ShareDataLocal.getInstance();
        loadView(view);
        LogUl.d("BaseActivity", this.getClass().getSimpleName());
        return view;
    }

    //设置控件
    private void loadView(View view) {
        // Tapping the hint reruns the first-page load with the current searchKey.
        hintSearch.init(getActivity(), view, new HintSearch.ClickHintItem() {
            @Override
            public void onClick() {
                loadStartData();
            }
        });

        good_list_view = (XListView) view.findViewById(R.id.driver_good_list_view);
        // Pull-up stays off until updateView sees that more data remains.
        good_list_view.setPullLoadEnable(false);
        searchKey = new SearchKey();
        adapter = new SearchRespItemAdapter(thisActivity, gRespItemArray.good_list, this);
        good_list_view.setAdapter(adapter);
        good_list_view.setXListViewListener(this);
        good_list_view.setOnItemClickListener(this);
        mHandler = new Handler();
        // Shows the refresh header, then starts the first load at once so the list fills on
        // creation.
        good_list_view.setShowHeaderView();
        onRefresh();
    }

    private void updateView(boolean isOnlyRefresh) {//更新视图
        hintSearch.hideHint();

        // The hint replaces the list only when the list is empty, the call is not the pre-fetch
        // clear from refreshData, and both addresses are set; otherwise the list is shown even if
        // empty.
        if (gRespItemArray.good_list.size() == 0 && !isOnlyRefresh && searchKey.startAddress != null &&
                searchKey.endAddress != null) {  //No data displayed
            hintSearch.showHint(searchKey);
            good_list_view.setVisibility(View.GONE);

        } else {
            good_list_view.setVisibility(View.VISIBLE);
            // Rebinds the adapter to the current good_list before notifying, so the adapter
            // follows the array's list.
            adapter.list = gRespItemArray.good_list;
            adapter.notifyDataSetChanged();
            if (gRespItemArray.hasMoreData()) {
                good_list_view.setPullLoadEnable(true);
            } else {
                good_list_view.setPullLoadEnable(false);
            }
        }
        updateCircleTitle();
    }

    //根据搜索结果，更新title标题的内容
    public void updateCircleTitle() {
        // With 10 items loaded out of a total of 57, the title reads 责任货源(10/57).
        if (gRespItemArray.good_list.size() == 0) {

            thisActivity.updateTitleInfo(5, "责任货源");
        } else {

            thisActivity.updateTitleInfo(5,
                    "责任货源" + "(" + gRespItemArray.good_list.size() + "/" + gRespItemArray.total + ")");
        }
    }

//    加载刷新的信息
    private void loadStartData() {  //初始化数据

        // Resets the request parameters before applying searchKey; false marks a first-page load,
        // where loadMoreData passes true.
        gRespItemArray.clearParam();
        gRespItemArray.loadSearchKey(searchKey, false); //search key-word
        gRespItemArray.fetch(getActivity(), false, new BaseMethed.MethodFinished() { //get method
            @Override
            public void onOk() {  //刷新结束
                if (freshen == 1) {
                    freshen = 0;
                }
                refreshFinished();
                updateView(false);
            }

            // On error only the spinner stops; updateView is skipped, so the list keeps its
            // previous contents.
            @Override
            public void onErr(String msg) {
                freshen = 0;
                refreshFinished();
            }
        });
    }

    private void loadMoreData() {  //加载下一页数据
        gRespItemArray.clearParam();
        gRespItemArray.loadSearchKey(searchKey, true);
        gRespItemArray.fetch(getActivity(), true, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {  //加载更多完成
                loadMoreFinished();
                updateView(false);
            }

            @Override
            public void onErr(String msg) {
                loadMoreFinished();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position != 0) {
            // Subtracts 1 for the header, so a tap at position 3 opens good_list item 2.
            GoodSourceInfo info = gRespItemArray.good_list.get(position - 1);
            DriverSearchGoodsDetailActivity.actionStart(getActivity(), info, true);
        }
    }

    private void refreshFinished() {
        good_list_view.stopRefresh();
        good_list_view.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        loadStartData();
    }

    private void loadMoreFinished() {
        good_list_view.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }


    public void doBack(View v) {
        thisActivity.doBack(v);
    }

    public void doNext(View v) {
        thisActivity.doNext(v);
    }


    @Override
    public void onFragmentResume() {
    }

    @Override  //刷新数据
    public void refreshData() {
        // Empties the data and redraws with isOnlyRefresh true, so no hint flashes while the new
        // fetch runs.
        gRespItemArray.clearData();
        updateView(true);
        good_list_view.setShowHeaderView();
        onRefresh();

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with non-null data replaces the key and reloads; other codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    if (data != null) {
                        searchKey = (SearchKey) data.getParcelableExtra("data");
                        refreshData();
                    }
                    break;
            }
        }
    }

    public Set<String> getSearchKeywordsSet() {
        // Returns an empty set when no key exists, so callers never receive null.
        return searchKey != null ? searchKey.getKeyWordsList() : new HashSet<String>();
    }
}
