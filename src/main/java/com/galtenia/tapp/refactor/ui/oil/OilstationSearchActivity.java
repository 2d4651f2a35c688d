/*
 * Lets the user pick a search term for oil stations, hands it back over EventBus and then closes.
 * The history tab shows the current user's earlier searches as wrapped chips above a list of
 * nearby stations. The favourites tab switches that list to saved stations, which are fetched the
 * first time the tab opens. The histories of all users are kept in one JSON map in shared
 * preferences, keyed by the id stored under TjId; the map is read in initValue and rewritten whole
 * after each change. Removing a favourite is a round trip: the row is remembered by position, the
 * presenter is called, and deleteCollectForView later removes that row.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilstationSearch;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.OilStationSearchPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.OilstationAdapter;
import com.galtenia.tapp.refactor.ui.oil.adapter.OilstationHisAdapter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.SystemUtil;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本类作用：加油站搜索
 */
public class OilstationSearchActivity extends BaseMvpActivity<IOilstationSearch.IPresenter>
                implements View.OnClickListener, TabLayout.OnTabSelectedListener,
                            IOilstationSearch.IView,TextView.OnEditorActionListener{

    private MyToolBar mMytoolbar;
    private EditText mEtSearch;
    private TextView mTvSearch;
    private TextView mTvLsjl;
    private ImageView mIvDeleteHistory;
    private ConstraintLayout mConsHistory;
    private RecyclerView mRecyOilstation;
    private TabLayout mTabHisCollect;
    private RecyclerView mRecyHistory;
    /**
     * Maps a user id to that user's history, newest first; getRecordData fills it and saveData
     * serialises all of it, so other users' lists survive a save.
     */
    private Map<String, List<String>> recordListMap = new HashMap<>();
    /**
     * The current user's history, newest first; getRecordData gives it to the history adapter, and
     * each edit is followed by a notify and saveData.
     */
    private List<String> historyList = new ArrayList<>();
    private OilstationHisAdapter oilstationHisAdapter;
    private OilstationAdapter oilstationAdapter;
    /**
     * Stays true until the favourites list first arrives, and gates the fetch in onTabSelected so
     * that selecting the tab again does not reload it.
     */
    private boolean isFirst = true;
    private OilstationAdapter oilstationNearAdapter;
    /**
     * Maps the adapter position at uncheck time to the station shown there, until the presenter
     * reports the removal for that position.
     */
    private Map<Integer, OilStationBean> pendingCollectRemovals = new HashMap<>();

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilstation_search;
    }

    @Override
    public boolean isExistEventBus(){
        return true;
    }
    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mMytoolbar.setTitleText("油站搜索");
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvLsjl = (TextView) findViewById(R.id.tv_lsjl);
        mIvDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);
        mConsHistory = (ConstraintLayout) findViewById(R.id.cons_history);
        mRecyOilstation = (RecyclerView) findViewById(R.id.recy_oilstation);
        mTabHisCollect = (TabLayout) findViewById(R.id.tab_his_collect);
        mRecyHistory = (RecyclerView) findViewById(R.id.recy_history);
        mRecyOilstation.setLayoutManager(new LinearLayoutManager(this));

        initRecyHis();
    }

    //加载历史
    private void initRecyHis(){
        // Runs at start and each time the history tab is selected again; it shows the history
        // panel and points the station list back at the nearby adapter, which keeps its loaded
        // rows.
        mConsHistory.setVisibility(View.VISIBLE);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);//换行
        manager.setFlexDirection(FlexDirection.ROW);//横向
        manager.setAlignItems(AlignItems.STRETCH);//拉伸对齐
        manager.setJustifyContent(JustifyContent.FLEX_START);//从起始位置排列

        mRecyHistory.setLayoutManager(manager);

        if (oilstationHisAdapter == null){
            oilstationHisAdapter = new OilstationHisAdapter();
        }
        mRecyHistory.setAdapter(oilstationHisAdapter);

        // The nearby adapter and its header are created only once, so switching tabs back and
        // forth adds no extra headers.
        if (oilstationNearAdapter == null){
            oilstationNearAdapter = new OilstationAdapter(1);
            oilstationNearAdapter.addHeaderView(addHeadNearView());
        }

        mRecyOilstation.setAdapter(oilstationNearAdapter);


        // Tapping a chip moves it to the front and saves that order before the search runs and the
        // page closes; e.g. [a, b, c] with b tapped becomes [b, a, c].
        oilstationHisAdapter.setOnItemClickListener((adapter, view, position) -> {
            String itemData = (String) adapter.getData().get(position);
            historyList.remove(position);
            historyList.add(0,itemData);
            oilstationHisAdapter.notifyDataSetChanged();
            saveData();
            postData(itemData);

        });

        //附近加油站item点击事件
        oilstationNearAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // Both station lists open the detail page with the station id and its distance.
            OilStationBean oilStationBean = (OilStationBean) adapter.getData().get(position);
            startActivity(OilStationDetailActivity.newIntent(this,oilStationBean.getStjid(),
                    oilStationBean.getDistance()));

        }));
    }

    //加载收藏
    private void initCollect(){
        // Hides the history chips; the station list now shows favourites, with the empty layout
        // when there are none.
        mConsHistory.setVisibility(View.GONE);
        if (oilstationAdapter == null){
            oilstationAdapter = new OilstationAdapter();
            oilstationAdapter.setEmptyView(R.layout.view_empty_oil_record,mRecyOilstation);
        }
        mRecyOilstation.setAdapter(oilstationAdapter);

        oilstationAdapter.setOnItemClickListener((adapter, view, position) -> {
            OilStationBean oilStationBean = (OilStationBean) adapter.getData().get(position);
            startActivity(OilStationDetailActivity.newIntent(this,oilStationBean.getStjid(),
                    oilStationBean.getDistance()));
        });

        //取消收藏
        oilstationAdapter.setCheckListener((position, stationId, isChecked) -> {
            // Only unchecking acts; the row is remembered before the request, so
            // deleteCollectForView can find it even if positions have shifted by then.
            if (!isChecked){
                pendingCollectRemovals.put(position, oilstationAdapter.getData().get(position));
                mPresenter.oilStationCollectRemove(stationId,position);
            }
        });


    }

    private View addHeadNearView() {
        return getLayoutInflater().inflate(R.layout.view_header_nearstation,mRecyOilstation,false);
    }

    @Override
    public void initValue() {
        super.initValue();
        // The stored map and this user's list are loaded before any search can be saved, so
        // saveData writes the other users' entries back as well.
        getRecordData();
        mPresenter.getNearOilstation();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mTvSearch.setOnClickListener(this);
        mIvDeleteHistory.setOnClickListener(this);
        mTabHisCollect.addOnTabSelectedListener(this);
        mEtSearch.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_delete_history://删除历史记录
                // Clearing happens only after the user confirms; choosing no leaves the history as
                // it is.
                new AlertDialog.Builder(this).setTitle("提示！")
                        .setMessage("确定清除记录吗？")
                        .setPositiveButton("是", (dialog, which) -> {
                            if (oilstationHisAdapter != null){
                                oilstationHisAdapter.getData().clear();
                                oilstationHisAdapter.notifyDataSetChanged();
                                // Saves the current user's now empty history and keeps the other
                                // users' entries.
                                saveData();
                            }
                        }).setNegativeButton("否",null).show();
                break;
            case R.id.tv_search://搜索

                // Only non-empty text is recorded; a repeated search moves the existing entry to
                // the front instead of adding a second copy.
                if (!TextUtils.isEmpty(getSearchText())){
                    if (historyList.contains(getSearchText())){
                        for (int i = 0; i < historyList.size(); i++) {
                            String string = historyList.get(i);
                            if (string.equals(getSearchText())){
                                historyList.remove(i);
                                historyList.add(0,string);
                            }
                        }
                    }else {
                        historyList.add(0, getSearchText());
                    }

                    oilstationHisAdapter.notifyDataSetChanged();
                    // The trim runs after the insert, so a search that brings the list to ten
                    // entries drops the oldest at once and nine remain.
                    if (historyList.size() == 10){
                        historyList.remove(historyList.size()-1);
                    }
                    saveData();
                }

                // The search is posted even when the text is empty, and the page then closes.
                postData(mEtSearch.getText().toString().trim());
                break;
        }

    }

    //发送搜索内容并关闭页面
    private void postData(String str) {
        // Receivers read the term under the key search_text and recognise the event by this
        // class's name as its tag.
        Bundle bundle = new Bundle();
        bundle.putString("search_text",str);
        EventBus.getDefault().post(MessageEvent.newInstance(OilstationSearchActivity.class.getName(), bundle));
        // finish closes this page, so each search or chip tap ends the search screen.
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Tab 0 is history and tab 1 is favourites, so the tab order in the layout must match.
        switch (position){
            case 0://历史记录
                initRecyHis();
                break;
            case 1://收藏
                initCollect();
                // Later changes reach the favourites list through the EventBus handler rather than
                // through this fetch.
                if (isFirst){
                    mPresenter.getOilStationCollectList();
                }
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected IOilstationSearch.IPresenter createPresenter() {
        return new OilStationSearchPresenter(this);
    }

    @Override
    public String getSearchText() {
        return mEtSearch.getText().toString().trim();
    }



    @Override
    public void getCollectOilStationListForView(List<OilStationBean> list) {
        // The list is kept, and isFirst cleared, only if the favourites adapter exists, so an
        // answer that arrives before the tab was ever opened leaves the next tab selection to
        // fetch again.
        if (oilstationAdapter != null) {
            oilstationAdapter.setNewData(list);
            isFirst = false;
        }
    }

    @Override
    public void getNearOilstationForView(List<OilStationBean> list) {
        if (oilstationNearAdapter != null){
            oilstationNearAdapter.setNewData(list);
        }
    }

    //取消收藏
    @Override
    public void deleteCollectForView(int position) {
        if (oilstationAdapter != null) {
            // The position is the one captured when the checkbox was unchecked. The row captured
            // there is looked up again and removed from the adapter without reloading the list.
            OilStationBean bean = pendingCollectRemovals.remove(position);
            // indexOf compares with equals to find the captured station; if it is gone or was
            // never captured, nothing is removed.
            int index = bean == null ? -1 : oilstationAdapter.getData().indexOf(bean);
            if (index >= 0) {
                oilstationAdapter.remove(index);
            }
        }
        // The toast appears whether or not a row was removed.
        showToast("取消收藏");
    }

    //存储历史数据
    private void saveData() {
        // Replaces this user's entry and writes the whole map under oilstation_record as one JSON
        // object, e.g. {"u1":["b","a"],"u2":["c"]}.
        String userID = SPUtils.get("TjId", "");
        if (recordListMap.containsKey(userID)) {
            recordListMap.remove(userID);
        }
        recordListMap.put(userID, historyList);

        utils_sp.put("oilstation_record", new Gson().toJson(recordListMap));
    }

    //获取存储的历史搜索记录
    private void getRecordData() {
        String userID = SPUtils.get("TjId", "");
        Map<String, List<String>> temp;
        // The stored value must be a JSON object whose values are string arrays; any other shape
        // makes getAsJsonObject or the JsonArray cast throw.
        if (utils_sp.contains("oilstation_record")) {
            String json = utils_sp.get("oilstation_record","");
            if (!TextUtils.isEmpty(json)) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(json).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entries = obj.entrySet();
                for (Map.Entry<String, JsonElement> entry : entries) {
                  String key = entry.getKey();
                  JsonArray asJsonArray = (JsonArray) entry.getValue();
                  List<String> listData = new Gson().fromJson(asJsonArray, new TypeToken<List<String>>() {
                   }.getType());
                  recordListMap.put(key, listData);
                }
            }
            temp = recordListMap;
            // A user with no stored entry keeps the empty historyList created with the field.
            if (temp != null && temp.containsKey(userID)) {
                historyList = temp.get(userID);
            }
        }

        // Runs even when nothing is stored, so after this call the chip list is bound to
        // historyList.
        oilstationHisAdapter.setNewData(historyList);
    }

    //软键盘完成按钮隐藏键盘
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes every editor action; only Done hides the keyboard, and the
        // search itself still needs the search button.
        if (actionId == EditorInfo.IME_ACTION_DONE){
            SystemUtil.hideKeyBoard(mTvSearch);
        }
        return true;
    }

    //接收事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event){
        //从油站详情返回刷新收藏列表
        if (FastUtil.isItTAG(event, OilStationDetailActivity.class)){
            // Reloads even before the favourites tab was opened; getCollectOilStationListForView
            // drops the list while the favourites adapter does not exist.
            mPresenter.getOilStationCollectList();
        }
    }
}
