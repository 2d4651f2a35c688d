/*
 * Lists the results of a GCircleItemArray with the same load and paging flow as
 * InfoSearchByRespFragment, but uses title slot 4 and request code 4, and adds an optional
 * auto-refresh. The auto-refresh flag is stored in ShareDataLocal under
 * "freshIndexsearch_info_circle", with 0 meaning manual and 1 meaning automatic. The activity's
 * btnShua2 toggles the flag. AutoRefresh posts runnable on mHandler2 with a 60-second delay, and
 * only when the flag is 1. runnable reloads the first page and reposts itself, so it repeats every
 * minute until the toggle or onFragmentPause removes it; onFragmentResume calls AutoRefresh again.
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
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.SearchCircleItemAdapter;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.GCircleItemArray;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.driver.DriverSearchGoodsDetailActivity;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.HashSet;
import java.util.Set;

public class InfoSearchCarCircleFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListViewListener {
    public static boolean isNeedRefresh = false;
    private InfoSearchCarManagementActivity thisActivity;
    private XListView good_list_view;
    private SearchCircleItemAdapter adapter;
    private SearchKey searchKey;
    private Handler mHandler;
    private Handler mHandler2;
    private ShareDataLocal sdl;
    private HintSearch hintSearch = new HintSearch();
    /**
     * Shared by the adapter, updateView, the title and onItemClick; its good_list is the list the
     * user sees.
     */
    private GCircleItemArray gCircleItemArray = new GCircleItemArray();
    private SQLiteDatabase db;
    private int index;
    /**
     * Set to 1 by each auto-refresh tick and reset to 0 when a first-page load succeeds or fails.
     */
    private int freshen = 0;

    @Override  //initial application views
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_search_goods_circle_list, container, false);
        thisActivity = (InfoSearchCarManagementActivity) getActivity();
        sdl = ShareDataLocal.getInstance();
        // Any nonzero stored flag starts freshen at 1; 0 starts it at 0.
        int indexfreshen = sdl.getIntValue("freshIndexsearch_info_circle", 0);
        if (indexfreshen == 0) {
            freshen = 0;
        } else {
            freshen = 1;
        }

        // Created before AutoRefresh, which posts to it right away, and before the toggle listener
        // can use it.
        mHandler2 = new Handler();
        loadView(view);
        // loadView has already started an immediate load; with the flag at 1 this schedules the
        // next one 60 seconds later.
        AutoRefresh();
        LogUl.d("BaseActivity", this.getClass().getSimpleName());
        return view;
    }

    //设置控件
    private void loadView(View view) {

        thisActivity.btnShua2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag on each click; a value other than 0 or 1 matches no case
                // and the click does nothing.
                int indexs = sdl.getIntValue("freshIndexsearch_info_circle", 0);
                switch (indexs) {
                    case 0:
                        sdl.setIntValue("freshIndexsearch_info_circle", 1);
                        thisActivity.btnShua2.setText("自动");
                        Toast.makeText(thisActivity, "将查货设置为了自动刷新", Toast.LENGTH_LONG).show();
                        // With the flag now 1, this schedules the first automatic reload a minute
                        // from now.
                        AutoRefresh();
                        break;
                    case 1:
                        sdl.setIntValue("freshIndexsearch_info_circle", 0);
                        thisActivity.btnShua2.setText("手动");
                        // Drops the pending tick first; the AutoRefresh call after it reads 0 and
                        // posts nothing.
                        mHandler2.removeCallbacks(runnable);
                        Toast.makeText(thisActivity, "关闭了自动刷新", Toast.LENGTH_LONG).show();
                        AutoRefresh();
                        break;
                }

            }
        });
        // Sets the button label from the stored flag; any other value leaves the text unchanged.
        index = sdl.getIntValue("freshIndexsearch_info_circle", 0);
        if (index == 0) {
            thisActivity.btnShua2.setText("手动");
        } else if (index == 1) {

            thisActivity.btnShua2.setText("自动");
        }
        hintSearch.init(getActivity(), view, new HintSearch.ClickHintItem() {
            @Override
            public void onClick() {
                loadStartData();
            }
        });

        good_list_view = (XListView) view.findViewById(R.id.driver_good_list_view);
        good_list_view.setPullLoadEnable(false);
        searchKey = new SearchKey();
        adapter = new SearchCircleItemAdapter(thisActivity, gCircleItemArray.good_list, this);
        good_list_view.setAdapter(adapter);
        good_list_view.setXListViewListener(this);
        good_list_view.setOnItemClickListener(this);
        mHandler = new Handler();
        good_list_view.setShowHeaderView();
        onRefresh();
    }

    private void updateView(boolean isOnlyRefresh) {
        hintSearch.hideHint();

        // The hint shows only when the list is empty, the call is not refreshData's pre-fetch
        // clear, and both addresses are set.
        if (gCircleItemArray.good_list.size() == 0 && !isOnlyRefresh && searchKey.startAddress != null &&
                searchKey.endAddress != null) {  //没有内容显示
            hintSearch.showHint(searchKey);
            good_list_view.setVisibility(View.GONE);

        } else {
            good_list_view.setVisibility(View.VISIBLE);
            // Rebinds the adapter to the array's current list before notifying it.
            adapter.list = gCircleItemArray.good_list;
            adapter.notifyDataSetChanged();
            // Pull-up paging is offered only while the array reports more data.
            if (gCircleItemArray.hasMoreData()) {
                good_list_view.setPullLoadEnable(true);
            } else {
                good_list_view.setPullLoadEnable(false);
            }
        }
        updateCircleTitle();
    }

    //根据搜索结果，更新标题的状态
    public void updateCircleTitle() {
        // With 20 items loaded out of a total of 35, the title reads 圈子信息(20/35).
        if (gCircleItemArray.good_list.size() == 0) {
            thisActivity.updateTitleInfo(4, "圈子信息");
        } else {
            thisActivity.updateTitleInfo(4,
                    "圈子信息" + "(" + gCircleItemArray.good_list.size() + "/" + gCircleItemArray.total + ")");
        }
    }

    private void loadStartData() {  //刷新开始数据

        // Resets the request parameters, applies searchKey, and fetches; false marks a first-page
        // load, where loadMoreData passes true.
        gCircleItemArray.clearParam();
        gCircleItemArray.loadSearchKey(searchKey, false); //search key-word
        gCircleItemArray.fetch(getActivity(), false, new BaseMethed.MethodFinished() { //get method
            @Override
            public void onOk() {  //加载完毕
                // Clears the flag set by an auto-refresh tick once its load succeeds.
                if (freshen == 1) {
                    freshen = 0;
                }

                refreshFinished();
                updateView(false);
            }

            @Override
            public void onErr(String msg) {
                // On error only the spinner stops and freshen resets; the list keeps what it
                // showed.
                freshen = 0;
                refreshFinished();
            }
        });
    }


    private void loadMoreData() {  //加载下一页数据
        gCircleItemArray.clearParam();
        gCircleItemArray.loadSearchKey(searchKey, true);
        gCircleItemArray.fetch(getActivity(), true, new BaseMethed.MethodFinished() {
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
            // The header takes position 0, so a tap at position 1 opens good_list item 0.
            GoodSourceInfo info = gCircleItemArray.good_list.get(position - 1);
            DriverSearchGoodsDetailActivity.actionStart(getActivity(), info, true);
        }
    }

    private void refreshFinished() {
        good_list_view.stopRefresh();
        good_list_view.setRefreshTime("刚刚");
    }

    // 自动刷新：每分钟刷新一次并重新排期
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Marks this load as an automatic one, then reloads the first page.
            freshen = 1;
            onRefresh();
            // Reposts itself; a tick at 60 s schedules the next at 120 s, and so on, until
            // removeCallbacks cancels the pending post.
            mHandler2.postDelayed(this, 60 * 1000);
        }
    };

    /**
     * Posts one delayed tick only when the stored flag is 1; when it is 0 it does nothing.
     */
    private void AutoRefresh() {
        int pos = sdl.getIntValue("freshIndexsearch_info_circle", 0);
        if (pos == 1) {
            mHandler2.postDelayed(runnable, 60 * 1000);
        }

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
        // Restarts the minute cycle when the fragment becomes visible again, if auto-refresh is
        // on.
        AutoRefresh();
    }


    @Override
    public void refreshData() {
        // Clears the data and redraws without the hint, then shows the header and reloads with the
        // current key.
        gCircleItemArray.clearData();
        updateView(true);
        good_list_view.setShowHeaderView();
        onRefresh();
    }

    @Override
    public void onFragmentPause() {
        // Stops pending ticks so no reload runs while the fragment is paused.
        mHandler2.removeCallbacks(runnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request code 4 with non-null data replaces searchKey and triggers a full
                // reload; other codes are ignored.
                case 4:
                    if (data != null) {
                        searchKey = (SearchKey) data.getParcelableExtra("data");
                        refreshData();
                    }
                    break;
            }
        }
    }


    public Set<String> getSearchKeywordsSet() {
        // Falls back to an empty set when searchKey is null, so callers never receive null.
        return searchKey != null ? searchKey.getKeyWordsList() : new HashSet<String>();
    }
}
