/*
 * Renders each bound bank card as a row with a logo, bank name, formatted account number and
 * background image, and forwards taps to an optional listener. The base CommonRVAdapter holds the
 * list and calls getBodyLayoutResource and bindBodyData for each row. This subclass uses one
 * layout for every position. The click and long-click handlers are set again on each bind and
 * capture that row's card, so recycled views always report their current data.
 */
package com.galtenia.tapp.refactor.ui.bind_card.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.util.DataUtil;

import java.util.List;

public class MyBankAdapter extends CommonRVAdapter<BindCardBean> {
    private OnItemClickListener listener = null;

    public MyBankAdapter(Context mContext, List<BindCardBean> dataList) {
        super(mContext, dataList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getBodyLayoutResource(BindCardBean data, int position) {
        return R.layout.adapter_my_bank_card;
    }

    @Override
    protected void bindBodyData(ViewHolder viewHolder, BindCardBean data, int position) {
        ConstraintLayout cl_card_bg = (ConstraintLayout) viewHolder.getView(R.id.cl_card_bg);
        TextView tv_bank_name = (TextView) viewHolder.getView(R.id.tv_bank_name);
        TextView tv_bank_number = (TextView) viewHolder.getView(R.id.tv_bank_number);
        ImageView imageview_bank_logo = (ImageView) viewHolder.getView(R.id.iv_bank_logo);
        TextView tv_continue_bind = (TextView) viewHolder.getView(R.id.tv_continue_bind);
        // Both image loads pass a bundled drawable as the local fallback for the remote picture.
        ImageLoaderProxy.getInstance().displayImage(data.getLogopic(), imageview_bank_logo, R.drawable.ic_default_bank_logo);
        tv_bank_name.setText(data.getBankname());
        tv_bank_number.setText(DataUtil.handleBankNumber(data.getAccountno()));
        // The continue-bind label from the shared row layout is always hidden in this list.
        tv_continue_bind.setVisibility(View.GONE);
        ImageLoaderProxy.getInstance().displayView(data.getBackpic(), cl_card_bg, R.drawable.default_bank_bg);

        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(data);
            }
        });

        viewHolder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(data);
            }
            // Returning false leaves the long press unconsumed, so the framework still delivers a
            // click when the finger lifts, and onItemClick fires as well.
            return false;
        });
    }

    public interface OnItemClickListener {
        void onItemClick(BindCardBean data);

        void onItemLongClick(BindCardBean data);
    }
}
