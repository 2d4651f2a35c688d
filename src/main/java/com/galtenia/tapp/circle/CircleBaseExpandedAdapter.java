package com.galtenia.tapp.circle;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

/**
 * 圈子管理中分组列表的适配器基类：每组一行，行布局为 layoutId，由子类的 initGroupView 填充
 */
public abstract class CircleBaseExpandedAdapter extends BaseExpandableListAdapter {

    protected Activity mContext;
    protected int layoutId;
    protected ArrayList<Parcelable> dataList = new ArrayList<>();

    public CircleBaseExpandedAdapter(Activity context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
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
     * 填充一组的行视图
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        initGroupView(convertView, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
