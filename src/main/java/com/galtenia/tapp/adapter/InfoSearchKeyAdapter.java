/*
 * Binds saved search keys into list rows: start address, end address with any keywords in
 * parentheses, and a one-line summary of car length, load weight and car type. Each item is cast
 * from Parcelable to SearchKey, so the list must hold only SearchKey objects. The delete button
 * reports the row's position to the callback with code 0; removing the item is left to the
 * callback.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.util.MyInterface;
import com.galtenia.tapp.vo.SearchKey;

import java.util.ArrayList;

public class InfoSearchKeyAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<Parcelable> list;
	/**
	 * May be null, in which case a delete tap does nothing.
	 */
	private MyInterface.AdapterCallBack mCallBack;

	public InfoSearchKeyAdapter(Context context, ArrayList<Parcelable> data,
			MyInterface.AdapterCallBack callBack) {
		this.context = context;
		this.list = data;
		mCallBack = callBack;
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

	class ViewHolder {
		public TextView good_info, good_start_address, good_end_address;
		public Button deleteBtn;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holderview;
		final SearchKey info = (SearchKey) list.get(position);
		if (convertView == null) {
			holderview = new ViewHolder();
			convertView = (LayoutInflater.from(context).inflate(
					R.layout.driver_search_key_list_item, parent, false));
			holderview.good_start_address = (TextView) convertView
					.findViewById(R.id.driver_good_start_addrress);
			holderview.good_end_address = (TextView) convertView
					.findViewById(R.id.driver_good_end_address);
			holderview.good_info = (TextView) convertView
					.findViewById(R.id.driver_search_key_desc);
			holderview.deleteBtn = (Button) convertView
					.findViewById(R.id.btn_item_delete);
			convertView.setTag(holderview);
		} else {
			holderview = (ViewHolder) convertView.getTag();
		}
		// The listener is recreated on every bind so a recycled row reports its current position
		// rather than the one it was first built for.
		holderview.deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.callBack(position, 0);
				}
			}
		});
		holderview.good_start_address.setText(info.startAddress);
		// For example, endAddress "北京" with keywords "冷链" shows as "北京(冷链)"; with null or empty
		// keywords only "北京" is shown.
		if (info.keywords == null || info.keywords.length() == 0) {
			holderview.good_end_address.setText(info.endAddress);
		} else {
			holderview.good_end_address.setText(info.endAddress + "("
					+ info.keywords + ")");
		}

		String carLengthStart, carLengthEnd, carWeightStart, carWeightEnd, carType;
		String carlength = null;
		String carweight = null;
		// Each null or empty bound becomes 不限 (unlimited). Any other bound gets its unit: 米 for
		// length, 吨 for weight.
		if (info.carLengthStart == null || info.carLengthStart.length() == 0) {
			carLengthStart = "不限";
		} else {
			carLengthStart = info.carLengthStart + "米";
		}
		if (info.carLengthEnd == null || info.carLengthEnd.length() == 0) {
			carLengthEnd = "不限";
		} else {
			carLengthEnd = info.carLengthEnd + "米";
		}
		if (info.carWeightStart == null || info.carWeightStart.length() == 0) {
			carWeightStart = "不限";
		} else {
			carWeightStart = info.carWeightStart + "吨";
		}
		if (info.carWeightEnd == null || info.carWeightEnd.length() == 0) {
			carWeightEnd = "不限";
		} else {
			carWeightEnd = info.carWeightEnd + "吨";
		}
		if (info.carType == null || info.carType.length() == 0) {
			carType = "不限";
		} else {
			carType = info.carType;
		}

		// Collapse a range to a single value when one bound is unlimited
		if (carLengthStart.equals("不限") || carLengthEnd.equals("不限")) {
			if (carLengthStart.equals("不限") && carLengthEnd.equals("不限")) {
				carlength = "不限";
			} else {
				if (carLengthStart.equals("不限") && !carLengthEnd.equals("不限")) {
					carlength = carLengthEnd;
				} else {
					carlength = carLengthStart;
				}
			}
		}

		if (carWeightStart.equals("不限") || carWeightEnd.equals("不限")) {
			if (carWeightStart.equals("不限") && carWeightEnd.equals("不限")) {
				carweight = "不限";
			} else {
				if (carWeightStart.equals("不限")
						&& !carWeightEnd.equals("不限")) {
					carweight = carWeightEnd;
				} else {
					carweight = carWeightStart;
				}
			}
		}

		// carlength and carweight stay null only when both of their bounds are set, and then the
		// full range is printed. Example: length start "5", end empty, weight both empty gives
		// "车长：5米，载重：不限，车型：…", while lengths "5" and "9" would give "5米-9米".
		if (carlength == null && carweight == null) {
			holderview.good_info.setText("车长：" + carLengthStart + "-"
					+ carLengthEnd + "，载重：" + carWeightStart + "-"
					+ carWeightEnd + "，车型：" + carType);
		} else if (carlength == null && carweight != null) {
			holderview.good_info.setText("车长：" + carLengthStart + "-"
					+ carLengthEnd + "，载重：" + carweight + "，车型：" + carType);
		} else if (carlength != null && carweight == null) {
			holderview.good_info.setText("车长：" + carlength + "，载重："
					+ carWeightStart + "-" + carWeightEnd + "，车型：" + carType);
		} else {
			holderview.good_info.setText("车长：" + carlength + "，载重："
					+ carweight + "，车型：" + carType);
		}

		return convertView;
	}
}
