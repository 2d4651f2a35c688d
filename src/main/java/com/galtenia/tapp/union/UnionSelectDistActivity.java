/*
 * Lets the user pick up to a given number of districts for a union from a paged, pull-to-refresh
 * list and returns them to the caller. actionStart sends the union id, the limit and the existing
 * picks. onCreate restores them, creates the fetch API and an adapter over its list, and triggers
 * the first load. The picks are kept in selectedTypes, which sets the row checkboxes and the
 * removable summary rows in routesBox, and refreshSelectedList runs after each change to keep them
 * in step. doNext sends the picks back with RESULT_OK.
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
import com.galtenia.tapp.base.retroapi.DistInfo;
import com.galtenia.tapp.base.retroapi.UnionDistsTobeSelectApi;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;

import java.util.ArrayList;

public class UnionSelectDistActivity extends BaseActivity implements XListViewListener, AdapterView.OnItemClickListener {

    @BindView(R.id.routes_box)
    LinearLayout routesBox;
    @BindView(R.id.prompt_info)
    TextView promptInfo;
    @BindView(R.id.data_list_view)
    XListView xListView;
    /**
     * Limit on the number of picks. It is read with Bundle.getInt, so an absent extra yields 0 and
     * every selection is refused.
     */
    private int maxSelectCount;
    /**
     * District picks, read by the row checkboxes, the summary rows and the result Intent.
     */
    private ArrayList<DistInfo> selectedTypes = new ArrayList<>();
    private String unionid;

    UnionDistsTobeSelectApi api;
    DistDataAdapter distDataAdapter;

    /**
     * Opens the picker for a result with request code 5, so the outcome reaches the launching
     * Activity's onActivityResult. The existing picks travel under the key selectedTypes.
     */
    public static void actionStart(Activity context, String unionid, int maxSelectCount, ArrayList<DistInfo> selectedTypes) {
        Intent intent = new Intent(context, UnionSelectDistActivity.class);
        intent.putExtra("unionid", unionid);
        intent.putExtra("maxSelectCount", maxSelectCount);
        intent.putParcelableArrayListExtra("selectedTypes", selectedTypes);
        context.startActivityForResult(intent, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_cartypes_select_list);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        unionid = bundle.getString("unionid");
        maxSelectCount = bundle.getInt("maxSelectCount");
        ArrayList<DistInfo> seleted = bundle.getParcelableArrayList("selectedTypes");
        // With no incoming picks the summary stays empty, and the prompt is first filled in when
        // the initial load finishes.
        if (seleted != null && !seleted.isEmpty()) {
            selectedTypes.addAll(seleted);
            refreshSelectedList();
        }

        ((TextView) findViewById(R.id.top_title)).setText("选择地区");
        ((Button) findViewById(R.id.btn_next)).setText("确定");

        api = new UnionDistsTobeSelectApi(unionid);
        // The adapter reads api.listData by reference, so fetched districts show up once the
        // adapter is notified.
        distDataAdapter = new DistDataAdapter(UnionSelectDistActivity.this, api.listData);
        xListView.setAdapter(distDataAdapter);
        xListView.setOnItemClickListener(this);
        // Load-more is switched on later, and only while api.hasMore() is true.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        xListView.setShowHeaderView();
        onRefresh();
    }

    /**
     * Clears routesBox, rewrites the count prompt, and adds one row with a delete button for each
     * pick. For example, with one pick and a maximum of 5, the prompt shows 1 of at most 5 and a
     * single row is added.
     */
    public void refreshSelectedList() {
        routesBox.removeAllViews();
        promptInfo.setText("已选择地区(目前" + selectedTypes.size() + "个，最多" + maxSelectCount + "个):");
        for (DistInfo distInfo : selectedTypes) {
            View view = View.inflate(UnionSelectDistActivity.this, R.layout.union_routes_select_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_routeinfo);
            Button button = (Button) view.findViewById(R.id.del_route);
            String info = distInfo.getName();
            text.setText(info);
            button.setTag(distInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DistInfo distInfo = (DistInfo) view.getTag();
                    // The pick comes from the button's tag. Removing it is followed by a summary
                    // rebuild and a list redraw, so the matching checkbox clears.
                    selectedTypes.remove(distInfo);
                    refreshSelectedList();
                    distDataAdapter.notifyDataSetChanged();
                }
            });
            routesBox.addView(view);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void doBack(View view) {
        this.finish();
    }

    /**
     * 确定
     */
    public void doNext(View view) {
        Intent intent = new Intent(UnionSelectDistActivity.this, UnionApplyActivity.class);
        // Returns the picks under the key selectedDists, which differs from the key actionStart
        // uses to send them in.
        intent.putParcelableArrayListExtra("selectedDists", selectedTypes);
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

    /**
     * Ends the refresh state and stamps the time when xListView is present.
     */
    private void refreshFinished() {
        if (xListView != null) {
            xListView.stopRefresh();
            xListView.setRefreshTime("刚刚");
        }
    }

    /**
     * The list is disabled for the duration of the request and re-enabled in both callbacks.
     * isStart true loads the first page, and false loads the next one.
     */
    private void loadData(boolean isStart) {
        xListView.setEnabled(false);
        api.fetch(this, isStart, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                // On success the prompt is updated, the rows are redrawn, and load-more follows
                // api.hasMore().
                promptInfo.setText("已选择地区(目前" + selectedTypes.size() + "个，最多" + maxSelectCount + "个):");
                xListView.setEnabled(true);
                refreshFinished();

                distDataAdapter.notifyDataSetChanged();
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
        // Taps on position 0 are ignored, and other taps only redraw the list; selecting is done
        // by the checkboxes.
        if (position != 0) {
            distDataAdapter.notifyDataSetChanged();
        }
    }

    private class DistDataAdapter extends BaseAdapter {
        public ArrayList<DistInfo> list;
        private Context context;

        public DistDataAdapter(Context context, ArrayList<DistInfo> routeList) {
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
            UnionSelectDistActivity.ViewHolder holder;
            // A recycled row brings its holder in its tag; a newly inflated row gets a new holder
            // stored there.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.union_cartypes_select_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            final DistInfo cartypeInfo = list.get(position);
            holder.cartypeInfo.setText(cartypeInfo.getName());
            // The checkbox state is reapplied on every bind so recycled rows don't keep the
            // previous item's state.
            if (isRouteInSelectedList(cartypeInfo)) {
                holder.routeSelectBox.setChecked(true);
            } else {
                holder.routeSelectBox.setChecked(false);
            }

            // A fresh listener binds this row's current item. After the click has toggled the box,
            // a checked box adds the item only while the pick count is below maxSelectCount;
            // otherwise it is unchecked again and a toast shows the limit and the count. For
            // example, with a maximum of 2 and 2 picked, 2 > 2 is false, so the pick is refused.
            // An unchecked box removes the item.
            holder.routeSelectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CheckBox) view).isChecked()) {
                        if (maxSelectCount > selectedTypes.size()) {
                            selectedTypes.add(cartypeInfo);
                        } else {
                            ((CheckBox) view).setChecked(false);
                            Toast.makeText(UnionSelectDistActivity.this, "您最多可以选择的地区为" + maxSelectCount + "个,已经选择" + selectedTypes.size() + "个啦!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        selectedTypes.remove(cartypeInfo);
                    }
                    // Only the summary needs rebuilding, because the clicked checkbox already
                    // shows its new state.
                    refreshSelectedList();
                }
            });

            return convertView;
        }
    }

    /**
     * Compares ids ignoring case, so districts restored from the Intent still check the equivalent
     * fetched rows even though they are different objects.
     */
    boolean isRouteInSelectedList(DistInfo cartypeInfo) {
        for (DistInfo distInfo : selectedTypes) {
            if (distInfo.getId().equalsIgnoreCase(cartypeInfo.getId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Caches a district row's name text and checkbox, bound from the row when the holder is built.
     */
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
