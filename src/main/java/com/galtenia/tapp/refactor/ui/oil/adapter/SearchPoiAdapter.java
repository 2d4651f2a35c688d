/*
 * An adapter for list-type views that shows map search tips as the name followed by the district
 * in parentheses. Data arrives through updateData, which copies entries into the adapter's own
 * list, or through setNewData, which keeps the caller's list itself. The filter does not narrow
 * anything: it republishes the current list, so typed text never changes which tips are shown.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.galtenia.tapp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiAdapter extends BaseAdapter implements Filterable {
    private List<Tip> tips = new ArrayList<>();
    private Context mContext;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private ArrayFilter mFilter;

    public SearchPoiAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Tip getItem(int position) {
        return tips.get(position);
    }
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }

        return mFilter;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows reuse the holder stored in the view's tag instead of looking up the
        // TextView again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addressquery, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        Log.e("aaaaa", new Gson().toJson(tips));
        Tip item = tips.get(position);
        if (item != null) {
            // The district is added only when it is non-empty. Name "A" with district "B" shows
            // "A(B)"; with an empty district it shows just "A".
            viewHolder.title.setText(item.getName() + (TextUtils.isEmpty(item.getDistrict()) ? "" : ("(" + item.getDistrict() + ")")));
        }
        return convertView;
    }


    private static class ViewHolder {
        TextView title;
    }

    public void updateData(List<Tip> newData) {
        // After setNewData, tips is the caller's own list, so clearing it here also empties that
        // list.
        tips.clear();
        // Null or empty input clears the list and notifies observers of the now empty list.
        if(newData==null||newData.isEmpty()){notifyDataSetChanged();return;}
        tips.addAll(newData);
        notifyDataSetChanged();
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            results.values = tips;
            results.count = tips.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Reassigns the same list that performFiltering returned, so the visible data stays as
            // it was.
            tips = (List<Tip>) results.values;
            notifyDataSetChanged();
        }
    }

    public void setNewData(List<Tip> data) {
        // Keeps the given list by reference without copying. It must be non-null, because getCount
        // calls size on it.
        tips = data;
        notifyDataSetChanged();
    }
}
