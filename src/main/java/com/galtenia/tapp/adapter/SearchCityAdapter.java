/*
 * Shows each map in data as one row with its "name" value. The same list object is read on every
 * call, so changes to it appear after notifyDataSetChanged.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenia.tapp.R;

import java.util.List;
import java.util.Map;

/**
 * Region names found by the address query; each row is a map with "name" and "pid".
 */
public class SearchCityAdapter extends BaseAdapter {

	private Context context;
	public List<Map<String, String>> data;

	public SearchCityAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must not be null, since its size is read directly.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.region_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.address_info)).setText(data.get(position).get("name"));
		return convertView;
	}
}
