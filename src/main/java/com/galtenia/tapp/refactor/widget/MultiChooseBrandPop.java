/*
 * Shows a fixed list of oil brands as checkboxes where the first entry, id "0", excludes all the
 * others, and reports the chosen ids and names when the confirm button is tapped. The two-argument
 * constructor inflates the layout and hooks up the confirm button, and onFinishInflate then fills
 * the list and installs the click rule. isCheckList keeps the checked entities in the order they
 * were picked. onClick turns that list into comma-joined strings through splitData before calling
 * the select listener.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilBrandEntity;

import java.util.ArrayList;
import java.util.List;

public class MultiChooseBrandPop extends LinearLayout implements IRelease, OnClickListener {
    private RecyclerView brandRecyclerView;
    private TextView tvSure;
    public MultiChooseBrandPop(Context context) {
        super(context);
    }

    public MultiChooseBrandPop(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The AttributeSet constructor, which LayoutInflater calls, inflates the layout and looks
        // up the recycler and confirm views that initData and onClick use.
        View inflates = inflater.inflate(R.layout.view_multi_choice_brand, this, true);

        brandRecyclerView = inflates.findViewById(R.id.recycler_brand);
        tvSure = inflates.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        brandRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public MultiChooseBrandPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    class OilBrandAdapter extends BaseQuickAdapter<OilBrandEntity, BaseViewHolder>{

        public OilBrandAdapter() {
            super(R.layout.item_multi_choice_brand);
        }

        /**
         * Check state is set on every bind from the entity's flag, so after notifyDataSetChanged
         * each row mirrors the model that the click listener edited.
         */
        @Override
        protected void convert(BaseViewHolder helper, OilBrandEntity item) {
            CheckBox check = helper.getView(R.id.cb_brand);
            check.setText(item.getName());
            if(item.isCheck()){
                check.setChecked(true);
            }else {
                check.setChecked(false);
            }
        }
    }

    /**
     * Checked entities in the order picked; this list is what the confirm button reports, while
     * the check flags in all drive only what the rows show.
     */
    private List<OilBrandEntity> isCheckList = new ArrayList<>();

    private List<OilBrandEntity> all = new ArrayList<>();

    private OilBrandAdapter oilBrandAdapter;

    public interface OnSelectListener{
        void selectBrand(String brandId, String brandName);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
        initData();
    }

    /**
     * Adds the five fixed entries with ids "0" to "4"; the adapter is given this same list, so
     * adapter.getData() in the click listener edits these objects.
     */
    private void initData() {
        all.add(new OilBrandEntity("0", "全部"));
        all.add(new OilBrandEntity("1", "撬装"));
        all.add(new OilBrandEntity("2", "中石化"));
        all.add(new OilBrandEntity("3", "中石油"));
        all.add(new OilBrandEntity("4", "民营"));

        if(oilBrandAdapter == null){
            oilBrandAdapter = new OilBrandAdapter();
        }
        oilBrandAdapter.setNewData(all);
        brandRecyclerView.setAdapter(oilBrandAdapter);
        // “全部”与其他品牌互斥
        oilBrandAdapter.setOnItemClickListener((adapter, view1, position) -> {
            List<OilBrandEntity> data = adapter.getData();
            // Example: with ids 2 and 3 picked, tapping position 0 unchecks both, clears
            // isCheckList and leaves only entry 0; tapping position 0 again unchecks it and leaves
            // nothing selected.
            if(position == 0){
                if(!data.get(0).isCheck()){
                    for (OilBrandEntity entity: data) {
                        entity.setCheck(false);
                    }
                    isCheckList.clear();
                    data.get(0).setCheck(true);
                    isCheckList.add(data.get(0));
                }else {
                    isCheckList.remove(data.get(0));
                    data.get(0).setCheck(false);
                }
            }else {
                if(data.get(position).isCheck()){
                    data.get(position).setCheck(false);
                    isCheckList.remove(data.get(position));
                }else {
                    data.get(position).setCheck(true);
                    // Picking any other brand unchecks entry 0 and drops it from isCheckList, so
                    // entry 0 and named brands never stay checked together.
                    if(data.get(0).isCheck()){
                        data.get(0).setCheck(false);
                        isCheckList.remove(data.get(0));
                    }
                    isCheckList.add(data.get(position));
                }
            }
            // Rebinds every row, since one tap can change the check state of several rows.
            adapter.notifyDataSetChanged();
        });
    }


    private void initView() {

    }

    @Override
    public void release() {
        // Drops only the listener; the lists and the adapter stay in place.
        if(onSelectListener!= null){
            onSelectListener = null;
        }
    }

    /**
     * Set by splitData and kept from the last confirm that had a selection.
     */
    String brandNames;
    String brandIds;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // With nothing checked, the listener gets id "0" and a fixed placeholder label;
                // with only entry 0 checked, splitData yields id "0" and that entry's name.
                if(isCheckList.size()!=0){
                    splitData();
                    if (onSelectListener != null) {
                        onSelectListener.selectBrand(brandIds, brandNames);
                    }
                }else {
                    if (onSelectListener != null) {
                        onSelectListener.selectBrand("0", "品牌");
                    }
                }
                break;
        }
    }
    private OnSelectListener onSelectListener;
    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.onSelectListener = onSelectListener;
    }
    /**
     * Joins in selection order and strips the trailing comma. For example, picking id 2 and then
     * id 3 gives brandIds "2,3" and brandNames "中石化,中石油". The list must be non-empty, as the caller checks.
     */
    private void splitData() {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (OilBrandEntity entity: isCheckList) {
            ids.append(entity.getId()).append(",");
            names.append(entity.getName()).append(",");
        }
        brandIds = ids.substring(0, ids.length() - 1).toString();
        brandNames = names.substring(0, names.length() - 1).toString();
    }
}
