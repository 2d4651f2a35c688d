/*
 * Shows a modal single-choice list over CircleArray.dataList and returns the id of the chosen row.
 * The constructor starts a CircleArray.fresh load. builder inflates the layout, wires the caller's
 * OK and cancel listeners, attaches CircleAdapter and shows the dialog. The adapter's checkId
 * holds the one chosen position: a row click moves it and triggers a redraw, and getSelectId reads
 * the item at that position.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.CircleArray;
import com.galtenia.tapp.vo.SearchTagInfo;

import java.util.ArrayList;

public class CircleDialog_bak20161206 {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView dialog_marBottom;
	private String str_msg;
	public boolean initData;
	private ListView circle_list;
	private CircleAdapter circleAdapter;
	public CircleDialog_bak20161206(Activity context) {
		this.context = context;
		CircleArray.fresh(context,new BaseMethed.MethodFinished() {
			@Override
			public void onOk() {
				initData = true;
				// The adapter exists only after builder has run, so a load that finishes earlier
				// just sets initData.
				if (circleAdapter != null) {
					circleAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onErr(String e) {
				initData = false;
			}
		});
	}

	public CircleDialog_bak20161206 builder(
			View.OnClickListener listenerOk,View.OnClickListener listenerCancle) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_circle, null);

		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		adjustSize();

		txt_msg = (TextView) view.findViewById(R.id.info_text);
		txt_msg.setText(str_msg);
		dialog_marBottom = (ImageView) view
				.findViewById(R.id.dialog_marBottom);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setOnClickListener(listenerCancle);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setOnClickListener(listenerOk);

		circle_list = (ListView) view.findViewById(R.id.circle_list);
		circleAdapter = new CircleAdapter(context,
				R.layout.info_publish_tag_add_list_item);
		circle_list.setAdapter(circleAdapter);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.show();

		return this;
	}

	/**
	 * Width is 85% of the default display width, truncated, so 720 px gives 612 px; the height
	 * wraps its content.
	 */
	private void adjustSize() {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setMessage(String s) {
		this.str_msg = s;
	}

	/**
	 * Returns "" when checkId is past the end, for example with an empty list where 0 >= size 0.
	 * Because checkId starts at 0, the first row counts as chosen until another row is tapped.
	 */
	public String getSelectId() {
		ArrayList<SearchTagInfo> list = CircleArray.dataList;
		if (circleAdapter.checkId>=list.size()) return "";
		SearchTagInfo item = list.get(circleAdapter.checkId);
		return item.id;
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	class CircleAdapter extends ArrayAdapter<SearchTagInfo> {
		private int resourceId;

		public CircleAdapter(Context context, int resource) {
			super(context, resource, CircleArray.dataList);
			resourceId = resource;
		}

		/**
		 * Position of the one chosen row; tapping a row moves it there, so there is always exactly
		 * one choice.
		 */
		private int checkId = 0;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SearchTagInfo item = getItem(position);
			View view;
			final ViewHolder viewHolder;
			if (convertView == null) {
						view = LayoutInflater.from(getContext()).inflate(
								resourceId, null);
					viewHolder = new ViewHolder();
					viewHolder.info_name = (TextView) view
							.findViewById(R.id.info_name);
					viewHolder.info_memo = (TextView) view
							.findViewById(R.id.info_memo);
					viewHolder.btn_check = (CheckBox) view
							.findViewById(R.id.btn_check);
					view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			// rows are recycled, so the click must follow the current position
			view.setOnClickListener(new SViewOnClick(position));

			// Only the chosen row shows its memo and decides the OK button, which is disabled only
			// when the count parses to exactly 0. An empty count, or one that fails to parse,
			// leaves the button enabled, because the exception is swallowed.
			if (checkId == position) {
				viewHolder.btn_check.setChecked(true);
				viewHolder.info_memo.setVisibility(View.VISIBLE);
				btn_pos.setEnabled(true);
				try {
					if (!TextUtils.isEmpty(item.count)) {
						int n = Integer.parseInt(item.count);
						if (n==0) {
							btn_pos.setEnabled(false);
						}
					}
				} catch (Exception e) {

				}
			} else {
				// Recycled views may still show an earlier check, so rows that are not chosen are
				// reset here.
				viewHolder.btn_check.setChecked(false);
				viewHolder.info_memo.setVisibility(View.GONE);
			}
			viewHolder.info_name.setText(item.tagname);
			viewHolder.info_memo.setText(item.memo);
			return view;
		}

		class ViewHolder {
			TextView info_name;
			TextView info_memo;
			CheckBox btn_check;
		}

		private class SViewOnClick implements View.OnClickListener {
			private final int p;

			SViewOnClick(int p) {
				this.p = p;
			}

			/**
			 * Tapping the chosen row again keeps it chosen; there is no way to clear the choice.
			 */
			public void onClick(View v) {
				checkId = p;
				notifyDataSetChanged();
			}
		}
	}

}
