/*
 * Shows a modal multi-choice list of groups from GroupsArray.dataList, loaded for the gtype given
 * at construction. It returns the chosen rows' ids or names as comma-joined strings. The
 * constructor starts the load through refreshData, and builder inflates the layout, wires the
 * caller's OK and cancel listeners, attaches GroupAdapter and shows the dialog. The adapter keeps
 * picks as positions in tap order, and every successful refresh clears them. getSelectId and
 * getSelectName walk the same positions, so their entries line up one for one.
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
import com.galtenia.tapp.base.GroupsArray;
import com.galtenia.tapp.base.data.GroupInfo;
import com.galtenia.tapp.circle.CarsManagementActivity;
import com.galtenia.tapp.circle.DispatchersManagementActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupSelectDialog {
	private Activity context;
	private String gtype;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private Button btn_select_all;
	private ImageView dialog_marBottom;
	private String str_msg;
	private ListView circle_list;
	private GroupAdapter groupAdapter;

	/**
	 * gtype is stored so that every later refreshData call loads the same kind of group.
	 */
	public GroupSelectDialog(Activity context, String gtype) {
		this.context = context;
		this.gtype = gtype;
		refreshData();
	}

	/**
	 * Must run before getSelectId, getSelectName or dismiss, because it creates groupAdapter and
	 * dialog.
	 */
	public GroupSelectDialog builder(View.OnClickListener listenerOk,
			View.OnClickListener listenerCancle) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_group_select, null);

		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		adjustSize();

		dialog_marBottom = (ImageView) view
				.findViewById(R.id.dialog_marBottom);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setOnClickListener(listenerCancle);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setOnClickListener(listenerOk);
		circle_list = (ListView) view.findViewById(R.id.circle_list);
		groupAdapter = new GroupAdapter(context,
				R.layout.dialog_group_select_item);
		circle_list.setAdapter(groupAdapter);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.show();

		return this;
	}

	/**
	 * Width is 85% of the default display width, truncated, so 1080 px gives 918 px; the height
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
	 * Joins ids with commas in tap order: picks at positions 3 and then 1 give id3 then id1. An
	 * empty selection returns "".
	 */
	public String getSelectId() {
		ArrayList<GroupInfo> list = GroupsArray.dataList;
		if (groupAdapter.getSelectedList().isEmpty())
			return "";
		boolean isFirst = true;
		StringBuilder stringBuilder = new StringBuilder();
		for (Integer sel : groupAdapter.getSelectedList()) {
			GroupInfo item = list.get(sel);
			if (isFirst) {
				isFirst = false;
			} else {
				stringBuilder.append(",");
			}
			stringBuilder.append(item.id);
		}
		return stringBuilder.toString();
	}

	/**
	 * Uses the same positions in the same order as getSelectId, so the nth name belongs to the nth
	 * id.
	 */
	public String getSelectName() {
		ArrayList<GroupInfo> list = GroupsArray.dataList;
		if (groupAdapter.getSelectedList().isEmpty())
			return "";
		boolean isFirst = true;
		StringBuilder stringBuilder = new StringBuilder();
		for (Integer sel : groupAdapter.getSelectedList()) {
			GroupInfo item = list.get(sel);
			if (isFirst) {
				isFirst = false;
			} else {
				stringBuilder.append(",");
			}
			stringBuilder.append(item.tagname);
		}
		return stringBuilder.toString();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	class GroupAdapter extends ArrayAdapter<GroupInfo> {
		private int resourceId;
		private Set<Integer> expandedSet = new HashSet<Integer>();

		private List<Integer> selectedList = new ArrayList<Integer>();

		public GroupAdapter(Context context, int resource) {
			super(context, resource, GroupsArray.dataList);
			resourceId = resource;
		}

		public List<Integer> getSelectedList() {
			return selectedList;
		}

		/**
		 * Unlike a count-gated toggle, any row can be picked here. A selected row is removed with
		 * List.remove(int), by its index in selectedList.
		 */
		private void changeSelectStatus(int position) {
			int index = findInSelectList(position);
			if (index == -1) {
				GroupInfo item = getItem(position);
				selectedList.add(position);
			} else {
				selectedList.remove(index);
			}
		}

		public int findInSelectList(int position) {
			for (int i = 0; i < selectedList.size(); i++) {
				if (selectedList.get(i) == position)
					return i;
			}
			return -1;
		}

		public void expandAll() {
			for (int i = 0; i < getCount(); i++) {
				expandedSet.add(i);
			}
		}

		/**
		 * Appends every unpicked position in list order after the existing picks; it never
		 * deselects and never adds duplicates.
		 */
		public void selectAll() {
			for (int i = 0; i < getCount(); i++) {
				int index = findInSelectList(i);
				GroupInfo item = getItem(i);
				if (index == -1) {
					selectedList.add(i);
				}
			}
		}

		public boolean isExpanded(int position) {
			for (Integer i : expandedSet) {
				if (i == position) {
					return true;
				}
			}
			return false;
		}

		public boolean isSelected(int position) {
			for (Integer i : selectedList) {
				if (i == position) {
					return true;
				}
			}
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GroupInfo item = getItem(position);
			View view;
			final ViewHolder viewHolder;
			if (convertView == null) {
				view = LayoutInflater.from(getContext()).inflate(resourceId,
						null);
				viewHolder = new ViewHolder();
				viewHolder.info_name = (TextView) view
						.findViewById(R.id.info_name);
				viewHolder.btn_check = (CheckBox) view
						.findViewById(R.id.btn_check);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			// rows are recycled, so the click must follow the current position
			view.setOnClickListener(new SViewOnClick(position));

			// Check state is reapplied on each bind because views are recycled. OK stays enabled
			// only while at least one row is picked.
			viewHolder.btn_check.setChecked(isSelected(position));
			btn_pos.setEnabled(!selectedList.isEmpty());
			viewHolder.info_name.setText(item.tagname);
			return view;
		}

		class ViewHolder {
			TextView info_name;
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
	 * Type 2 opens DispatchersManagementActivity, type 1 opens CarsManagementActivity, and other
	 * values do nothing. The result comes back under request code 6, with extra "source" set to 1.
	 */
	public void jumpToBuildCircle(int type) {
		if (type == 1 || type == 2) {
			Intent intent;
			if (type == 2) {
				intent = new Intent(context, DispatchersManagementActivity.class);
			} else {
				intent = new Intent(context, CarsManagementActivity.class);
			}
			intent.putExtra("source", 1);
			context.startActivityForResult(intent, 6);
		}
	}

	/**
	 * Reloads the groups for gtype. On error nothing changes, and the old list and selection
	 * remain.
	 */
	public void refreshData() {
		GroupsArray.fresh(context, gtype,
				new BaseMethed.MethodFinished() {

					@Override
					public void onOk() {
						// the adapter only exists once builder() has run
						if (groupAdapter != null) {
							// Picks are positions, and after a reload they could point at
							// different groups, so they are dropped before the redraw.
							groupAdapter.getSelectedList().clear();
							groupAdapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onErr(String e) {
					}
				});
	}
}
