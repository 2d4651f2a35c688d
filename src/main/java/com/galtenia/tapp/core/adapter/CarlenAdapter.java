/*
 * ListView adapter that shows a list of strings, each in a newly inflated item_company row, and
 * highlights up to two rows chosen by nubIndex. nubIndex 0 highlights position 0; 1 highlights
 * indexFirst; 2 highlights both indexFirst and indexSecond. A highlighted row gets the
 * bg_round_select background and the primary text colour.
 */
package com.galtenia.tapp.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.tapp.core.R;

import java.util.List;

public class CarlenAdapter extends BaseAdapter {
	private List<String> customlist=null;
	private Context context;
	/**
	 * For other values, any nubIndex above 2 highlights indexFirst only, and a negative one
	 * highlights nothing.
	 */
	private  int nubIndex;//根据点击来改变默认颜色
	private int indexFirst;//根据点击来改变默认颜色
	private int indexSecond;//根据点击来改变默认颜色

	public CarlenAdapter(Context context, List<String> customlist, int nubIndex, int indexFirst, int indexSecond) {
		super();
		this.context = context;
		this.customlist = customlist;
		this.nubIndex = nubIndex;
		this.indexFirst = indexFirst;
		this.indexSecond = indexSecond;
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
		// convertView is ignored and a fresh row is inflated on every call, so a highlight never
		// carries over from a recycled row and no colour reset is needed.
		View view = View.inflate(context, R.layout.item_company, null);
		RelativeLayout relativeLayout= (RelativeLayout) view.findViewById(R.id.RelativeLayout_Item);
		TextView itemText= (TextView) view.findViewById(R.id.item_text);

		if(nubIndex==0){
			if(position==0){
				changeColor(relativeLayout,itemText);
			}
		}
		if(nubIndex>=1){
			if(position==indexFirst){
				changeColor(relativeLayout,itemText);
			}
		}

		if(nubIndex==2){
			if(position==indexSecond){
				changeColor(relativeLayout,itemText);
			}
		}

		itemText.setText(customlist.get(position));
		return view;
	}

	private void changeColor(RelativeLayout relativeLayout, TextView itemText) {
		relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_round_select));
		itemText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
	}


}
