/*
 * Shows the hall list of search results and keeps it loaded through GCItemArray. XListView
 * pull-to-refresh and load-more callbacks drive loadStartData and loadMoreData. Each successful
 * fetch goes through updateView, which either shows a no-result hint or refreshes the adapter,
 * then pushes a count into the host activity's title. New search criteria arrive through
 * onActivityResult, which the host activity forwards. A persisted "freshIndex_car" flag (0 manual,
 * 1 automatic) decides whether a Handler re-runs the refresh every 60 seconds while the fragment
 * is resumed.
 */
package com.galtenia.tapp.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.SearchItemAdapter;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.GCItemArray;
import com.galtenia.tapp.driver.DriverSearchGoodsDetailActivity;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.HashSet;
import java.util.Set;

public class InfoSearchCarHallFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListViewListener{

    /**
     * The cast in onCreateView throws ClassCastException if the fragment is hosted by any other
     * activity; btnShua and updateTitleInfo come from this host.
     */
    private InfoSearchCarManagementActivity thisActivity;
    private XListView good_list_view;
    private SearchItemAdapter adapter;
    /**
     * Replaced by the parcelable in the search result. It becomes null if that intent lacks the
     * "data" extra, a case the load methods guard against.
     */
    private SearchKey searchKey;
    private HintSearch hintSearch = new HintSearch();
    private ShareDataLocal sdl;
    private int index;
    /**
     * Set to 1 by the timer, or at creation when the persisted mode is automatic, and reset to 0
     * once a first-page load succeeds.
     */
    private int freshen = 0;
    private Handler mHandler2;
    private GCItemArray gcItemArray = new GCItemArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_search_car_list,container,false);
        thisActivity = (InfoSearchCarManagementActivity)this.getActivity();
        sdl = ShareDataLocal.getInstance();
        int indexfreshen=sdl.getIntValue("freshIndex_car",0);
         if(indexfreshen == 0){
             freshen = 0;
         }else{
             freshen = 1;
         }
        mHandler2=new Handler();
        searchKey = new SearchKey();
        loadView(view);
        AutoRefresh() ;
        return view;
    }

    /**
     * Posts the runnable only while the stored mode is 1. The first refresh comes 60000 ms later,
     * after which the runnable reposts itself.
     */
    private void AutoRefresh(){
        int pos=sdl.getIntValue("freshIndex_car",0);
        if(pos == 1)
            mHandler2.postDelayed(runnable, 60000);
        else
            return;
    }
    private void loadView(View view) {

         // Flips the stored mode between 0 and 1 and updates the label. When switching off, the
         // pending runnable is removed first, and the AutoRefresh call that follows posts nothing
         // because the mode is already 0.
         thisActivity.btnShua.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 int indexs=sdl.getIntValue("freshIndex_car",0);
                 switch(indexs){
                     case 0:
                         sdl.setIntValue("freshIndex_car",1);
                         thisActivity.btnShua.setText("自动");
                         Toast.makeText(thisActivity, "将查车设置为了自动刷新", Toast.LENGTH_LONG).show();
                         AutoRefresh();
                         break;
                     case 1:
                         sdl.setIntValue("freshIndex_car", 0);
                         thisActivity.btnShua.setText("手动");
                         mHandler2.removeCallbacks(runnable);
                         Toast.makeText(thisActivity, "关闭了自动刷新", Toast.LENGTH_LONG).show();
                         AutoRefresh();
                         break;
                 }

             }
         });

        index = sdl.getIntValue("freshIndex_car",0);
        if (index == 0) {

            thisActivity.btnShua.setText("手动");//设置右边的按钮

        }else if(index == 1){

            thisActivity.btnShua.setText("自动");
        }
        // Tapping a hint item reruns the search from the first page.
        hintSearch.init(getActivity(), view, new HintSearch.ClickHintItem() {
            @Override
            public void onClick() {
                loadStartData();
            }
        });
        good_list_view =(XListView) view.findViewById(R.id.driver_good_list_view);
        // Load-more stays off until updateView sees that GCItemArray has more data.
        good_list_view.setPullLoadEnable(false);
        adapter =new SearchItemAdapter(thisActivity, gcItemArray.good_list,this);
        good_list_view.setAdapter(adapter);
        good_list_view.setXListViewListener(this);
        good_list_view.setOnItemClickListener(this);
        // searchKey was just created in onCreateView, so each new view starts with an initial load
        // and a visible refresh header.
        if(searchKey!=null){
            good_list_view.setShowHeaderView();
            onRefresh();
        }
    }

    /**
     * isOnlyRefresh is true only when called from refreshData after the data is cleared, so the
     * hint is not shown for that temporary empty list. Example: a fetch returning 0 items with
     * both addresses set shows the hint and hides the list. If either address is null, the empty
     * list stays visible instead.
     */
    private void updateView(boolean isOnlyRefresh) {
        hintSearch.hideHint();
        if(gcItemArray.good_list.size()==0&&!isOnlyRefresh&&searchKey.startAddress!=null&&searchKey.endAddress!=null){
            hintSearch.showHint(searchKey);
            good_list_view.setVisibility(View.GONE);
        }else{
            good_list_view.setVisibility(View.VISIBLE);
            adapter.list =gcItemArray.good_list;
            adapter.notifyDataSetChanged();
            if (gcItemArray.hasMoreData()) {
                good_list_view.setPullLoadEnable(true);
            } else {
                good_list_view.setPullLoadEnable(false);
            }
        }
       updateHallTitle();
    }
    /**
     * With 12 loaded items and a total of 40, the hall title gets "(12/40)" appended. An empty
     * list shows the bare title.
     */
    public void updateHallTitle(){
        if (gcItemArray.good_list.size() == 0) {
            thisActivity.updateTitleInfo(InfoSearchCarManagementActivity.REQUEST_SEARCH_DATA_HALL, "大厅信息");
        } else {
            thisActivity.updateTitleInfo(InfoSearchCarManagementActivity.REQUEST_SEARCH_DATA_HALL, "大厅信息" + "(" + gcItemArray.good_list.size() + "/" + gcItemArray.total + ")");
        }
    }
    /**
     * Both outcomes stop the refresh header, but only success redraws. A failed fetch therefore
     * keeps the previous list on screen.
     */
    private void loadStartData() {
        if(searchKey==null){
            Toast.makeText(thisActivity, "请选择搜索条件", Toast.LENGTH_LONG).show();
            return;
        }
        gcItemArray.clearParam();
        gcItemArray.loadSearchKey(searchKey,false);
        gcItemArray.fetch(getActivity(),false,new BaseMethed.MethodFinished(){
            @Override
            public void onOk() {
                if(freshen == 1){
                    freshen = 0;
                }
                refreshFinished();
                updateView(false);
            }
            @Override
            public void onErr(String e) {
                refreshFinished();
            }
        });
    }
    /**
     * Passes true where loadStartData passes false, and only closes the load-more footer when it
     * finishes.
     */
    private void loadMoreData() {
        if(searchKey==null){
            Toast.makeText(thisActivity, "请选择搜索条件", Toast.LENGTH_LONG).show();
            return;
        }
        gcItemArray.clearParam();
        gcItemArray.loadSearchKey(searchKey,true);
        gcItemArray.fetch(getActivity(),true,new BaseMethed.MethodFinished(){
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position==0)
        {
            return;
        }
        // Position 0 is skipped and later positions shift down by one, so position 3 opens
        // good_list entry 2, matching a list whose first row is the header.
        GoodSourceInfo info=gcItemArray.good_list.get(position-1);
        DriverSearchGoodsDetailActivity.actionStart(getActivity(),info,false);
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

    public void doBack(View view) {
        thisActivity.doBack(view);
    }

    public void doNext(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case InfoSearchCarManagementActivity.REQUEST_SEARCH_DATA_HALL:
                    if (data != null) {
                        // Reached when the host activity forwards the result of the
                        // search-criteria screen it started for this tab.
                        searchKey = (SearchKey)(data.getParcelableExtra("data"));
                        refreshData();
                    }
                    break;

            }
        }
    }

    @Override
    public void onFragmentResume() {
        AutoRefresh();
    }
    @Override
    public void refreshData() {
        // Clears first, so the list empties at once, then shows the header and fetches page one
        // with the current key.
        gcItemArray.clearData();
        updateView(true);
        good_list_view.setShowHeaderView();
        onRefresh();
    }
    @Override
    public void onFragmentPause() {
        // Cancels the timer. onFragmentResume re-arms it through AutoRefresh if the mode is still
        // automatic.
        mHandler2.removeCallbacks(runnable);
    }
    // Refreshes the list and reschedules itself every minute
    Runnable runnable=new Runnable()
    {
        @Override
        public void run() {
            freshen = 1;
            onRefresh();
            mHandler2.postDelayed(this,60000);
        }
    };

    public Set<String> getSearchKeywordsSet() {
        // Never returns null; an empty set stands in when there are no criteria.
        return searchKey!=null?searchKey.getKeyWordsList():new HashSet<String>();
    }
}
