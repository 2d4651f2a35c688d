/*
 * Lists oil stations near the stored location, page by page, with a name search box. getData
 * builds the query from the search text, the page counter pagenum and the longitude and latitude
 * kept in preferences, then hands the reply to getListData. getListData replaces the adapter rows
 * on page 1 and appends them on later pages. pagenum and infoList are the shared paging state: a
 * search resets pagenum to 1, each page that is not the last advances it, and the adapter's
 * load-more callback reads infoList to decide whether to fetch again. Tapping a row opens the
 * station detail screen.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.KeyboardUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.new_oil_activity.OilInfoAccountActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.adapter.OilStationAdapter;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationInfo;

import java.util.HashMap;
import java.util.Map;

public class OilStationActivity extends BaseActivity {

    Toolbar mytoolbar;
    ImageView ivBack;
    EditText etActMapFindOil;
    ImageView ivActMapClear;
    RecyclerView ryOilstation;
    OilStationAdapter adapter;
    /**
     * The 1-based page to request next; getListData advances it after a non-final page, and both
     * search actions reset it to 1.
     */
    private int pagenum = 1;
    private int pagesize = 30;
    /**
     * Holds the most recent page reply; the load-more listener reads its last-page flag.
     */
    OilStationInfo infoList = new OilStationInfo();


    @Override
    public int getLayoutId() {
        return R.layout.activity_oilstation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The first request is sent before initView() builds the adapter, so getListData, which
        // uses adapter, needs the reply to be delivered after this method returns.
        getData();
        initView();
    }

    private void initView() {
        if (adapter == null) {
            adapter = new OilStationAdapter(this);
        }
        ryOilstation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        ryOilstation.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OilStationInfo.ListBean item = (OilStationInfo.ListBean) adapter.getData().get(position);

                // The detail screen gets the row's stjid and the fixed string "0".
                startActivity(OilStationDetailActivity.newIntent(OilStationActivity.this, item.getStjid(), "0"));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pagenum was already advanced when the previous page arrived, so getData here
                // asks for the following page.
                if (infoList.isIsLastPage()) {
                    adapter.loadMoreEnd();
                } else {
                    getData();
                }
            }
        }, ryOilstation);

        etActMapFindOil.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(etActMapFindOil);
                    // A new search starts from page 1, so the reply replaces the list instead of
                    // appending to it.
                    pagenum = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });
        etActMapFindOil.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the box holds text.
                if (!StringUtils.isEmpty(s.toString())) {
                    ivActMapClear.setVisibility(View.VISIBLE);
                } else {
                    ivActMapClear.setVisibility(View.GONE);
                }
            }
        });
    }


    private void getData() {

        // Coordinates are stored as floats and default to 0 when none has been saved, so the query
        // then carries 0.0 for both.
        double Longitude = utils_sp.get("longitude", 0.0f);//经度
        double latitude = utils_sp.get("latitude", 0.0f);//纬度

        Map<String, String> map = new HashMap<>();
        map.put("type", "");
        // Trimmed, so a box holding only spaces sends an empty name.
        map.put("name", etActMapFindOil.getText().toString().trim());
        map.put("pagenum", "" + pagenum);
        map.put("pagesize", "" + pagesize);
        map.put("currentLat", "" + latitude);
        map.put("currentLon", "" + Longitude);
        // Only the first page shows the blocking loading dialog; later pages rely on the adapter's
        // load-more footer.
        if (pagenum == 1)
            showLoadingDialog("");
        NyManage.getInstance(this).getOilList(map, new JsonCallback<OilStationInfo>() {
            @Override
            public void onSuccess(OilStationInfo data) {
                if (pagenum == 1) {
                    dismissLoadingDialog();
                }
                getListData(data);

            }

            @Override
            public void onFailure(String e) {

                if (pagenum == 1) {
                    dismissLoadingDialog();

                }
                // Marks the load-more footer as failed; pagenum is unchanged, so a retry requests
                // the same page.
                error();


            }

            // This path only dismisses the dialog and leaves the load-more footer in its current
            // state.
            @Override
            public void OnNullData(int code, String msg) {
                if (pagenum == 1) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Example: with pagesize 30, a first reply of 30 rows that is not the last page sets the rows,
     * moves pagenum to 2 and re-arms load more; a following last-page reply appends its rows and
     * ends load more, leaving pagenum at 2.
     */
    private void getListData(OilStationInfo listInfo) {
        // A null reply changes no state; the loading dialog was already dismissed in onSuccess.
        if (listInfo == null) {
            return;
        }
        infoList = listInfo;
        if (pagenum == 1) {
            // An empty first page shows the empty layout and clears the previous rows.
            if (listInfo.getList().size() == 0) {
                setEmptyView();
            }
            // setNewData replaces the old result set, so a search never mixes with earlier pages.
            adapter.setNewData(listInfo.getList());
        } else {
            adapter.addData(listInfo.getList());
        }
        if (!listInfo.isIsLastPage()) {
            pagenum += 1;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * 列表加载失败
     */
    public void error() {
        adapter.loadMoreFail();
    }

    /**
     * 没有数据的时候加载空布局
     */
    private void setEmptyView() {
        // Inflated without a parent, so its layout params are set by hand to fill the list area.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty_record, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        TextView tv_one = view.findViewById(R.id.tv_empty_one);
        TextView tv_two = view.findViewById(R.id.tv_empty_two);
        tv_two.setVisibility(View.GONE);
        tv_one.setText("暂无相关站点");
        adapter.setEmptyView(view);

    }

    /**
     * Receives the clicks wired up in the view binding for the back, clear, search and add views.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_act_map_clear:
                if (etActMapFindOil != null) {
                    // Clearing the text also fires afterTextChanged, which hides the clear icon;
                    // it does not reload the list.
                    etActMapFindOil.getText().clear();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                pagenum = 1;
                getData();
                break;
            case R.id.iv_oil_add:
                startActivity(new Intent(this, OilInfoAccountActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
