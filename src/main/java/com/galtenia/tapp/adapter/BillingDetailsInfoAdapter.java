/*
 * Shows billing records in a list, one row per BillingDetailsInfo with its type, signed amount,
 * description and time. Each row is inflated once, and its text views are cached in a ViewHolder
 * on the view's tag.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.vo.BillingDetailsInfo;

import java.util.ArrayList;

public class BillingDetailsInfoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BillingDetailsInfo> list;

	public BillingDetailsInfoAdapter(Context context,
									 ArrayList<BillingDetailsInfo> list) {
		this.context = context;
		this.list = list;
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
	public View getView(final int index, View convertView, ViewGroup parent) {
		BillingDetailsInfo baseInfo = list.get(index);
		ViewHolder holderview;
		// Only a missing convertView triggers inflation. Otherwise the holder from the tag is
		// reused, and all four fields are overwritten below.
		if (convertView == null) {
			holderview = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.agent_billing_item, parent, false);
			holderview.billing_type = (TextView) convertView
					.findViewById(R.id.agent_billing_type);
			holderview.billing_money = (TextView) convertView
					.findViewById(R.id.agent_billing_money);
			holderview.billing_info = (TextView) convertView
					.findViewById(R.id.agent_billing_info);
			holderview.billing_time = (TextView) convertView
					.findViewById(R.id.agent_billing_time);

			convertView.setTag(holderview);
		} else {
			holderview = (ViewHolder) convertView.getTag();
		}

		holderview.billing_type.setText(baseInfo.getBilling_type());
		// Positive amounts get a leading '+'. Zero and negative amounts use plain string
		// conversion, so a negative keeps its own minus sign and zero shows no sign.
		if(baseInfo.getBilling_money()>0){
			holderview.billing_money.setText("+"+baseInfo.getBilling_money());
		}else{
			holderview.billing_money.setText(""+baseInfo.getBilling_money());
		}
		
		holderview.billing_info.setText(baseInfo.getBilling_info());
		holderview.billing_time.setText(baseInfo.getBilling_time());
		return convertView;
	}

	public class ViewHolder {
		public TextView billing_type;
		public TextView billing_money;
		public TextView billing_info;
		public TextView billing_time;
	}
}
