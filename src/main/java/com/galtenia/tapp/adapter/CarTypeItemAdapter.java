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
 * Car type rows of the car type pickers. Every list entry must be a CarType.
 */
public class CarTypeItemAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<Parcelable> list;

	public CarTypeItemAdapter(Context context, ArrayList<Parcelable> data) {
		this.context = context;
		this.list = data;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.car_type_list_item, parent, false);
		}
		CarType info = (CarType) list.get(position);
		((TextView) convertView.findViewById(R.id.car_type_name)).setText(info.cartypename);
		return convertView;
	}
}
