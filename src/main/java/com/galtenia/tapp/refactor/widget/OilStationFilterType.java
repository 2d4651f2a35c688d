/*
 * Lists filter strings in a single-choice RecyclerView, highlights the tapped row and passes its
 * string to a listener. The two-argument constructor inflates the layout and attaches the adapter,
 * with this view as its item-click handler; updateData supplies the strings. lastIndex is shared
 * between the click handler and the adapter's bind step and records the selected position.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;

import java.util.List;

public class OilStationFilterType extends LinearLayout implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;

    public OilStationFilterType(Context context) {
        super(context);
    }

    public OilStationFilterType(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_oil_station_type_dis, this, true);
        recyclerView = root.findViewById(R.id.recycler_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if(typeAdapter == null){
            typeAdapter = new TypeAdapter();
        }
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(this);
    }

    public OilStationFilterType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    class TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public TypeAdapter() {
            super(R.layout.item_area_menu);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_area_name, item);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Runs after the base bind so the selected state is set last; only the row at
            // lastIndex is selected, and while lastIndex is -1 none is.
            TextView areaName = holder.getView(R.id.tv_area_name);
            if(lastIndex == position){
                areaName.setSelected(true);
            }else {
                areaName.setSelected(false);
            }
        }
    }

    private TypeAdapter typeAdapter;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void updateData(List<String> data){
        // Replaces the list but keeps lastIndex, so the same position stays selected in the new
        // data.
        typeAdapter.setNewData(data);
    }

    private int lastIndex = -1;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        lastIndex = position;
        // A full rebind, so the previously selected row is cleared along with the new one being
        // set.
        adapter.notifyDataSetChanged();
        if(getStrListener != null){
            // The string is read from the adapter's current data at the tapped position.
            getStrListener.getFilterType((String) adapter.getData().get(position));
        }
    }
    public interface GetStrListener{
        void getFilterType(String type);
    }
    GetStrListener getStrListener;
    public void setGetStrListener(GetStrListener getStrListener){
        this.getStrListener = getStrListener;
    }
}
