/*
 * Renders a booking note as an expandable card. The header shows the note id, stations, driver
 * fee, label chips and the same transport-status action button as BookingNoteAdapter. A hidden
 * section holds the planned loading and unloading time and address, status markers and a nested
 * list of payments. Each bind resets the card to collapsed, and tapping the detail toggle switches
 * between collapsed and expanded, using the toggle view's selected flag as the state. The
 * constructor's waybill controls the action button for all rows, and button taps go to the
 * listener set through setOnItemClickListener.
 */
package com.galtenia.tapp.refactor.ui.wlhy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.BookingNoteBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.refactor.widget.FlowLayout;

import java.util.List;

public class BookingNoteDetailAdapter extends CommonRVAdapter<BookingNoteBean> {
    private WaybillBean waybillBean = null;
    /**
     * Uses BookingNoteAdapter's listener type, so the same handler object can be set on both
     * adapters.
     */
    private BookingNoteAdapter.OnItemClickListener listener = null;

    public void setOnItemClickListener(BookingNoteAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public BookingNoteDetailAdapter(Context mContext, List<BookingNoteBean> mItems, WaybillBean waybillBean) {
        super(mContext, mItems);
        this.waybillBean = waybillBean;
    }

    @Override
    protected int getBodyLayoutResource(BookingNoteBean item, int position) {
        return R.layout.adapter_booking_note_detail;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, BookingNoteBean item, int position) {
        TextView bookingNoteNum = holder.getView(R.id.tv_booking_note_num);
        TextView tvCheckDetail = holder.getView(R.id.tv_check_detail);
        TextView startCity = holder.getView(R.id.tv_start_city);
        TextView endCity = holder.getView(R.id.tv_end_city);
        TextView price = holder.getView(R.id.tv_price);
        FlowLayout flowLayout = holder.getView(R.id.flow_layout);
        TextView statusType = holder.getView(R.id.tv_status_type);
        LinearLayout llDetail = holder.getView(R.id.ll_detail);
        TextView loadingTime = holder.getView(R.id.tv_loading_time);
        TextView loadingStatus = holder.getView(R.id.tv_loading_status);
        TextView loadingAddress = holder.getView(R.id.tv_loading_address);
        TextView unloadingTime = holder.getView(R.id.tv_unloading_time);
        TextView unloadingStatus = holder.getView(R.id.tv_unloading_status);
        TextView unloadingAddress = holder.getView(R.id.tv_unloading_address);
        android.support.v7.widget.RecyclerView rvPaid = holder.getView(R.id.rv_paid);
        int radius = getContext().getResources().getDimensionPixelOffset(R.dimen.dp2);
        int paddingTop = getContext().getResources().getDimensionPixelOffset(R.dimen.dp5);
        int paddingRight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp6);
        int marginRight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp7);
        int dimensionPixelOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.dp8);
        bookingNoteNum.setText("托运单编号：" + item.getId());
        // Unlike BookingNoteAdapter, station names are shown as received, without passing through
        // DataUtil.splitString.
        startCity.setText(item.getLoadtransportstationname());
        endCity.setText(item.getReceipttransportstationname());
        price.setText("¥" + item.getDriverfee());
        List<String> flexLabelKey = item.getLabelList();
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        if (flowLayout != null && flexLabelKey != null && !flexLabelKey.isEmpty()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, dimensionPixelOffset, paddingRight);
            for (String label : flexLabelKey) {
                TextView labelView = new TextView(getContext());
                labelView.setPadding(marginRight, paddingTop, marginRight, paddingTop);
                labelView.setText(label);
                labelView.setTextSize(12);
                labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_minor_color));
                labelView.setSingleLine();
                labelView.setBackground(DrawableUtil.getDrawable(radius, 0xfff7f7f7));
                labelView.setLayoutParams(params);
                flowLayout.addView(labelView, params);
            }
        }
        // Same condition and mapping as BookingNoteAdapter: transtatus 2 gives confirm loading, 3
        // or 4 confirm unloading, 5 or 6 upload receipt, and 7 view receipt.
        if (waybillBean != null && waybillBean.getStatus() != 2 && waybillBean.getTranstatus() != 1 && item.getTranstatus() != 1) {
            statusType.setVisibility(View.VISIBLE);
            if (item.getTranstatus() == 2) {
                statusType.setText("确认装货");
            } else if (item.getTranstatus() == 3 || item.getTranstatus() == 4) {
                statusType.setText("确认卸货");
            } else if (item.getTranstatus() == 5 || item.getTranstatus() == 6) {
                statusType.setText("回单上传");
            } else if (item.getTranstatus() == 7) {
                statusType.setText("查看回单");
            }
        } else {
            statusType.setVisibility(View.GONE);
        }
        loadingTime.setText("预装货时间：" + item.getLoaddatetimestr());
        loadingAddress.setText("预装货地址：" + item.getPlaceofloading());
        // The loading marker needs transtatus 3 or higher and the unloading marker 5 or higher. So
        // transtatus 4 shows only the loading marker, while 6 shows both.
        loadingStatus.setVisibility(item.getTranstatus() >= 3 ? View.VISIBLE : View.GONE);
        unloadingTime.setText("预卸货时间：" + item.getUnloaddatetimestr());
        unloadingAddress.setText("预卸货地址：" + item.getGoodsreceiptplace());
        unloadingStatus.setVisibility(item.getTranstatus() >= 5 ? View.VISIBLE : View.GONE);
        ViewUtil.setRecyclerViewAdaptive(rvPaid, getContext());
        // A new PaidAdapter is built on each bind from this note's fee list, so a recycled row
        // does not keep the previous note's payments.
        rvPaid.setAdapter(new PaidAdapter(getContext(), item.getShipBillFees()));
        // Selected means collapsed. Resetting the flag, text, down arrow and hidden section here
        // is needed because holders are recycled, and an expanded row would otherwise pass that
        // state to another note.
        tvCheckDetail.setSelected(true);
        tvCheckDetail.setText("查看详情");
        tvCheckDetail.setCompoundDrawables(null, null, DrawableUtil.getDrawable(getContext(), R.drawable.ic_down), null);
        llDetail.setVisibility(View.GONE);
        // The lambda captures this row's views, so a tap only changes the card it was bound with.
        tvCheckDetail.setOnClickListener(v -> {
            // When collapsed, the tap clears the flag, shows the up arrow and collapse text, and
            // reveals the section. Otherwise it restores the same collapsed state set above.
            if (tvCheckDetail.isSelected()) {
                tvCheckDetail.setSelected(false);
                tvCheckDetail.setText("收起");
                tvCheckDetail.setCompoundDrawables(null, null, DrawableUtil.getDrawable(getContext(), R.drawable.ic_up), null);
                llDetail.setVisibility(View.VISIBLE);
            } else {
                tvCheckDetail.setSelected(true);
                tvCheckDetail.setText("查看详情");
                tvCheckDetail.setCompoundDrawables(null, null, null, null);
                tvCheckDetail.setCompoundDrawables(null, null, DrawableUtil.getDrawable(getContext(), R.drawable.ic_down), null);
                llDetail.setVisibility(View.GONE);
            }
        });
        statusType.setOnClickListener(v -> {
            if (null != listener) {
                listener.onStatusTypeClick(item);
            }
        });
    }
}
