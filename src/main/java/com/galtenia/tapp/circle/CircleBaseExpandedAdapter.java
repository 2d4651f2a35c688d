package com.galtenia.tapp.circle;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

/**
 * Base of the circle screens' expandable lists: one group row a dataList item, inflated from the
 * group layout given at construction and filled by initGroupView; subclasses supply the children.
 */
public abstract class CircleBaseExpandedAdapter extends BaseExpandableListAdapter {

	protected Activity mContext;
	protected int groupLayoutId;
	public ArrayList<Parcelable> dataList = new ArrayList<Parcelable>();

	public CircleBaseExpandedAdapter(Activity context, int groupLayoutId) {
		this.mContext = context;
		this.groupLayoutId = groupLayoutId;
	}

	public void clearDataList() {
		dataList.clear();
	}

	public void setDataList(ArrayList<Parcelable> list) {
		dataList.clear();
		if (list != null) {
			dataList.addAll(list);
		}
	}

	/**
	 * Fills one group row; isExpanded tells which arrow to show.
	 */
	public abstract void initGroupView(View convertView, int groupPosition, boolean isExpanded);

	@Override
	public int getGroupCount() {
		return dataList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dataList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(groupLayoutId, parent, false);
		}
		initGroupView(convertView, groupPosition, isExpanded);
		return convertView;
	}
}
