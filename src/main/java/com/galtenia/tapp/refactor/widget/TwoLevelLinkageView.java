/*
 * Shows a two-column area picker, with cities on the left and the selected city's districts on the
 * right, filled from the list GetJsonDataUtil returns. Each constructor inflates the layout, gives
 * both RecyclerViews a vertical LinearLayoutManager, builds the adapters and sizes the menu
 * container. Clicking a city swaps the right column's data and clears its selection. Clicking a
 * district reports its name and adcode through GetAreaListener. Both adapters read lastIndexX and
 * lastIndex in onBindViewHolder to mark the selected rows, so every change to those fields is
 * followed by notifyDataSetChanged.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.network.entity.gson.GDCityEntity;
import com.galtenia.tapp.refactor.util.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

public class TwoLevelLinkageView extends LinearLayout implements IRelease {
    GetAreaListener getAreaListener;
    private List<GDCityEntity.DistrictsBeanX> cityBeanList = new ArrayList<>();
    /**
     * Backing list for the right column when any city but the first is chosen; it is cleared and
     * refilled on each such click, not replaced.
     */
    private List<GDCityEntity.DistrictsBeanX.DistrictsBean> childrenBeanXList = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private SubMenuAdapter subMenuAdapter;
    /**
     * Selected row in the city list; it starts at 0, so the first city is highlighted before any
     * click.
     */
    private int lastIndexX = 0;
    /**
     * Selected row in the district list; -1 means none, and every city click sets it back to -1.
     */
    private int lastIndex = -1;


    private RecyclerView menuRecy;
    private RecyclerView subMenuRecy;
    private LinearLayout mLlMenu;

    public TwoLevelLinkageView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_two_level_linkage, this, true);
        menuRecy = (RecyclerView) view.findViewById(R.id.recycler_menu);
        subMenuRecy = (RecyclerView) view.findViewById(R.id.recycler_submenu);
        mLlMenu = (LinearLayout) findViewById(R.id.ll_menu);
        menuRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        subMenuRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        initData();
        initValue();
    }

    public TwoLevelLinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_two_level_linkage, this, true);
        menuRecy = (RecyclerView) view.findViewById(R.id.recycler_menu);
        subMenuRecy = (RecyclerView) view.findViewById(R.id.recycler_submenu);
        mLlMenu = (LinearLayout) findViewById(R.id.ll_menu);
        menuRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        subMenuRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        initData();
        initValue();
    }

    public TwoLevelLinkageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_two_level_linkage, this, true);
        menuRecy = (RecyclerView) view.findViewById(R.id.recycler_menu);
        subMenuRecy = (RecyclerView) view.findViewById(R.id.recycler_submenu);
        mLlMenu = (LinearLayout) findViewById(R.id.ll_menu);
        menuRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        subMenuRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        initData();
        initValue();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initData() {
        // Order matters: initMenuAdapter loads cityBeanList, which initSubMenuAdapter then reads
        // at index 0.
        initMenuAdapter();
        initSubMenuAdapter();
    }

    private void initMenuAdapter() {
        cityBeanList = GetJsonDataUtil.getGDCityBeanList(getContext());
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter();
        }
        menuRecy.setAdapter(menuAdapter);
        menuAdapter.setNewData(cityBeanList);
        menuAdapter.setOnItemClickListener((adapter, view, pos) -> {
            lastIndexX = pos;
            lastIndex = -1;
            // Rebinding every row moves the highlight to the new lastIndexX row and clears the old
            // one.
            adapter.notifyDataSetChanged();
            GDCityEntity.DistrictsBeanX bean = cityBeanList.get(lastIndexX);
            String _name = bean.getName();
            //如果是全部的话==0哦，则不需要处理全部兼容了
            if (pos == 0) {
                subMenuAdapter.setNewData(bean.getDistricts());
            } else {
                // For any city but the first, the right column starts with an extra entry built
                // from the city's own name and adcode, followed by its districts; a city with 3
                // districts shows 4 rows.
                childrenBeanXList.clear();
                childrenBeanXList.add(initXBean(_name, bean.getAdcode()));
                childrenBeanXList.addAll(cityBeanList.get(lastIndexX).getDistricts());
                subMenuAdapter.setNewData(childrenBeanXList);
            }
        });
    }

    private void initSubMenuAdapter() {
        if (subMenuAdapter == null) {
            subMenuAdapter = new SubMenuAdapter();
        }
        subMenuRecy.setAdapter(subMenuAdapter);
        // Needs at least one loaded city, since get(0) throws on an empty list. At first the right
        // column shows the first city's districts with no extra leading entry.
        subMenuAdapter.setNewData(cityBeanList.get(0).getDistricts());
        subMenuAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // Reads from the adapter's current data, which is whichever list the last city click
            // installed.
            GDCityEntity.DistrictsBeanX.DistrictsBean districtsBean = subMenuAdapter.getData().get(pos);
            if (getAreaListener != null) {
                // Row 0 of the current list is reported with the flag true, as the whole-city
                // choice; every later row reports false.
                if (pos == 0) {
                    //如果是全部的话
                    getAreaListener.getAreaData(true, districtsBean.getName(), districtsBean.getAdcode());
                } else {
                    getAreaListener.getAreaData(false, districtsBean.getName(), districtsBean.getAdcode());
                }
            }

            lastIndex = pos;
            adapter.notifyDataSetChanged();
        });
    }


    class MenuAdapter extends BaseQuickAdapter<GDCityEntity.DistrictsBeanX, BaseViewHolder> {


        public MenuAdapter() {
            super(R.layout.item_area_menu);
        }

        @Override
        protected void convert(BaseViewHolder holder, GDCityEntity.DistrictsBeanX dis) {
            TextView _tv = holder.getView(R.id.tv_area_name);
            _tv.setText(dis.getName());
            _tv.setBackground(getResources().getDrawable(R.drawable.selector_bg_white_f2f2f2));

        }


        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TextView tv_menu = holder.getView(R.id.tv_area_name);
            // convert gets no position, so selection is set here: only the row equal to lastIndexX
            // is selected, and rebinding unselects the rest.
            tv_menu.setSelected(lastIndexX == position);
        }
    }

    class SubMenuAdapter extends BaseQuickAdapter<GDCityEntity.DistrictsBeanX.DistrictsBean, BaseViewHolder> {

        public SubMenuAdapter() {
            super(R.layout.item_area_menu);
        }

        @Override
        protected void convert(BaseViewHolder holder, GDCityEntity.DistrictsBeanX.DistrictsBean dis) {

            holder.setText(R.id.tv_area_name, dis.getName());
        }


        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TextView tv_menu = holder.getView(R.id.tv_area_name);
            // Same pattern as the city list, keyed on lastIndex; with lastIndex at -1 no district
            // row is selected.
            tv_menu.setSelected(lastIndex == position);
        }
    }

    private void initValue() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int _height = dm.heightPixels;

        // Fixes the menu container's height to 80% of the screen height, replacing its layout
        // height; a 1920 px screen gives 1536 px.
        mLlMenu.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (_height * 0.8)));
    }

    public interface GetAreaListener {
        void getAreaData(boolean isallCity, String name, String adcode);
    }

    /**
     * 设置监听器
     *
     * @param getAreaListener
     */
    public void setGetAreaListener(GetAreaListener getAreaListener) {
        this.getAreaListener = getAreaListener;
    }

    /**
     * Builds the extra leading district entry that stands for a whole city, from that city's name
     * and adcode.
     */
    private GDCityEntity.DistrictsBeanX.DistrictsBean initXBean(String name, String adcode) {
        GDCityEntity.DistrictsBeanX.DistrictsBean districtsBean = new GDCityEntity.DistrictsBeanX.DistrictsBean();
        districtsBean.setName(name);
        districtsBean.setAdcode(adcode);
        return districtsBean;
    }

    @Override
    public void release() {

    }
}
