/*
 * Lets the user tick lines of one union from a paged list, up to a limit, and returns the ticked
 * set to the caller. The list can be narrowed by a start city from cityButton: picking one reloads
 * from the first page, and every fetch passes the button's current start id. selectedRoutes is the
 * single source for both the chips above the list and each row's checkbox. Changes to it are
 * followed by refreshSelectedList and, where rows must update, notifyDataSetChanged.
 */
package com.galtenia.tapp.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.retroapi.RouteInfo;
import com.galtenia.tapp.base.retroapi.UnionRoutesTobeSelectApi;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.SetCityButton;
import com.galtenia.tapp.view.XListView;

import java.util.ArrayList;

/**
 * Picks up to maxSelectCount union lines, optionally narrowed to a start city; hands them back
 * under "selectedRoutes" (request code 3).
 */
public class UnionSelectRoutesActivity extends BaseActivity implements XListViewListener, AdapterView.OnItemClickListener {

    @BindView(R.id.routes_box)
    LinearLayout routesBox;
    @BindView(R.id.set_city_tip)
    TextView setCityTip;
    @BindView(R.id.set_city_btn)
    SetCityButton cityButton;
    @BindView(R.id.data_list_view)
    XListView xListView;
    /**
     * The limit is read from the intent; with the extra absent, getInt gives 0 and no row can be
     * ticked.
     */
    private int maxSelectCount;
    /**
     * Seeded from the caller's selection and returned by doNext; items here need not be on any
     * loaded page.
     */
    private ArrayList<RouteInfo> selectedRoutes = new ArrayList<>();
    private String unionid;

    UnionRoutesTobeSelectApi api;
    RouteDataAdapter routeDataAdapter;

    /**
     * Starts the car type picker for a result with request code 2. The caller reads the chosen
     * list back under the key "selectedRoutes".
     */
    public static void actionStart(Activity context, String unionid, int maxSelectCount, ArrayList<RouteInfo> selectedRoutes) {
        Intent intent = new Intent(context, UnionSelectRoutesActivity.class);
        intent.putExtra("unionid", unionid);
        intent.putExtra("maxSelectCount", maxSelectCount);
        intent.putParcelableArrayListExtra("selectedRoutes", selectedRoutes);
        // The result comes back with request code 3.
        context.startActivityForResult(intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_routes_select_list);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        unionid = bundle.getString("unionid");
        maxSelectCount = bundle.getInt("maxSelectCount");
        // The caller's earlier picks are copied in, so chips show at once and matching rows load
        // checked.
        ArrayList<RouteInfo> seleted = bundle.getParcelableArrayList("selectedRoutes");
        if (seleted != null && !seleted.isEmpty()) {
            selectedRoutes.addAll(seleted);
            refreshSelectedList();
        }

        ((TextView) findViewById(R.id.top_title)).setText("选择线路");
        ((Button) findViewById(R.id.btn_next)).setText("确定");

        api = new UnionRoutesTobeSelectApi(unionid);
        // The adapter keeps api.listData itself, so rows change only when fetch changes that list
        // and the adapter is notified.
        routeDataAdapter = new RouteDataAdapter(UnionSelectRoutesActivity.this, api.listData);
        xListView.setAdapter(routeDataAdapter);
        xListView.setOnItemClickListener(this);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        xListView.setShowHeaderView();
        // Choosing a start city reloads from the first page with the new start id.
        cityButton.setAction(new SetCityButton.Action() {
            @Override
            public void doSelect() {
                onRefresh();
            }
        });
        onRefresh();
    }

    /**
     * Rebuilds every chip from selectedRoutes and updates the count prompt. Call it after any
     * change to the selection.
     */
    public void refreshSelectedList() {
        routesBox.removeAllViews();
        // Chips are rebuilt from scratch each time; e.g. one selected line with a limit of 3 gives
        // a prompt count of 1 of 3 and one chip.
        setCityTip.setText("已选择线路(目前" + selectedRoutes.size() + "条，最多" + maxSelectCount + "条):");
        for (RouteInfo cartypeInfo : selectedRoutes) {
            View view = View.inflate(UnionSelectRoutesActivity.this, R.layout.union_routes_select_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_routeinfo);
            Button button = (Button) view.findViewById(R.id.del_route);
            // A chip reads start city name, "-->", end district name, e.g. "A-->B" for start city
            // A and end district B.
            String info = cartypeInfo.getStartcityname() + "-->" + cartypeInfo.getEnddistrictname();
            text.setText(info);
            // The delete button carries its own line, so the handler removes exactly that object.
            button.setTag(cartypeInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteInfo cartypeInfo = (RouteInfo) view.getTag();
                    selectedRoutes.remove(cartypeInfo);
                    refreshSelectedList();
                    // Redraws the list so the removed line's row loses its tick.
                    routeDataAdapter.notifyDataSetChanged();
                }
            });
            routesBox.addView(view);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked start city narrows the lines to those leaving from it.
        cityButton.onButtonResult(requestCode, resultCode, data);
    }

    public void doBack(View view) {
        this.finish();
    }

    /**
     * 确定
     */
    public void doNext(View view) {
        // UnionApplyActivity on the intent plays no part; setResult only hands the extras back to
        // the starting activity.
        Intent intent = new Intent(UnionSelectRoutesActivity.this, UnionApplyActivity.class);
        // The caller reads the selection under "selectedRoutes", the same key used by actionStart.
        intent.putParcelableArrayListExtra("selectedRoutes", selectedRoutes);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    private void refreshFinished() {
        if (xListView != null) {
            xListView.stopRefresh();
            xListView.setRefreshTime("刚刚");
        }
    }

    private void loadData(boolean isStart) {
        // The list is disabled during the fetch and enabled again on success and on error alike.
        xListView.setEnabled(false);
        // The current start id of cityButton filters each page, the first one and any later one.
        api.fetch(this, cityButton.getStartId(), isStart, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // The prompt is rewritten from the selection, as refreshSelectedList would do,
                // without rebuilding the chips.
                setCityTip.setText("已选择线路(目前" + selectedRoutes.size() + "条，最多" + maxSelectCount + "条):");
                xListView.setEnabled(true);
                refreshFinished();

                routeDataAdapter.notifyDataSetChanged();
                // More pages can be pulled only while the api reports there are some.
                xListView.setPullLoadEnable(api.hasMore());
            }

            @Override
            public void onErr(String e) {
                xListView.setEnabled(true);
                refreshFinished();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 gives no action; other clicks only redraw the rows to match selectedRoutes.
        if (position != 0) {
            routeDataAdapter.notifyDataSetChanged();
        }
    }

    private class RouteDataAdapter extends BaseAdapter {
        public ArrayList<RouteInfo> list;
        private Context context;

        public RouteDataAdapter(Context context, ArrayList<RouteInfo> routeList) {
            this.context = context;
            list = routeList;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            UnionSelectRoutesActivity.ViewHolder holder;
            // A recycled row reuses the holder in its tag; a new row is inflated from the same
            // item layout as the goods-type list and gets its own holder.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.union_cartypes_select_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            final RouteInfo cartypeInfo = list.get(position);
            holder.cartypeInfo.setText(cartypeInfo.getStartcityname() + "-->" + cartypeInfo.getEnddistrictname());
            // The tick is set on every bind, as a recycled row may still show another line's
            // state.
            if (isRouteInSelectedList(cartypeInfo)) {
                holder.routeSelectBox.setChecked(true);
            } else {
                holder.routeSelectBox.setChecked(false);
            }

            // The listener is replaced on every bind so it holds this row's line, not the one the
            // recycled view showed before.
            holder.routeSelectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CheckBox) view).isChecked()) {
                        // With a limit of 2 and 2 lines already chosen, the tick is undone and the
                        // toast shows both counts; below the limit, the line is added.
                        if (maxSelectCount > selectedRoutes.size()) {
                            selectedRoutes.add(cartypeInfo);
                        } else {
                            ((CheckBox) view).setChecked(false);
                            Toast.makeText(UnionSelectRoutesActivity.this, "您最多可以选择的线路为" + maxSelectCount + "条,已经选择" + selectedRoutes.size() + "条啦!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Unticking removes the first element equal to this line by its equals.
                        selectedRoutes.remove(cartypeInfo);
                    }
                    // Only the chips need rebuilding; the checkbox already shows the new state.
                    refreshSelectedList();
                }
            });

            return convertView;
        }
    }

    boolean isRouteInSelectedList(RouteInfo cartypeInfo) {
        for (RouteInfo routeInfo : selectedRoutes) {
            // Ids match ignoring case, so a caller's line counts as selected when its id equals a
            // loaded row's.
            if (routeInfo.getId().equalsIgnoreCase(cartypeInfo.getId())) {
                return true;
            }
        }
        return false;
    }


    static class ViewHolder {
        @BindView(R.id.chkbx_route)
        CheckBox routeSelectBox;
        @BindView(R.id.txt_routeinfo)
        TextView cartypeInfo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
