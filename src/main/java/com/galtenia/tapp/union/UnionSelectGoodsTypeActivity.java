/*
 * Lets the user tick goods types of one union from a paged list, up to a limit, and returns the
 * ticked set to the caller. The chosen items live in selectedTypes. The chip box above the list
 * and each row's checkbox are both drawn from it, so changes to it are followed by
 * refreshSelectedList and, where rows must update, notifyDataSetChanged. Rows come from
 * api.listData, which api.fetch fills page by page, while loadData keeps the list disabled until
 * the fetch reports back.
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
import com.galtenia.tapp.base.retroapi.GoodsTypeInfo;
import com.galtenia.tapp.base.retroapi.UnionGTyesTobeSelectApi;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;

import java.util.ArrayList;

/**
 * Picks up to maxSelectCount goods types of a union; hands them back under "selectedGTypes"
 * (request code 6).
 */
public class UnionSelectGoodsTypeActivity extends BaseActivity implements XListViewListener, AdapterView.OnItemClickListener {

    @BindView(R.id.routes_box)
    LinearLayout routesBox;
    @BindView(R.id.prompt_info)
    TextView promptInfo;
    @BindView(R.id.data_list_view)
    XListView xListView;
    /**
     * The limit is read from the intent; getInt gives 0 when the extra is absent, and with 0 no
     * row can be ticked.
     */
    private int maxSelectCount;
    /**
     * The current selection, seeded from the intent and returned by doNext; it may hold items that
     * are not on any loaded page.
     */
    private ArrayList<GoodsTypeInfo> selectedTypes = new ArrayList<>();
    private String unionid;

    UnionGTyesTobeSelectApi api;
    GoodsTypeDataAdapter goodsTypeDataAdapter;

    /**
     * Starts the region picker for a result with request code 5. The selection goes in under
     * "selectedTypes", but the result comes back under "selectedGTypes".
     */
    public static void actionStart(Activity context, String unionid, int maxSelectCount, ArrayList<GoodsTypeInfo> selectedTypes) {
        Intent intent = new Intent(context, UnionSelectGoodsTypeActivity.class);
        intent.putExtra("unionid", unionid);
        intent.putExtra("maxSelectCount", maxSelectCount);
        intent.putParcelableArrayListExtra("selectedTypes", selectedTypes);
        // The result comes back with request code 6.
        context.startActivityForResult(intent, 6);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_cartypes_select_list);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        unionid = bundle.getString("unionid");
        maxSelectCount = bundle.getInt("maxSelectCount");
        // Items the caller already chose are copied in, so the chips show at once and matching
        // rows load checked.
        ArrayList<GoodsTypeInfo> seleted = bundle.getParcelableArrayList("selectedTypes");
        if (seleted != null && !seleted.isEmpty()) {
            selectedTypes.addAll(seleted);
            refreshSelectedList();
        }

        ((TextView) findViewById(R.id.top_title)).setText("选择货品");
        ((Button) findViewById(R.id.btn_next)).setText("确定");

        api = new UnionGTyesTobeSelectApi(unionid);
        // The adapter keeps api.listData itself, so rows change only when fetch changes that list
        // and the adapter is notified.
        goodsTypeDataAdapter = new GoodsTypeDataAdapter(UnionSelectGoodsTypeActivity.this, api.listData);
        xListView.setAdapter(goodsTypeDataAdapter);
        xListView.setOnItemClickListener(this);
        // Loading more stays off until the first page reports whether there are further pages.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        xListView.setShowHeaderView();
        onRefresh();
    }

    public void refreshSelectedList() {
        // Chips are thrown away and rebuilt from selectedTypes each time; e.g. two selected items
        // with a limit of 5 give a prompt count of 2 of 5 and two chips.
        routesBox.removeAllViews();
        promptInfo.setText("已选择货品(目前" + selectedTypes.size() + "个，最多" + maxSelectCount + "个):");
        for (GoodsTypeInfo distInfo : selectedTypes) {
            View view = View.inflate(UnionSelectGoodsTypeActivity.this, R.layout.union_routes_select_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_routeinfo);
            Button button = (Button) view.findViewById(R.id.del_route);
            String info = distInfo.getName();
            text.setText(info);
            // The chip's own item rides on its delete button, so the click handler removes exactly
            // that object from selectedTypes.
            button.setTag(distInfo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsTypeInfo distInfo = (GoodsTypeInfo) view.getTag();
                    selectedTypes.remove(distInfo);
                    refreshSelectedList();
                    // The list is redrawn so the row of the removed item loses its tick.
                    goodsTypeDataAdapter.notifyDataSetChanged();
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
        // UnionApplyActivity set on the intent plays no part here; setResult only passes the
        // extras back to the activity that started this one.
        Intent intent = new Intent(UnionSelectGoodsTypeActivity.this, UnionApplyActivity.class);
        // The result key is "selectedGTypes", unlike the "selectedTypes" key used for the input.
        intent.putParcelableArrayListExtra("selectedGTypes", selectedTypes);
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
        // The list is disabled while a fetch runs and enabled again in both callbacks, success and
        // error.
        xListView.setEnabled(false);
        api.fetch(this, isStart, new BaseMethed.MethodFinished() {
            @Override
            public void onOk() {
                promptInfo.setText("已选择货品(目前" + selectedTypes.size() + "个，最多" + maxSelectCount + "个):");
                xListView.setEnabled(true);
                refreshFinished();

                goodsTypeDataAdapter.notifyDataSetChanged();
                // Loading more is offered only while the api reports more pages.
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
        // Clicks at position 0 do nothing; other clicks only redraw the rows so each checkbox
        // matches selectedTypes again.
        if (position != 0) {
            goodsTypeDataAdapter.notifyDataSetChanged();
        }
    }

    private class GoodsTypeDataAdapter extends BaseAdapter {
        public ArrayList<GoodsTypeInfo> list;
        private Context context;

        public GoodsTypeDataAdapter(Context context, ArrayList<GoodsTypeInfo> routeList) {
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
            UnionSelectGoodsTypeActivity.ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag; new rows get one bound to their
            // own views.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.union_cartypes_select_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            final GoodsTypeInfo cartypeInfo = list.get(position);
            holder.cartypeInfo.setText(cartypeInfo.getName());
            // The tick is set on every bind, since a recycled row may carry the state of another
            // item.
            if (isRouteInSelectedList(cartypeInfo)) {
                holder.routeSelectBox.setChecked(true);
            } else {
                holder.routeSelectBox.setChecked(false);
            }

            // A new listener is set on every bind so it holds this row's item, not the one the
            // recycled view showed before.
            holder.routeSelectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CheckBox) view).isChecked()) {
                        // Adds only while below the limit: with a limit of 3, a click with 2
                        // selected adds the item, while a click with 3 selected undoes the tick
                        // and shows the toast.
                        if (maxSelectCount > selectedTypes.size()) {
                            selectedTypes.add(cartypeInfo);
                        } else {
                            ((CheckBox) view).setChecked(false);
                            Toast.makeText(UnionSelectGoodsTypeActivity.this, "您最多可以选择的货品为" + maxSelectCount + "种,已经选择" + selectedTypes.size() + "种啦!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // List.remove drops the first element equal to this item under its equals.
                        selectedTypes.remove(cartypeInfo);
                    }
                    // Only the chips are rebuilt; the clicked checkbox already shows its new
                    // state.
                    refreshSelectedList();
                }
            });

            return convertView;
        }
    }

    boolean isRouteInSelectedList(GoodsTypeInfo cartypeInfo) {
        for (GoodsTypeInfo distInfo : selectedTypes) {
            // Ids are compared ignoring case, so an item passed in by the caller counts as
            // selected when its id matches a row's id.
            if (distInfo.getId().equalsIgnoreCase(cartypeInfo.getId())) {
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
