/*
 * A three-level picker for province, city and district. One GridView and one shared adapter show a
 * single level at a time, and selectType records which level is listed. An item click stores the
 * pick in adressInfo, clears the lower levels, and passes the pick to the IRegion channel. The
 * channel's callback either opens the next list or shows a toast and makes the grid visible again.
 * The three buttons show the chosen names and mark the open level through their background, and
 * setChannel must run before any button is clicked because every list is read from the channel.
 */
package com.galtenia.tapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.view.iview.IRegion;
import com.galtenia.tapp.vo.AdressInfo;
import com.galtenia.tapp.vo.RegionBrief;

import java.util.Collection;

/**
 * 地址选择控件
 *
 */
public class RegionSelectView extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Holds the current picks. Lower levels are reset to null whenever a higher level is picked,
     * so stale city or district values do not survive a change above them.
     */
    public AdressInfo adressInfo = new AdressInfo();

    enum SelectType {
        PROVINCE, // 省
        CITY, // 城市
        COUNTRY // 区/县
    }

    ;

    /**
     * Set by clickProvince, clickCity and clickCounty just before they refill the adapter, so
     * onItemClick reads the clicked position against the list that is shown.
     */
    private SelectType selectType;
    private Context context;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (selectType) {
            case PROVINCE: {
                // 选择某个省级目录
                adressInfo.province = regionadapter.getItem(position);
                // A new province invalidates any earlier city and district.
                adressInfo.country = adressInfo.city = null;

                provinceButton.setText(adressInfo.province.cityname);
                cityButton.setText("选择市");
                countryButton.setText("区/县");
                // 目录控制
                countryButton.setVisibility(View.INVISIBLE);
                cityButton.setVisibility(View.INVISIBLE);
                regions.setVisibility(View.GONE);

                channel.setProvince(adressInfo.province, new BaseMethed.MethodFinished() {
                    @Override
                    public void onErr(String err) {
                        Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        // Re-show the province list so the user can pick again after the error.
                        regions.setVisibility(View.VISIBLE);
                    }

                    /**
                     * 设置省份完成后，显示城市列表
                     * */
                    @Override
                    public void onOk() {
                        cityButton.setVisibility(View.VISIBLE);
                        countryButton.setVisibility(View.INVISIBLE);
                        // Opens the city list from channel.getCitys() with the city button
                        // highlighted.
                        clickCity();
                    }
                });
            }break;
            case CITY: {
                adressInfo.city = regionadapter.getItem(position);
                cityButton.setText(adressInfo.city.cityname);
                adressInfo.country = null;

                countryButton.setText("区/县");
                // 目录控制
                countryButton.setVisibility(View.INVISIBLE);
                regions.setVisibility(View.GONE);

                channel.setCity(adressInfo.city, new BaseMethed.MethodFinished() {
                    @Override
                    public void onOk() {
                        // The district list opens only when both channel checks pass. Otherwise
                        // the district button stays hidden and the selection ends at the city.
                        if(channel.hasCurrentLevel() && channel.hasNextLevel()) {
                            countryButton.setVisibility(View.VISIBLE);
                            clickCounty();
                        }
                    }

                    @Override
                    public void onErr(String err) {
                        Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                        regions.setVisibility(View.VISIBLE);
                    }
                });
            }break;
            case COUNTRY: {
                // In district mode a click is ignored unless the channel reports a current level,
                // and the grid then stays open.
                if(!channel.hasCurrentLevel()) return;
                regions.setVisibility(View.GONE);

                adressInfo.country = regionadapter.getItem(position);

                countryButton.setText(adressInfo.country.cityname);
            }break;
        }
    }

    /**
     * Built with resource id 0 because getView inflates region_item itself and shows only each
     * entry's cityname.
     */
    class RegionAdapter extends ArrayAdapter<RegionBrief> {
        LayoutInflater inflater;

        public RegionAdapter(Context context) {
            super(context, 0);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup group) {
            View view = inflater.inflate(R.layout.region_item, null);
            TextView tv_city = (TextView) view.findViewById(R.id.address_info);
            tv_city.setText(getItem(position).cityname);

            return view;
        }
    }

    private IRegion channel;
    private RegionAdapter regionadapter;

    @BindView(R.id.region_province)
    Button provinceButton;
    @BindView(R.id.region_city)
    Button cityButton;
    @BindView(R.id.region_county)
    Button countryButton;
    @BindView(R.id.region_gridview)
    GridView regions;

    /**
     * Shows the province list at once, which reads channel.getProvinces(), so the channel must be
     * non-null here.
     */
    public void setChannel(IRegion channel) {
        this.channel = channel;
        clickProvince();
    }

    public RegionSelectView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        context = ctx;
        // Inflating into this view with attachToRoot true must come before ButterKnife.bind, which
        // looks the buttons and grid up by id inside it.
        LayoutInflater.from(ctx).inflate(R.layout.region_select_view, this, true);
        ButterKnife.bind(this);

        // The adapter starts empty. The grid stays visible but shows nothing until setChannel
        // lists the provinces.
        regionadapter = new RegionAdapter(ctx);
        regions.setAdapter(regionadapter);
        regions.setOnItemClickListener(this);
        regions.setVisibility(View.VISIBLE);

        // Only the province button is visible at first. The city and district buttons appear as
        // the channel callbacks allow.
        countryButton.setVisibility(View.INVISIBLE);
        cityButton.setVisibility(View.INVISIBLE);
    }

    public RegionSelectView(Context ctx) {
        super(ctx);
    }

    @OnClick(R.id.region_province)
    public void clickProvince() {
        Collection<RegionBrief> provinces = channel.getProvinces();
        // A null list shows a toast and leaves the previous list, mode and highlight unchanged. An
        // empty list instead clears the grid.
        if(provinces == null)
        {
            Toast.makeText(context, "城市数据缺失", Toast.LENGTH_SHORT).show();
            return;
        }

        regions.setVisibility(View.VISIBLE);
        selectType = SelectType.PROVINCE;

        provinceButton.setBackgroundResource(R.drawable.region_spinner_pressed);
        countryButton.setBackgroundResource(R.drawable.region_spinner_normal);
        cityButton.setBackgroundResource(R.drawable.region_spinner_normal);

        // Replaces the whole list, so adapter positions always match the level named by
        // selectType.
        regionadapter.clear();
        regionadapter.addAll(provinces);
        regionadapter.notifyDataSetChanged();
    }

    @OnClick(R.id.region_city)
    public void clickCity() {
        // Cities can only be listed after a province is picked. For example, a city button click
        // before any province pick toasts and returns.
        if(adressInfo.province == null){
            Toast.makeText(context, "请选择省", Toast.LENGTH_SHORT).show();
            return;
        }

        Collection<RegionBrief> citys = channel.getCitys();
        if(citys == null)
        {
            Toast.makeText(context, "城市数据缺失", Toast.LENGTH_SHORT).show();
            return;
        }

        regions.setVisibility(View.VISIBLE);
        selectType = SelectType.CITY;

        provinceButton.setBackgroundResource(R.drawable.region_spinner_normal);
        countryButton.setBackgroundResource(R.drawable.region_spinner_normal);
        cityButton.setBackgroundResource(R.drawable.region_spinner_pressed);

        regionadapter.clear();
        regionadapter.addAll(citys);
        regionadapter.notifyDataSetChanged();
    }

    @OnClick(R.id.region_county)
    public void clickCounty() {
        // A district list needs both a province and a city. The first missing one is reported and
        // the method stops.
        if(adressInfo.province == null){
            Toast.makeText(context, "请选择省", Toast.LENGTH_SHORT).show();
            return;
        }else if(adressInfo.city == null)
        {
            Toast.makeText(context, "请选择市", Toast.LENGTH_SHORT).show();
            return;
        }

        Collection<RegionBrief> countrys = channel.getCountrys();
        if(countrys == null)
        {
            Toast.makeText(context, "城市数据缺失", Toast.LENGTH_SHORT).show();
            return;
        }

        regions.setVisibility(View.VISIBLE);
        selectType = SelectType.COUNTRY;

        provinceButton.setBackgroundResource(R.drawable.region_spinner_normal);
        countryButton.setBackgroundResource(R.drawable.region_spinner_pressed);
        cityButton.setBackgroundResource(R.drawable.region_spinner_normal);

        regionadapter.clear();
        regionadapter.addAll(countrys);
        regionadapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    public RegionSelectView(Context ctx, AttributeSet attrs,
                            int defStyle) {
        super(ctx, attrs, defStyle);
    }
}
