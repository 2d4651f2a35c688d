/*
 * Binds goods-source rows for a list view. Each row shows the listing text with the driver's saved
 * start cities, end cities and car type coloured red, a call button for the first phone number,
 * and a readable publish time. The highlight terms are read from the shared DriverGrabGoodsSetData
 * singleton on every bind, so a settings change only shows once rows are bound again. Rows are
 * recycled through a ViewHolder kept in the row view's tag.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.driver.DriverGrabGoodsSetData;
import com.galtenia.tapp.util.DateUtil;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.wall.local.ShareDataLocal;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class GrabGoodsItemAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<GoodSourceInfo> list;

	public GrabGoodsItemAdapter(Context context, ArrayList<GoodSourceInfo> data) {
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

	/**
	 * Caches the row's three child views so a recycled row can skip findViewById.
	 */
	class ViewHolder {
		public TextView good_info, good_create_time;
		public Button good_tel_info;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holderview;
		final GoodSourceInfo info = list.get(position);
		// Only a new row is inflated and searched for its children; a recycled convertView already
		// carries its holder in the tag.
		if (convertView == null) {
			holderview = new ViewHolder();
			convertView = (LayoutInflater.from(context).inflate(
					R.layout.driver_grab_goods_list_item, parent, false));
			holderview.good_create_time = (TextView) convertView
					.findViewById(R.id.driver_good_create_time);
			holderview.good_info = (TextView) convertView
					.findViewById(R.id.driver_good_info);
			holderview.good_tel_info = (Button) convertView
					.findViewById(R.id.btn_grab_phone);
			convertView.setTag(holderview);
		} else {
			holderview = (ViewHolder) convertView.getTag();
		}
		// Highlight the configured start/end cities and car type in red
		SpannableString msp = new SpannableString(info.info);
		String sAddress = DriverGrabGoodsSetData.getInstance().get_startCity();
		String eAddress = DriverGrabGoodsSetData.getInstance().get_endCity();
		String grabType = DriverGrabGoodsSetData.getInstance().get_carType();
		if (sAddress == null)
			sAddress = "";
		// StringUtils.split treats adjacent commas as one separator, so it yields no empty names.
		// For example, start cities "上海,北京" are each tested at every offset, and in "上海到北京" the
		// name "上海" is painted from 0 to 2.
		String startA[] = StringUtils.split(sAddress, ",");
		for (int j = 0; j < startA.length; j++) {
			int sa = startA[j].length();
			// The upper bound keeps i + sa inside the text, so a name longer than the listing runs
			// no iterations. Every occurrence gets its own span, including overlapping ones.
			for (int i = 0; i <= info.info.length() - sa; i++) {
				if (info.info.substring(i, i + sa).equals(startA[j])) {
					msp.setSpan(new ForegroundColorSpan(Color.RED), i, i + sa,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		if (eAddress == null)
			eAddress = "";
		String endA[] = StringUtils.split(eAddress, ",");
		for (int j = 0; j < endA.length; j++) {
			int ea = endA[j].length();
			for (int i = 0; i <= info.info.length() - ea; i++) {
				if (info.info.substring(i, i + ea).equals(endA[j])) {
					msp.setSpan(new ForegroundColorSpan(Color.RED), i, i + ea,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			}
		}

		// The car type is neither null-defaulted nor split on commas like the cities, so it is
		// matched only as one whole string.
		int ga = grabType.length();
		for (int i = 0; i <= info.info.length() - ga; i++) {
			if (info.info.substring(i, i + ga).equals(grabType)) {
				msp.setSpan(new ForegroundColorSpan(Color.RED), i, i + ga,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		holderview.good_info.setText(msp);
		if (info.phone != null) {
			// Splitting on spaces skips runs of spaces, so a blank phone string gives an empty
			// array and hides the button.
			String phone[] = StringUtils.split(info.phone, " ");
			if (phone == null || phone.length == 0) {
				holderview.good_tel_info.setVisibility(View.GONE);
			} else {
				holderview.good_tel_info.setVisibility(View.VISIBLE);
				// The number is kept in the button's tag and the listener is replaced on every
				// bind. A recycled row therefore dials its current item's number, not an earlier
				// one.
				holderview.good_tel_info.setTag(phone[0]);
				holderview.good_tel_info
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								UserDriverInfo userDriverInfo = ShareDataLocal
										.getInstance().getUserDriverInfo();
								if (userDriverInfo != null) {
									// ACTION_DIAL only opens the dialer with the number filled in.
									// It is used only when openuser is 0; any other value, or no
									// stored driver info, shows the same "service not opened"
									// toast.
									if (userDriverInfo.openuser == 0) {
										String phonenum = (String) v.getTag();
										Intent it = new Intent(
												Intent.ACTION_DIAL, Uri
														.parse("tel:"
																+ phonenum));
										context.startActivity(it);
									} else {
										Toast.makeText(context,
												"你还未开通服务，请联系客服开通服务",
												Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(context,
											"你还未开通服务，请联系客服开通服务",
											Toast.LENGTH_LONG).show();
								}
							}
						});
			}
		} else {
			holderview.good_tel_info.setVisibility(View.GONE);
		}
		
		// If pubtime cannot be parsed or formatted, the raw string is shown instead.
		try {
			java.util.Date date = DateUtil.getDateByStrSecond(info.pubtime);
			String show = DateUtil.getReadableStr(date);
			holderview.good_create_time.setText(show);
		} catch (Exception e) {
			e.printStackTrace();
			holderview.good_create_time.setText(info.pubtime);
		}
		return convertView;
	}
}
