/*
 * Backs a sticky-header list of per-day registration counts, grouping rows by month through
 * getHeaderId and drawing each month's header in getHeaderView. It reuses the profit list's row
 * and header layouts. A row shows the day from the end of its date string, direct and indirect
 * counts and their sum. A header shows a formatted date, the constructor's total text and a button
 * opening a shared year-month picker. onDateSet turns a picked time into a yyyy-MM string for the
 * activity's queryreginfo.
 */
package com.galtenia.tapp.ui.driver.money.moneyadapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.ReginfoBean;
import com.galtenia.tapp.core.widget.pickerview.TimePickerDialog;
import com.galtenia.tapp.core.widget.pickerview.data.Type;
import com.galtenia.tapp.core.widget.pickerview.listener.OnDateSetListener;
import com.galtenia.tapp.ui.driver.money.moneyactivity.RegisteredInfoActivity;
import com.galtenia.tapp.ui.driver.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements both the local and the widget StickyListHeadersAdapter, so one instance can be passed
 * where either is expected.
 */
public class RegisterListAdapter extends BaseAdapter implements StickyListHeadersAdapter, com.galtenia.tapp.core.widget.profit.StickyListHeadersAdapter, OnDateSetListener {

    private static final String TAG = "ShopListAdapter";
    private ViewHolder mViewHolder;
    private HeaderViewHolder mHeaderViewHolder;
    private List<ReginfoBean.RowsBean> shopList;
    private RegisteredInfoActivity context;
    /**
     * Shown after the total-registration label in every header, whatever month the header is for.
     */
    private String thismonthprofitby;


    /**
     * Used only by getDateToString, in the default time zone.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");


    public RegisterListAdapter(RegisteredInfoActivity context, List<ReginfoBean.RowsBean> shopList, String thismonthprofitby) {
        this.context = context;
        this.shopList = shopList;

        this.thismonthprofitby = thismonthprofitby;
        // Built once and shared by all headers; the activity, not this adapter, is passed as the
        // picker's callback.
        mDialogAll = new TimePickerDialog.Builder().setCallBack(context).setCancelStringId("取消")
                .setSureStringId("确定").setTitleStringId("选择时间").setYearText("年")
                .setMonthText("月")

                .setCyclic(false).setType(Type.YEAR_MONTH)

                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.textcolor))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.colorPrimary))

                .setWheelItemTextSize(12).build();
    }

    @Override
    public int getCount() {
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids change if rows are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fresh rows are inflated and their views cached in a holder; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_profit_list, null, false);
            mViewHolder = new ViewHolder();

            mViewHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            mViewHolder.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
            mViewHolder.tv_regcount = (TextView) convertView.findViewById(R.id.tv_regcount);
            mViewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Shows the last two characters of the date, e.g. 07 for a value ending in -07; dates
        // under two characters throw.
        mViewHolder.tv_day.setText(shopList.get(position).getDate().substring(shopList.get(position).getDate().length() - 2, shopList.get(position).getDate().length()));
        mViewHolder.tv_regcount.setText("直接注册" + shopList.get(position).getRegcount() + "  间接注册" + shopList.get(position).getInregcount());
        // The parentheses make the counts add before joining the empty string, so with numeric
        // counts 3 and 2 the cell shows 5, not 32.
        mViewHolder.tv_money.setText("" + (shopList.get(position).getRegcount() + shopList.get(position).getInregcount()));

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header_profit_list, null, false);
            mHeaderViewHolder = new HeaderViewHolder();

            mHeaderViewHolder.time = (TextView) convertView.findViewById(R.id.itemHeader_time);
            mHeaderViewHolder.item_money = (TextView) convertView.findViewById(R.id.item_money);
            mHeaderViewHolder.im_Choice = (ImageView) convertView.findViewById(R.id.im_Choice);
            convertView.setTag(mHeaderViewHolder);
        } else {
            mHeaderViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        String time = "";
        try {
            // An unparsable date falls back to showing the raw string.
            time = DateUtils.getShopListHeader(shopList.get(position).getDate(), "yyyy-MM-dd");
        } catch (ParseException e) {
            time = shopList.get(position).getDate();
            e.printStackTrace();
        }
        mHeaderViewHolder.time.setText(time);
        mHeaderViewHolder.item_money.setText("总注册"+thismonthprofitby);
        // Each bind replaces the previous listener on this reused header view.
        mHeaderViewHolder.im_Choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogAll.show(context.getSupportFragmentManager(), "year_month");
            }
        });

        return convertView;

    }

    @Override
    public long getHeaderId(int position) {
        long headerId = 0L;
        try {
            // Rows whose dates map to the same month value share a header.
            headerId = DateUtils.getMonthTime(shopList.get(position).getDate(), "yyyy-MM-dd", "yyyy-MM");

        } catch (ParseException e) {
            // Every unparsable date gets this one fixed id, grouping all of them under a single
            // header.
            headerId = 0x1234;
            Log.e(TAG, "获取月份的ms错误：" + e.getMessage());
            e.printStackTrace();
        }
        return headerId;
    }


    class ViewHolder {
        TextView tv_day, tv_profit, tv_regcount, tv_money;
    }

    class HeaderViewHolder {
        TextView time, item_money;
        ImageView im_Choice;
    }


    /* 重写设置时间监听 */
    TimePickerDialog mDialogAll;

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {

        // The picked milliseconds are formatted with sf, so only the year and month reach
        // queryreginfo.
        context.queryreginfo(getDateToString(millseconds));

    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }
}
