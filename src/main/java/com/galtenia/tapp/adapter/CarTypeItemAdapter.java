/*
 * Adapts a list of Parcelable values to a ListView and shows each one as a car type's name. Every
 * element has to be a CarType, or getView throws ClassCastException. A null list shows no rows.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.vo.CarType;

import java.util.ArrayList;

/**
 * 车型列表：每行显示车型名称。
 */
public class CarTypeItemAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<Parcelable> list;

	public CarTypeItemAdapter(Context context, ArrayList<Parcelable> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused as they are; only the name text is rewritten, and it is set on
		// every call, so no stale name stays.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.car_type_list_item, parent, false);
		}
		CarType type = (CarType) list.get(position);
		((TextView) view.findViewById(R.id.car_type_name)).setText(type.cartypename);
		return view;
	}
}
