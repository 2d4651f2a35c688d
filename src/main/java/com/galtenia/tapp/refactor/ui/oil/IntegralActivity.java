/*
 * Shows the user's points balance and a list of point records that can be filtered by a time range
 * and a record type. The presenter reads the current filter through getStastTime, getEndTime and
 * getintegralType, so every change to start, end or selectType is followed by
 * mPresenter.refresh(true). initValue sets the filter to the current month and asks for both the
 * balance and the first page of records. The type list is fetched on the first tap: the
 * presenter's answer comes back through getIntegralType, which opens the type dialog. Later taps
 * reuse the cached list.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.IntegralRecordEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.IntegralTypeEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.integral.IIntegralRecord;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.IntegralRecordPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.IntegralRecordAdapter;
import com.galtenia.tapp.refactor.widget.datepicker.DatePickerDialog;
import com.galtenia.tapp.refactor.widget.datepicker.DateStartEndUtils;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.new_oil_activity.OilTradeRecordDetailActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseRefreshActivity<IIntegralRecord.IPresenter> implements IIntegralRecord.IView,View.OnClickListener {
    private MyToolBar mMytoolbar;
    private TextView mTvIntegralToal;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private IntegralRecordAdapter integralRecordAdapter;
    private TextView tv_select_time;
    private TextView tv_select_type;

    private DatePickerDialog datePickerDialog;
    /**
     * Lower bound of the time filter, returned to the presenter by getStastTime. It is set from
     * DateStartEndUtils or from the picker's callback, and both bounds are 0 when the picker
     * reports type 0.
     */
    private long start;
    private long end;

    private List<IntegralTypeEntity> integralTypeEntities=new ArrayList<>();
    /**
     * Type value sent to the presenter. It stays 0 until the user picks an entry in the type
     * dialog.
     */
    private int selectType=0;
    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mTvIntegralToal = (TextView) findViewById(R.id.tv_integral_toal);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        tv_select_time = (TextView) findViewById(R.id.tv_select_time);
        tv_select_type = (TextView) findViewById(R.id.sp_integral_type);
        tv_select_time.setOnClickListener(this);
        tv_select_type.setOnClickListener(this);

        // The adapter is created only once, so calling initViews again keeps the records already
        // loaded.
        if (null == integralRecordAdapter) {
            integralRecordAdapter = new IntegralRecordAdapter();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(integralRecordAdapter);
        integralRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click position indexes straight into the adapter's current data. Only the
                // record's id is passed on to the detail screen.
                IntegralRecordEntity entity=integralRecordAdapter.getData().get(i);
                startActivity(OilTradeRecordDetailActivity.newIntent(IntegralActivity.this,entity.getId()));
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("积分");
        long now=System.currentTimeMillis();
        // The default range runs from the start to the end of the month that contains now, which
        // matches the 本月 label set below.
        start= DateStartEndUtils.getMonthStart(now);
        end=DateStartEndUtils.getMonthEnd(now);
        tv_select_time.setText("本月");
        // The balance request and the list refresh are separate calls. Their results arrive
        // through getUserBalance and the presenter's list callbacks.
        mPresenter.getuserbalance();
        mPresenter.refresh(true);
    }

    @Override
    protected IIntegralRecord.IPresenter createPresenter() {
        return new IntegralRecordPresenter(this);
    }

    @Override
    public long getStastTime() {
        return start;
    }

    @Override
    public long getEndTime() {
        return end;
    }

    @Override
    public int getintegralType() {
        return selectType;
    }

    @Override
    public void getUserBalance(OilBalanceEntity balance) {
        if (balance!=null){
            // The nested big tags enlarge the number above the caption. A balance equal to 0 is
            // written as the literal "0", and any other value is appended through its object form.
            mTvIntegralToal.setText(Html.fromHtml("<big><big><big><big>"+"" +(balance.getIntegralbalance()==0? "0" : (Object) balance.getIntegralbalance())+"</big></big></big></big><br>当前积分"));
        }
    }

    @Override
    public void getIntegralType(List<IntegralTypeEntity> typeEntityList) {
        // An empty reply keeps the previously cached types, but the dialog is still shown.
        if (! typeEntityList.isEmpty()){
            integralTypeEntities=typeEntityList;
        }
        showTypeDialog();
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_integral_record;
    }

    /**
     * Replaces the whole list, as on a pull-to-refresh. setLoadmoreData instead appends a page to
     * the end.
     */
    public void setRefreshData(List<IntegralRecordEntity> list) {
        if (null != integralRecordAdapter)
            integralRecordAdapter.setNewData(list);
    }

    public void setLoadmoreData(List<IntegralRecordEntity> list) {
        if (null != integralRecordAdapter)
            integralRecordAdapter.addData(list);
    }

    MyDialog typeDialog;
    /**
     * A new dialog is built on every call, and typeDialog always points to the latest one so the
     * item listener closes the dialog that is open.
     */
    private void showTypeDialog() {
        typeDialog=new DialogControl.DialogBuidler<>(this).setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_title_list)
                .setOnclikListenr(view -> {
                    ((TextView)view.findViewById(R.id.tv_title)).setText("选择交易类型");
                    RecyclerView view1=(RecyclerView)view.findViewById(R.id.recy);
                    view1.setLayoutManager(new LinearLayoutManager(this));
                    // The type adapter is created and filled only the first time. Later openings
                    // reuse it with the list it was given then, and only its click listener is
                    // replaced.
                    if (typeAdapter==null){
                        typeAdapter=new TypeAdapter();
                        typeAdapter.setNewData(integralTypeEntities);
                    }
                    view1.setAdapter(typeAdapter);
                    typeAdapter.setOnItemClickListener((adapter, view2, i) -> {
                        IntegralTypeEntity typeEntity=(IntegralTypeEntity)adapter.getData().get(i);
                        // Picking a type stores its value, shows its name, closes the dialog and
                        // reloads the list from the first page with the new filter.
                        selectType=typeEntity.getValue();
                        tv_select_type.setText(typeEntity.getName());
                        typeDialog.closeDialog();
                        mPresenter.refresh(true);
                    });

                })
                .build();
        typeDialog.showDialog();
    }
    private TypeAdapter typeAdapter;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_select_time:
                // The picker and its listener are created once and reused. The listener writes the
                // outer fields through this, because its own start and end parameters shadow them.
                if (datePickerDialog==null){
                    datePickerDialog=new DatePickerDialog(this);
                    datePickerDialog.setGetYMDListener((type, start, end, date) -> {
                        // For type 1, the picker's start and end are used as given. The date text
                        // must hold the two ends joined by 至, and the label puts a line break
                        // after that separator.
                        if (type==1){
                            this.start=start;
                            this.end=end;
                            String[] times=date.split("至");
                            String startTime=times[0];
                            String endTime=times[1];
                            tv_select_time.setText(Html.fromHtml(startTime+"至<br>"+endTime));
                        }else if (type==2){
                            // For type 2, only the picker's start is used: it is widened to the
                            // full month containing it, and the end parameter is ignored.
                            this.start= DateStartEndUtils.getMonthStart(start);
                            this.end=DateStartEndUtils.getMonthEnd(start);
                            tv_select_time.setText(date);
                        }else if (type==3){
                            // For type 3, the date text must be a year ending in 年 so that the
                            // appended month and day match the pattern. The range then covers 1月1日
                            // 00:00:00 through 12月31日 23:59:59 of that year.
                            this.start= DateStartEndUtils.parseTime(date+"1月1日 00:00:00","yyyy年MM月dd日 HH:mm:ss");
                            this.end= DateStartEndUtils.parseTime(date+"12月31日 23:59:59","yyyy年MM月dd日 HH:mm:ss");
                            tv_select_time.setText(date);
                        }else if (type==0){
                            // For type 0, both bounds are sent as 0 and the label shows the text
                            // the picker supplied.
                            this.start=0;
                            this.end=0;
                            tv_select_time.setText(date);
                        }
                        // Every picker callback reloads from the first page. That includes type
                        // values not handled above, which keep the previous range.
                        mPresenter.refresh(true);
                    });
                }
                datePickerDialog.show();
                break;
            case R.id.sp_integral_type:
                // The types are requested only while none are cached. The reply opens the dialog
                // through getIntegralType.
                if (integralTypeEntities==null||integralTypeEntities.isEmpty()){
                    mPresenter.getintegraltypes();
                }else {
                    showTypeDialog();
                }
                break;
        }
    }

    /**
     * Row adapter for the type dialog. Each row shows the type's name in tv_call, passed through
     * StringUtils.isEmetyString.
     */
    class TypeAdapter extends BaseQuickAdapter<IntegralTypeEntity,BaseViewHolder> {
        public TypeAdapter() {
            super(R.layout.item_dialog_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, IntegralTypeEntity value) {
            baseViewHolder.setText(R.id.tv_call, StringUtils.isEmetyString(value.getName()));
        }
    }
}
