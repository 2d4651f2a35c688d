/*
 * Shows the driver's circle goods list in an XListView and reloads it from GCircleItemArray on
 * pull-to-refresh, pull-up load-more, a hint click, a new search key or a 60-second timer. Each
 * fetch runs clearParam, then loadSearchKey, then fetch. Its callback stops the list's spinner
 * and, on success, redraws through updateView. Auto-refresh is the int stored under
 * AUTO_FRESH_CIRCLE in ShareDataLocal; the host activity's btnShua2 flips it, and it is read again
 * each time the timer is scheduled. The list is wired up in onCreateView before the timer starts,
 * and onDestroyView cancels the timer.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.SearchCircleItemAdapterByDriver;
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

public class InfoSearchByDriverCircleFragment extends Fragment implements AdapterView.OnItemClickListener, XListViewListener {
    private XListView good_list_view;
    private SearchCircleItemAdapterByDriver adapter;
    private Handler mHandler;
    private HintSearch hintSearch = new HintSearch();
    private GCircleItemArray gCircleItemArray = new GCircleItemArray();
    private SearchKey searchKey;
    private int index;
    private SQLiteDatabase db;
    private ShareDataLocal sdl;
    private InfoSearchForDriverActivity thisActivity;
    private String autoSetting;
    public static boolean isNeedRefresh = false;
    /**
     * Set to 1 when auto-refresh is stored as on or when the timer fires, and set back to 0 when a
     * start-page fetch finishes, whether it succeeds or fails.
     */
    private int freshen = 0;
    /**
     * Preference key whose value 0 means manual refresh and 1 means auto refresh; the button
     * toggle writes only these two values.
     */
    static final public String AUTO_FRESH_CIRCLE="freshIndexsearch_info_circle";
    private Handler mHandler2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.driver_search_goods_circle_list, container, false);
        thisActivity=(InfoSearchForDriverActivity)getActivity();
        sdl=ShareDataLocal.getInstance();
       int indexfreshen= sdl.getIntValue(AUTO_FRESH_CIRCLE, 0);
        if(indexfreshen==0)
        {
            freshen=0;

        }
        else
        {
            freshen=1;
        }
        // Created before loadView and AutoRefresh because the button listener and the timer both
        // post to and remove from this handler.
        mHandler2 = new Handler();
        loadView(view);
        AutoRefresh();
        LogUl.d("BaseActivity",getClass().getSimpleName());
        return view;
    }

    private void loadView(View view) {
        // The toggle reads the stored flag rather than a field, so it follows the saved state; any
        // stored value other than 0 or 1 makes a click do nothing.
        thisActivity.btnShua2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int indexs= sdl.getIntValue(AUTO_FRESH_CIRCLE, 0);
                switch (indexs)
                {
                    case 0:
                        sdl.setIntValue(AUTO_FRESH_CIRCLE, 1);
                        thisActivity.btnShua2.setText("自动");
                        Toast.makeText(
                                thisActivity,
                                "将查货设置为了自动刷新", Toast.LENGTH_LONG).show();
                        AutoRefresh();
                        break;
                    case 1:
                        sdl.setIntValue(AUTO_FRESH_CIRCLE,0);
                        thisActivity.btnShua2.setText("手动");
                        // Cancels the pending tick at once; the AutoRefresh call that follows then
                        // reads 0 and posts nothing.
                        mHandler2.removeCallbacks(runnable);
                        Toast.makeText(
                                thisActivity,
                                "关闭了自动刷新",Toast.LENGTH_LONG).show();
                        AutoRefresh();
                        break;
                    default:break;
                }
            }
        });
        // Labels the button from the stored flag; a value other than 0 or 1 leaves the label
        // unchanged.
        index= sdl.getIntValue(AUTO_FRESH_CIRCLE,0);
        if(index==0)
        {
            thisActivity.btnShua2.setText("手动");
        }
        else if(index==1)
        {
            thisActivity.btnShua2.setText("自动");
        }
        hintSearch.init(getActivity(), view, new HintSearch.ClickHintItem() {
            @Override
            public void onClick() {
                loadStartData();
            }
        });
        good_list_view=(XListView)view.findViewById(R.id.driver_good_list_view);
        good_list_view.setPullLoadEnable(false);
        // Must exist before onRefresh below, since loadStartData passes it to loadSearchKey and
        // updateView reads its addresses.
        searchKey=new SearchKey();
        adapter=new SearchCircleItemAdapterByDriver(thisActivity,gCircleItemArray.good_list,this);
        good_list_view.setAdapter(adapter);
        good_list_view.setXListViewListener(this);
        good_list_view.setOnItemClickListener(this);
        mHandler=new Handler();
        good_list_view.setShowHeaderView();
        onRefresh();

    }
    /**
     * isOnlyRefresh true skips the hint so an emptied list stays visible, which refreshData relies
     * on while new results load.
     */
    private void updateView(boolean isOnlyRefresh){
        hintSearch.hideHint();
        // The hint replaces the list only for an empty result of a real fetch where both start and
        // end addresses are set; every other case shows the list.
        if(gCircleItemArray.good_list.size()==0&&!isOnlyRefresh&&searchKey.startAddress!=null&&searchKey.endAddress!=null){
            hintSearch.showHint(searchKey);
            good_list_view.setVisibility(View.GONE);
        }else{
            good_list_view.setVisibility(View.VISIBLE);
            // Rebinds the adapter to the array's current good_list before notifying, so it draws
            // whatever list object the array now holds.
            adapter.list=gCircleItemArray.good_list;
            adapter.notifyDataSetChanged();
            // Pull-up loading is offered only while the array reports more data, so the footer
            // disappears after the last page.
            if (gCircleItemArray.hasMoreData()) {
                good_list_view.setPullLoadEnable(true);
            } else {
                good_list_view.setPullLoadEnable(false);
            }

        }

    }
    /**
     *  在标题中显示圈子信息的条数
     */
    public void updateCircleTitle()
    {
        if(gCircleItemArray.good_list.size()==0){
            thisActivity.updateTitleInfo("圈子信息");
        }else{
            // With 20 items loaded out of a total of 57 the title gets the suffix (20/57).
            thisActivity.updateTitleInfo("圈子信息("+gCircleItemArray.good_list.size()+"/"+gCircleItemArray.total+")");
        }
    }
    private void loadStartData(){
        // Parameters are reset before the key is loaded. The false flag here is what separates
        // this start-page load from loadMoreData, which passes true to both calls.
        gCircleItemArray.clearParam();
        gCircleItemArray.loadSearchKey(searchKey, false);
        gCircleItemArray.fetch(getActivity(), false, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                if(freshen==1)
                {
                    freshen=0;

                }

                refreshFinished();
                updateView(false);
            }

            @Override
            public void onErr(String e) {
                // Reset on error too, so a failed timed refresh does not leave freshen at 1.
                freshen=0;

                // On error only the spinner stops; the list keeps what it showed before.
                refreshFinished();
            }
        });
    }
    private void loadMoreData(){
        gCircleItemArray.clearParam();
        gCircleItemArray.loadSearchKey(searchKey, true);
        gCircleItemArray.fetch(getActivity(), true, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                loadMoreFinished();
                updateView(false);
            }

            @Override
            public void onErr(String e) {
                loadMoreFinished();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the list's header row, so list item n sits at position n+1; tapping
        // position 3 opens good_list item 2.
        if(position!=0){
            GoodSourceInfo gcItem=gCircleItemArray.good_list.get(position-1);
            DriverSearchGoodsDetailActivity.actionStart(getActivity(),gcItem,true);
        }
    }

    private void refreshFinished(){
        good_list_view.stopRefresh();
        good_list_view.setRefreshTime("刚刚");
    }

    /**
     * Removing before posting keeps at most one tick pending however often this runs; with the
     * flag at 0 it only cancels.
     */
    private void AutoRefresh() {
        int pos = sdl.getIntValue(AUTO_FRESH_CIRCLE, 0);
        mHandler2.removeCallbacks(runnable);
        if (pos == 1) {

            mHandler2.postDelayed(runnable, 60000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so no later tick calls onRefresh against the list of a destroyed view.
        mHandler2.removeCallbacks(runnable);
    }

    /**
     *  每隔60秒自动刷新一次
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick refreshes and then reposts itself 60000 ms (60 s) later, so the loop runs
            // until removeCallbacks cancels it.
            freshen=1;
            onRefresh();
            mHandler2.postDelayed(this, 60000);
        }

    };
    @Override
    public void onRefresh() {
        loadStartData();
    }

    private void loadMoreFinished(){


        good_list_view.stopLoadMore();
    }
    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    public void doBack(View v){

        thisActivity.doBack(v);
    }
    public void doNext(View v){

        thisActivity.doNext(v);
    }
    private void refreshData(){
        // Clears old results and shows the empty list first, then shows the header and fetches
        // with the new key.
        gCircleItemArray.clearData();
        updateView(true);
        good_list_view.setShowHeaderView();
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                // Request code 4 returns the new SearchKey in the "data" extra; a missing intent
                // or extra keeps the current key and skips the reload.
                case 4:
                    if(data!=null){
                        SearchKey searchKeyT = data.getParcelableExtra("data");
                        if(searchKeyT!=null){
                            searchKey=searchKeyT;
                            refreshData();
                        }
                    }
                    break;
                default:break;
            }

        }
    }

    public Set<String> getSearchKeywordsSet(){
        // Never returns null: with no key an empty set is returned.
        if(searchKey!=null)
            return searchKey.getKeyWordsList();
        else
            return new HashSet<>();
    }
}
