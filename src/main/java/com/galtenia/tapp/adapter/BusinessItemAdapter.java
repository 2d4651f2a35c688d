/*
 * Lists business entries. Each row shows an image taken from a drawable resource ID, plus a name
 * and a description from BusinessInfo. Row views are cached with the ViewHolder pattern.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.vo.BusinessInfo;

import java.util.ArrayList;

public class BusinessItemAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BusinessInfo> itemList;

	public BusinessItemAdapter(Context context, ArrayList<BusinessInfo> list) {
		this.context = context;
		this.itemList = list;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BusinessInfo baseInfo = itemList.get(position);
		ViewHolder holderview;
		// Inflation and view lookup happen only for new rows. Recycled rows reuse the cached
		// holder, and every field is rewritten below.
		if (convertView == null) {
			holderview = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.business_item,
					parent, false);
			holderview.photo = (ImageView) convertView
					.findViewById(R.id.business_head);
			holderview.typename = (TextView) convertView
					.findViewById(R.id.business_name);

			holderview.desc = (TextView) convertView
					.findViewById(R.id.user_desc);
			convertView.setTag(holderview);
		} else {
			holderview = (ViewHolder) convertView.getTag();
		}
		//data
		holderview.photo.setImageResource(baseInfo.getBusinessresid());
		holderview.typename.setText(baseInfo.getBusinessname());
		holderview.desc.setText(baseInfo.getDesc());
		return convertView;
	}
	
	class ViewHolder{
		public ImageView photo;
		public TextView typename;
		public TextView desc;
	}
	
}
