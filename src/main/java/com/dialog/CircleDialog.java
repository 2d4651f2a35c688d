/*
 * Shows a modal list of circles taken from CircleArray.dataList, lets the user tick several rows,
 * and then reads back their ids. The constructor starts a CircleArray.fresh load and records
 * whether it succeeded in initData. builder inflates the layout, wires the caller's OK and cancel
 * listeners, attaches CircleAdapter over the shared list and shows the dialog, so builder must run
 * before getSelectId, dismiss or refreshData's success callback. Selections are kept in the
 * adapter as row positions, and getSelectId maps them back to ids through the same list. Rows with
 * the two special ids can open a management screen for a result.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.galtenia.tapp.circle.CarsManagementActivity;
import com.galtenia.tapp.circle.DispatchersManagementActivity;
import com.galtenia.tapp.vo.SearchTagInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class CircleDialog {
	private Activity context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private Button btn_select_all;
	private ImageView dialog_marBottom;
	private String str_msg;
	public boolean initData;
	private ListView circle_list;
	private CircleAdapter circleAdapter;
	/**
	 * initData is set only from the fresh callback, so it stays false until the load reports
	 * success; this constructor redraws nothing.
	 */
	public CircleDialog(Activity context) {
		this.context = context;
		CircleArray.fresh(context,new BaseMethed.MethodFinished() {
			@Override
			public void onOk() {
				initData = true;
				
			}
			
			@Override
			public void onErr(String e) {
				initData = false;
			}
		});
	}

	/**
	 * setMessage must be called before this, because the message is copied into txt_msg only here;
	 * returns this so calls can be chained.
	 */
	public CircleDialog builder(
			View.OnClickListener listenerOk,View.OnClickListener listenerCancle) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_circle, null);

		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		// Runs only after lLayout_bg is found, since it replaces that view's layout params.
		adjustSize();

		txt_msg = (TextView) view.findViewById(R.id.info_text);
		txt_msg.setText(str_msg);
		dialog_marBottom = (ImageView) view
				.findViewById(R.id.dialog_marBottom);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setOnClickListener(listenerCancle);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setOnClickListener(listenerOk);
		btn_select_all = (Button) view.findViewById(R.id.btn_select_all);
		circle_list = (ListView) view.findViewById(R.id.circle_list);
		circleAdapter = new CircleAdapter(context,
				R.layout.info_publish_tag_add_list_item);
		circle_list.setAdapter(circleAdapter);
		// Expanding comes first because getView shows a row's real check state only for expanded
		// rows; the redraw also re-evaluates btn_pos.
		btn_select_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				circleAdapter.expandAll();
				circleAdapter.selectAll();
				circleAdapter.notifyDataSetChanged();
				
			}
		});
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.show();

		return this;
	}

	/**
	 * Width is 85% of the default display width, truncated to int, so a 1080 px display gives 918
	 * px; the height wraps its content.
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
	 * Joins the selected ids with commas in the order they were picked, not in list order: tapping
	 * row 2 and then row 0 gives id2 then id0. An empty selection returns "". The positions index
	 * CircleArray.dataList directly, which is the list the adapter shows.
	 */
	public String getSelectId() {
		ArrayList<SearchTagInfo> list = CircleArray.dataList;
		if (circleAdapter.getSelectedList().isEmpty())  return "";
		boolean isFirst = true; 
		StringBuilder stringBuilder = new StringBuilder();
		for (Integer sel : circleAdapter.getSelectedList()) {
			SearchTagInfo item = list.get(sel);
			if(isFirst) {
				isFirst = false;
			} else {
				stringBuilder.append(",");
			}
			stringBuilder.append(item.id);
		}
        return stringBuilder.toString();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}

	/**
	 * Keeps two sets of positions: expandedSet, the rows that show a memo and a check state, and
	 * selectedList, the ordered picks. A row enters selectedList only through a click or
	 * selectAll, and both of these also expand it, so every selected row is expanded.
	 */
	class CircleAdapter extends ArrayAdapter<SearchTagInfo> {
		private int resourceId;
		private Set<Integer> expandedSet = new HashSet<Integer>();

		private List<Integer> selectedList = new ArrayList<Integer>();
		public CircleAdapter(Context context, int resource) {
			super(context, resource, CircleArray.dataList);
			resourceId = resource;
		}

		public List<Integer> getSelectedList() {
			return selectedList;
		}
		/**
		 * Toggles the row. A selected row is removed. An unselected row is added only if its count
		 * is non-empty and parses to a positive number or to exactly -1, so "3" and "-1" can be
		 * picked while "0" and "" cannot; the click still expands the row.
		 */
		private void changeSelectStatus(int position) {
			int index = findInSelectList(position);
			if(index==-1) {
				SearchTagInfo item = getItem(position);
				if ( StringUtils.isNotEmpty(item.count)) {
					int count = Integer.parseInt(item.count);
					if (count>0 || count == -1)  selectedList.add(position);	
				}
			} else {
				// This is List.remove(int), which removes by index; that is why findInSelectList
				// returns an index and not the position itself.
				selectedList.remove(index);
			}
		}
		
		public int findInSelectList(int position) {
			for (int i =0;i<selectedList.size();i++) {
				if (selectedList.get(i) == position) return i;
			} 
			return -1;
		}
		
		public void expandAll() {
			for (int i=0;i < getCount();i++) {
				expandedSet.add(i);
			}
		}
		/**
		 * Uses the same count rule but never deselects. New picks are appended in position order
		 * after the earlier ones, and rows already present are skipped, so no duplicates arise.
		 */
		public void selectAll() {
			for (int i=0;i < getCount();i++) {
				int index = findInSelectList(i);
				SearchTagInfo item = getItem(i);
				if (index==-1 && StringUtils.isNotEmpty(item.count)) {
					int count = Integer.parseInt(item.count);
					if (count>0 || count == -1)  selectedList.add(i);
				} 
			}
		}
		
		public boolean isExpanded(int position) {
			for(Integer i : expandedSet) {
			    if(i == position) {
			       return true;
			    }
			}
			return false;
		}
		public boolean isSelected(int position) {
			for(Integer i : selectedList) {
			    if(i == position) {
			       return true;
			    }
			}
			return false;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SearchTagInfo item = getItem(position);
			View view;
			final ViewHolder viewHolder;
			if (convertView == null) {
				view = LayoutInflater.from(getContext()).inflate(resourceId,
						null);
				viewHolder = new ViewHolder();
				viewHolder.info_name = (TextView) view
						.findViewById(R.id.info_name);
				viewHolder.info_memo = (TextView) view
						.findViewById(R.id.info_memo);
				viewHolder.btn_check = (CheckBox) view
						.findViewById(R.id.btn_check);
				viewHolder.btn_create_circle = (Button) view
						.findViewById(R.id.btn_create_circle);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			// rows are recycled, so the click must follow the current position
			view.setOnClickListener(new SViewOnClick(position));

			// Set on every row bind, so after each notifyDataSetChanged the OK button tracks
			// whether anything is picked.
			btn_pos.setEnabled(!selectedList.isEmpty());
			// Collapsed rows are drawn unchecked with the memo and create button hidden. Recycled
			// views require every branch to set visibility explicitly.
			if (isExpanded(position)) {
				
				viewHolder.btn_check.setChecked(isSelected(position));
				viewHolder.info_memo.setVisibility(View.VISIBLE);
				// Only when the count is 0 or less: the "-2" row offers type 1 (cars) and the "-1"
				// row offers type 2 (dispatchers); other ids and positive counts hide the button.
				if (item.id.trim().equals("-2")) {
					if (StringUtils.isNotEmpty(item.count) && Integer.parseInt(item.count)<=0) {
						viewHolder.btn_create_circle.setVisibility(View.VISIBLE);
						viewHolder.btn_create_circle.setText("创建车队");
						viewHolder.btn_create_circle.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								jumpToBuildCircle(1);
							}
						});
					} else {
						viewHolder.btn_create_circle.setVisibility(View.GONE);
					}
				} else if (item.id.trim().equals("-1")) {
					if (StringUtils.isNotEmpty(item.count) && Integer.parseInt(item.count)<=0) {
						viewHolder.btn_create_circle.setVisibility(View.VISIBLE);
						viewHolder.btn_create_circle.setText("创建调度圈");
						viewHolder.btn_create_circle.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								jumpToBuildCircle(2);
							}
						});
					} else {
						viewHolder.btn_create_circle.setVisibility(View.GONE);
					}					
				} else {
					viewHolder.btn_create_circle.setVisibility(View.GONE);
				}
				
			} else {
				viewHolder.btn_check.setChecked(false);
				viewHolder.info_memo.setVisibility(View.GONE);
				viewHolder.btn_create_circle.setVisibility(View.GONE);
			}
			viewHolder.info_name.setText(item.tagname);
			viewHolder.info_memo.setText(item.memo);
			return view;
		}

		class ViewHolder {
			Button btn_create_circle;
			TextView info_name;
			TextView info_memo;
			CheckBox btn_check;
		}

		private class SViewOnClick implements View.OnClickListener {
			private final int p;

			SViewOnClick(int p) {
				this.p = p;
			}

			public void onClick(View v) {
				 expandedSet.add(p);
				 changeSelectStatus(p);
				 notifyDataSetChanged();
			}
		}
	}
	/**
	 * Type 2 opens DispatchersManagementActivity, type 1 opens CarsManagementActivity, and any
	 * other value does nothing. The result comes back to the hosting Activity under request code
	 * 6, with extra "source" set to 1.
	 */
	public void jumpToBuildCircle(int type) {
		if (type==1||type==2) {
			Intent intent;
			if (type==2) {
				intent = new Intent(context, DispatchersManagementActivity.class);
			} else {
				intent = new Intent(context, CarsManagementActivity.class);
			}
			intent.putExtra("source", 1);
			context.startActivityForResult(intent,6);
		}
	}
/**
 * Reloads CircleArray and redraws on success, keeping the existing selected positions; errors are
 * ignored.
 */
public void refreshData() {
		
		CircleArray.fresh(context, new BaseMethed.MethodFinished() {
			
			@Override
			public void onOk() {
				circleAdapter.notifyDataSetChanged();
				
			}
			
			@Override
			public void onErr(String e) {
				
			}
		});
	}
}
