/*
 * Shows a month's driver-registration figures: three totals, a per-month list, and links to the
 * direct and indirect driver lists. initView sets up the toolbar, queries the current month
 * formatted as yyyy-MM and builds the year-month picker. The picker's onDateSet formats the chosen
 * time the same way and queries again. Every query goes through queryreginfo, whose success
 * callback rewrites the totals, refills the shared regLists and installs a fresh
 * RegisterListAdapter over it. When the response has no rows, the standalone header is shown
 * instead, with the queried month and its registration count.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.ReginfoBean;
import com.galtenia.tapp.core.widget.pickerview.TimePickerDialog;
import com.galtenia.tapp.core.widget.pickerview.data.Type;
import com.galtenia.tapp.core.widget.pickerview.listener.OnDateSetListener;
import com.galtenia.tapp.core.widget.profit.ExpandableStickyListHeadersListView;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.ui.driver.money.moneyadapter.RegisterListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RegisteredInfoActivity extends BaseActivity implements OnDateSetListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_profit_total)
    TextView profitTotal;
    @BindView(R.id.tv_profit_direct)
    TextView profitDirect;
    @BindView(R.id.tv_profit_indirect)
    TextView getProfitIndirect;
    @BindView(R.id.tv_driver_direct)
    TextView driverDirect;
    @BindView(R.id.tv_driver_indirect)
    TextView driverIndirect;
    @BindView(R.id.itemHeader_time)
    TextView itemHeaderTime;
    @BindView(R.id.item_money)
    TextView itemMoney;
    @BindView(R.id.im_Choice)
    ImageView imChoice;
    @BindView(R.id.rel_header)
    RelativeLayout relHeader;
    @BindView(R.id.profit_listview)
    ExpandableStickyListHeadersListView profitListview;
    /**
     * Year-month picker opened from imChoice; it is built at the end of initView, which is early
     * enough because the click listener reads this field only when tapped.
     */
    TimePickerDialog mDialogAll;
    /**
     * Formats picker times into the same yyyy-MM text that initView sends for the current month,
     * so both query paths produce one key format.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");


    private RegisterListAdapter adapter;
    private List<ReginfoBean.RowsBean> regList;
    /**
     * Backing list handed to each new adapter; it is cleared and refilled in place on every
     * successful query rather than replaced.
     */
    private List<ReginfoBean.RowsBean> regLists = new ArrayList<>();
    /**
     * Month registration count kept as text, passed to the adapter and shown in the header when a
     * month has no rows.
     */
    private String thismonthprofitby = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_registered_information;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("注册信息");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first query is sent before the picker is built, since loading the current month does
        // not depend on it.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");// 设置日期格式
        String thisTime = df.format(new Date(System.currentTimeMillis()));
        queryreginfo(thisTime);
        imChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogAll.show(getSupportFragmentManager(), "year_month");
            }
        });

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
                .setWheelItemTextSize(14)
                .build();
    }

    /**
     * Opens MyDriverActivity with type "0"; onIndirect passes "1", and that extra is the only
     * difference between the two taps.
     */
    @OnClick(R.id.tv_driver_direct)
    public void onDirect() {
        Intent intent  = new Intent(this,MyDriverActivity.class);
        intent.putExtra("type","0");
        startActivity(intent);
    }

    @OnClick(R.id.tv_driver_indirect)
    public void onIndirect() {
        Intent intent  = new Intent(this,MyDriverActivity.class);
        intent.putExtra("type","1");
        startActivity(intent);
    }


    /**
     * querytime is also written into the header when the month has no rows, so it must already be
     * display-ready text such as the output of sf.
     */
    public void queryreginfo(final String querytime) {
        NyManage.getInstance(RegisteredInfoActivity.this)
                .queryreginfo(querytime, new JsonCallback<ReginfoBean>() {
                    @Override
                    public void onSuccess(ReginfoBean bean) {
                        // Evaluated left to right, so if both counts are numeric they are summed
                        // before the empty string turns the result into text; for example, 3
                        // indirect and 5 direct show 8.
                        profitTotal.setText(bean.getInregcount() + bean.getRegcount() + "");
                        profitDirect.setText(bean.getRegcount() + "");
                        getProfitIndirect.setText(bean.getInregcount() + "");
                        thismonthprofitby = bean.getMonthregcount() + "";
                        // The list is emptied before the new adapter is attached so the previous
                        // month's rows never appear; new rows are then added to this same list
                        // object and the adapter is notified.
                        regLists.clear();
                        regList = bean.getRows();
                        adapter = new RegisterListAdapter(RegisteredInfoActivity.this, regLists, thismonthprofitby);
                        profitListview.setAdapter(adapter);
                        if (regList != null && regList.size() > 0) {
                            regLists.addAll(regList);
                            adapter.notifyDataSetChanged();
                            relHeader.setVisibility(View.GONE);
                        } else {
                            // An empty or null rows list still gets the cleared adapter, so old
                            // rows disappear, and the header shows the queried month with its
                            // total in their place.
                            adapter.notifyDataSetChanged();
                            relHeader.setVisibility(View.VISIBLE);
                            itemMoney.setText("总注册" + thismonthprofitby);
                            itemHeaderTime.setText(querytime);
                        }
                    }

                    @Override
                    public void OnNullData(int errCode, String reason) {

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    /**
     * Picker callback: turns the chosen time into yyyy-MM text and reloads; only year and month
     * matter because the picker type is YEAR_MONTH.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        queryreginfo(text);
    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

}
