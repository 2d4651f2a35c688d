/*
 * Shows a driver's profit for one month. initView sets up the toolbar, requests the current month,
 * and builds a year-month picker; a date chosen in the picker is formatted the same way and
 * requested again. Each successful response goes to LoadView, which fills the summary texts and
 * builds a new adapter over shopLists. It then shows either the month's list or, when that list is
 * empty, a header with the total and the queried month. The null-data and failure callbacks do
 * nothing, so the screen keeps its previous state.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.Profit;
import com.galtenia.tapp.core.widget.pickerview.TimePickerDialog;
import com.galtenia.tapp.core.widget.pickerview.data.Type;
import com.galtenia.tapp.core.widget.pickerview.listener.OnDateSetListener;
import com.galtenia.tapp.core.widget.profit.ExpandableStickyListHeadersListView;
import com.galtenia.tapp.core.widget.profit.ProfitBean;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.ui.driver.money.moneyadapter.ProfitListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyProfitActivity extends BaseActivity implements OnDateSetListener {

    /**
     * Year, dash, two-digit month; getDateToString uses it so picker queries match the format of
     * the initial query in initView.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
    TextView toolbarTitle;
    Toolbar toolbar;
    TextView tvMyranking;
    ExpandableStickyListHeadersListView profitListview;
    TextView directprofit;
    TextView indirectprofit;
    TextView tvRegcount;
    TextView tvInregcount;
    TextView itemHeaderTime;
    TextView itemMoney;
    ImageView imChoice;
    RelativeLayout relHeader;
    /**
     * 月份
     */
    private List<Profit.ProfitmonthdatasBean> shopList;
    /**
     * Backing list handed to every adapter; LoadView clears and refills it, while shopList only
     * holds the latest response's list.
     */
    private List<Profit.ProfitmonthdatasBean> shopLists = new ArrayList<>();
    private ProfitListAdapter adapter;
    /**
     * Empty until the first successful load; then passed to the adapter and shown in the
     * empty-month header.
     */
    private String thismonthprofitby = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("我的收益");
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Current time formatted as year-month, so the screen opens on this month's profit.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        String simpleDate = simpleDateFormat.format(new Date(System
                .currentTimeMillis()));

        queryprofittotal(simpleDate);

        // The listener reads mDialogAll, which is assigned just below; that works because a click
        // can only happen after initView returns.
        imChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogAll.show(getSupportFragmentManager(), "year_month");
            }
        });
        /**
         * 时间选择器
         */
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.textcolor))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * 创建假数据
     */
    private List<ProfitBean> createTempData(String time) {
        // Returns five ProfitBeans named "0" to "4", each stamped with the given time.
        List<ProfitBean> dataList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ProfitBean tempName = new ProfitBean();
            tempName.setName(String.valueOf(i));
            tempName.setCheckedTime(time);
            dataList.add(tempName);
        }
        return dataList;
    }


    /**
     * Built at the end of initView and shown by the imChoice click; this activity is its callback,
     * so a confirmed choice arrives in onDateSet.
     */
    TimePickerDialog mDialogAll;

    //获得数据
    public void queryprofittotal(final String querytime) {
        // querytime is final so onSuccess can hand it to LoadView for the empty-month header.
        NyManage.getInstance(this).getmyprofit(querytime, new JsonCallback<Profit>() {

            @Override
            public void OnNullData(int code, String msg) {

            }
            @Override
            public void onFailure(String des) {

            }

            @Override
            public void onSuccess(Profit profit) {
                LoadView(profit,querytime);
            }
        });
    }

    //加载数据
    public void LoadView(Profit profit,String querytime) {


        // This view receives the total profit from the response.
        tvMyranking.setText(profit.getProfittotal());

        directprofit.setText(profit.getDirectprofit());
        indirectprofit.setText(profit.getIndirectprofit());
        // Registration counts are shown with the "注册" prefix before the number.
        tvRegcount.setText("注册"+profit.getRegcount());
        tvInregcount.setText("注册"+profit.getInregcount());
        thismonthprofitby = profit.getThismonthprofitby();
        // Cleared first so rows from a previously queried month never mix with the new month.
        shopLists.clear();
        shopList = profit.getProfitmonthdatas();
        // A fresh adapter is set on each load over the still-empty list; the notifyDataSetChanged
        // calls below refresh it after filling.
        adapter = new ProfitListAdapter(MyProfitActivity.this, shopLists, thismonthprofitby);
        profitListview.setAdapter(adapter);
        // A null or empty month list takes the else branch, which hides no rows but shows the
        // summary header instead.
        if(shopList!=null&&shopList.size()>0){
            shopLists.addAll(shopList);
            adapter.notifyDataSetChanged();
            relHeader.setVisibility(View.GONE);
        }else{
            adapter.notifyDataSetChanged();
            relHeader.setVisibility(View.VISIBLE);
            // In the empty case the header shows this month's total and the queried year-month
            // string.
            itemMoney .setText("总收益"+thismonthprofitby);
            itemHeaderTime.setText(querytime);
        }


    }

    //时间回调
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {

        // millSeconds from the picker becomes a year-month string, then the same request path as
        // the initial load runs.
        String s = getDateToString(millSeconds);
        queryprofittotal(s);

    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

}
