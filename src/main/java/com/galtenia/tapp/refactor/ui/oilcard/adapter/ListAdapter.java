/*
 * Feeds an adapter-backed list widget from the spot-info list of one CardDetailInfo, one row per
 * entry. Each row shows the entry's toString text in the tv_call view. Count, items and row text
 * are all read from that list on every call, so the list must be non-null. Row views are reused
 * through a ViewHolder stored as the view tag.
 */
package com.galtenia.tapp.refactor.ui.oilcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.CardDetailInfo;

public class ListAdapter extends BaseAdapter {

    CardDetailInfo cardDetailInfo;
    Context context;


    public ListAdapter(CardDetailInfo cardDetailInfo, Context context) {
        this.cardDetailInfo = cardDetailInfo;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cardDetailInfo.getSpotInfoList().size();
    }

    @Override
    public Object getItem(int position) {
        return cardDetailInfo.getSpotInfoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the row order, not the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // A row is inflated and its holder attached as a tag only when no recycled view is
        // offered. Otherwise the holder comes back from the tag, which saves a findViewById per
        // bind.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_dialog_list, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.tv_call);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        String itemdata = cardDetailInfo.getSpotInfoList().get(position).toString();
        holder.tv.setText(itemdata);
        return view;
    }

    class ViewHolder {
        TextView tv;
    }
}
