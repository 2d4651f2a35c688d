/*
 * Backs an expandable list with the union's lines from the list given to setData. Each group row
 * shows one line's start city and end district with an add button, and each child row shows one
 * partner of that line with a delete button. Button taps are not handled here: they go to the
 * OnAction listener with the line's id, and do nothing while no listener is set. The adapter keeps
 * the caller's list rather than a copy, so after changing or replacing it the caller must refresh
 * the view itself.
 */
package com.galtenia.tapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.retroapi.RouteParternersApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A union's lines with their partners: one group row a line (with an add button), one child row
 * a partner (with a delete button for partners).
 */
public class UnionPartnerAdapter extends BaseExpandableListAdapter {

    /**
     * Callbacks for the row buttons; from this adapter addMember always gets leader false, and
     * deleteMember gets the line id with the partner's tjid and name.
     */
    public interface OnAction {
        void addMember(String routeId, boolean leader);

        void deleteMember(String id, int tjid, String name);
    }

    private final Context context;
    private List<RouteParternersApi.RoutesParterners> data = new ArrayList<>();
    private OnAction onAction;

    public UnionPartnerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RouteParternersApi.RoutesParterners> data) {
        // A null list becomes an empty one, so getGroupCount never sees null; this method does not
        // notify the view of the change.
        this.data = data != null ? data : new ArrayList<RouteParternersApi.RoutesParterners>();
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<RouteParternersApi.Parterner> list = data.get(groupPosition).parterners;
        // A line whose partner list is null shows as a group with no children.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).parterners.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change when rows move; hasStableIds returns false to
        // match.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.union_partner_group_item, parent, false);
        }
        final RouteParternersApi.RoutesParterners route = data.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.txt_routeinfo)).setText(route.startcityname + "-->" + route.enddistrictname);
        // Row views are recycled, so the listener is set again on every bind to capture this row's
        // line rather than the one the view showed last.
        convertView.findViewById(R.id.btn_add_partner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAction != null) {
                    onAction.addMember(route.id, false);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.union_partner_child_item, parent, false);
        }
        final RouteParternersApi.RoutesParterners route = data.get(groupPosition);
        final RouteParternersApi.Parterner p = route.parterners.get(childPosition);
        ((TextView) convertView.findViewById(R.id.partner_info)).setText(p.name + " " + p.company + " " + p.mobile);
        Button del = (Button) convertView.findViewById(R.id.btn_item_delete);
        // Only partners, as isParterner tells, get a delete button; for other members the button
        // is hidden and takes no space.
        del.setVisibility(p.isParterner() ? View.VISIBLE : View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAction != null) {
                    onAction.deleteMember(route.id, p.tjid, p.name);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
