/*
 * Shows search history rows. Each row is a map whose "sname" and "ename" values are cut at the
 * separator and joined as start->end in R.id.tishi4.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenia.tapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DriverSearchListAdapter extends BaseAdapter {

    /**
     * Separator inside sname and ename. Only the text before its first occurrence is displayed, so
     * "AcyzB" shows as "A".
     */
    public static final String DIVID_S = "cyz";


    public ArrayList list = new ArrayList();
    LayoutInflater inflater;

    public DriverSearchListAdapter(Context context, List<Map<String, String>> list) {
        // The cast requires an ArrayList, and any other List implementation throws
        // ClassCastException here.
        this.list = (ArrayList) list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int num) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list, null);
        }

        Map<String, String> arr = (Map<String, String>) list.get(position);
        // Both keys must be present, because split is called on the values with no null check.
        String sname = arr.get("sname");
        String ename = arr.get("ename");

        String[] sname1 = sname.split(DIVID_S);
        String[] ename1 = ename.split(DIVID_S);

        TextView item = (TextView) convertView.findViewById(R.id.tishi4);
        item.setText(sname1[0] + "->" + ename1[0]);

        return convertView;
    }
}
