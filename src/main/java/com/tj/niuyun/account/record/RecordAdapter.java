/*
 * Backs the trade list: each row binds a TradItem's name, amount and time into
 * adapter_trad_list_item. The activity replaces the rows with setData for a reload or extends them
 * with addData for a further page, then calls notifyDataSetChanged itself, since neither method
 * notifies. getItem hands a row's item to the detail screen.
 */
package com.tj.niuyun.account.record;

import android.widget.TextView;

import com.galtenia.tapp.R;
import com.tj.niuyun.entity.TradItem;
import com.tj.niuyun.widget.BaseRecyclerAdapter;
import com.tj.niuyun.widget.CompatViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseRecyclerAdapter {

    /**
     * Null until the first setData or addData; getItemCount reports 0 in that state.
     */
    private List<TradItem> mTradItems;

    @Override
    public void onBindViewHolder(CompatViewHolder holder, int position) {
        TradItem tradItem = mTradItems.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (tradItem != null) {
            TextView textName = (TextView) holder.itemView.findViewById(R.id.text_name);
            TextView textMoney = (TextView) holder.itemView.findViewById(R.id.text_money);
            TextView textTime = (TextView) holder.itemView.findViewById(R.id.text_time);

            textName.setText(tradItem.tradename);
            // Concatenating with an empty string turns the numeric amount into its text, so
            // setText gets a CharSequence.
            textMoney.setText(""+tradItem.money);
            textTime.setText(tradItem.tradetime);
        }
    }

    public TradItem getItem(int position) {
        return mTradItems.get(position);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.adapter_trad_list_item;
    }

    @Override
    public int getItemCount() {
        return mTradItems != null ? mTradItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setData(List<TradItem> dataJson) {
        // Keeps the given list itself as the backing list, so later addData calls append into that
        // same list object.
        mTradItems = dataJson;
    }

    public void addData(List<TradItem> dataJson) {
        // A null page is ignored; when no list exists yet, a new one is created to hold the page.
        if (dataJson != null) {
            if (mTradItems == null)
                mTradItems = new ArrayList<>();
            mTradItems.addAll(dataJson);
        }
    }

}
