/*
 * Adapter showing strings in item_history rows and colouring the text of the rows at firstAdd and
 * secondAdd with the primary colour; the background is left unchanged.
 */
package com.galtenia.tapp.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenia.tapp.core.R;

import java.util.List;

public class CustomlistAdapter extends BaseAdapter {
    private List<String> customlist = null;
    private Context context;
    /**
     * Positions to mark: a value outside 0 to count-1, such as -1, marks nothing, and two equal
     * values mark a single row.
     */
    private int firstAdd;
    private int secondAdd;

    public CustomlistAdapter(Context context, List<String> customlist, int firstAdd, int secondAdd) {
        super();
        this.context = context;
        this.customlist = customlist;
        this.firstAdd = firstAdd;
        this.secondAdd = secondAdd;
    }

    @Override
    public int getCount() {
        return customlist.size();
    }

    @Override
    public Object getItem(int position) {
        return customlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fresh inflation on each call means any row not at firstAdd or secondAdd shows the
        // layout's default text colour.
        View view = View.inflate(context, R.layout.item_history, null);
        TextView tv = (TextView) view.findViewById(R.id.item_text);
        tv.setText(customlist.get(position));
        if (position == firstAdd) {
            changeColor(tv);
        }
        if (position == secondAdd) {
            changeColor(tv);
        }
        return view;
    }

    private void changeColor(TextView tv) {
        tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

}
