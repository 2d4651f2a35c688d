/*
 * Renders each booking note as a list row with its start and end station, driver fee in yuan, a
 * wrapping set of label chips and an optional action button whose text depends on the note's
 * transport status. The waybill passed to the constructor is shared by all rows. It decides
 * whether the action button appears, and it supplies the id opened when a row is tapped. Taps on
 * the action button are passed, with the row's note, to the listener set through
 * setOnItemClickListener. With no listener set, those taps do nothing.
 */
package com.galtenia.tapp.refactor.ui.wlhy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.BookingNoteBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.ui.wlhy.WaybillDetailActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.widget.FlowLayout;

import java.util.List;

public class BookingNoteAdapter extends CommonRVAdapter<BookingNoteBean> {
    /**
     * Owning waybill for every row; when it is null every action button is hidden and row taps do
     * nothing.
     */
    private WaybillBean waybillBean = null;
    private OnItemClickListener listener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the per-row action button; BookingNoteDetailAdapter reuses this same interface,
     * so one handler can serve both lists.
     */
    public interface OnItemClickListener {
        void onStatusTypeClick(BookingNoteBean item);
    }

    public BookingNoteAdapter(Context mContext, List<BookingNoteBean> mItems, WaybillBean waybillBean) {
        super(mContext, mItems);
        this.waybillBean = waybillBean;
    }

    @Override
    protected int getBodyLayoutResource(BookingNoteBean item, int position) {
        return R.layout.adapter_booking_note;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, BookingNoteBean item, int position) {
        TextView startCity = holder.getView(R.id.tv_start_city);
        TextView endCity = holder.getView(R.id.tv_end_city);
        TextView price = holder.getView(R.id.tv_price);
        FlowLayout flowLayout = holder.getView(R.id.flow_layout);
        TextView statusType = holder.getView(R.id.tv_status_type);
        // Dimensions are resolved to pixels on every bind. The dp7 value named marginRight becomes
        // the chips' horizontal padding, and dp8 and dp6 become their right and bottom margins, so
        // the variable names do not match their use.
        int radius = getContext().getResources().getDimensionPixelOffset(R.dimen.dp2);
        int paddingTop = getContext().getResources().getDimensionPixelOffset(R.dimen.dp5);
        int paddingRight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp6);
        int marginRight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp7);
        int dimensionPixelOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.dp8);
        startCity.setText(DataUtil.splitString(item.getLoadtransportstationname()));
        endCity.setText(DataUtil.splitString(item.getReceipttransportstationname()));
        price.setText("¥" + item.getDriverfee());
        List<String> flexLabelKey = item.getLabelList();
        // Old labels are always removed. A null or empty list leaves the flow layout empty.
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        if (flowLayout != null && flexLabelKey != null && !flexLabelKey.isEmpty()) {
            // One params object is shared by every chip of the row, so all chips get identical
            // margins.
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
        // The button shows only when the waybill exists, its status is not 2, and neither the
        // waybill nor the note has transtatus 1. Example: waybill status 1, waybill transtatus 0
        // and note transtatus 3 give the confirm-unloading text, while note transtatus 1 hides the
        // button.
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
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        statusType.setOnClickListener(v -> {
            if (null != listener) {
                listener.onStatusTypeClick(item);
            }
        });
        // A whole-row tap opens the waybill detail screen by the waybill's id, not the note's. The
        // cast requires the adapter's context to be an Activity.
        holder.itemView.setOnClickListener(v -> {
            if (null != waybillBean) {
                WaybillDetailActivity.start((Activity) getContext(), waybillBean.getId());
            }
        });
    }
}
