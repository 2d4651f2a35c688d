/*
 * A title row over a list that holds one level at a time, and the province field decides which:
 * null means "全国" followed by every province, set means that province's cities. Tapping a province
 * stores it and swaps the list; tapping a city or "全国" calls the listener and leaves the view as
 * it was. Tapping the title always returns to the province list. Provinces are loaded once in the
 * constructor, and a null result or any exception leaves only "全国".
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.core.bean.CityBean;
import com.galtenia.tapp.core.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city: the list first shows "全国" and the provinces of the app's base data; a province
 * shows its cities, and choosing one reports it. "全国" reports itself as the city, with no id.
 */
public class AddressPickerView extends LinearLayout {

    public interface OnAddressPickerSureListener {
        /**
         * address: "province city"; province and city: names; county: the chosen city's id.
         */
        void onSureClick(String address, String province, String city, String county);
    }

    private static final String ALL = "全国";
    private final TextView title;
    private final ListView list;
    private OnAddressPickerSureListener listener;
    /**
     * Starts empty so showProvinces still works when loading fails.
     */
    private List<CityBean> provinces = new ArrayList<>();
    private CityBean province;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        title = new TextView(context);
        // Padding is in raw pixels, not dp.
        title.setPadding(24, 24, 24, 24);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        title.setOnClickListener(v -> showProvinces());
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (province == null) {
                // Row 0 is the added "全国" entry, so province rows are offset by one: row 3 is
                // provinces.get(2).
                if (position == 0) {
                    report(ALL, "", ALL, "");
                } else {
                    province = provinces.get(position - 1);
                    showCities();
                }
            } else {
                // position indexes getChildren directly because the city list has no extra row; a
                // null or empty list shows no rows, so this is only reached with children present.
                CityBean.ChildrenBeanX city = province.getChildren().get(position);
                // The fourth argument is the city's value, which the listener receives as county.
                report(province.getLabel() + " " + city.getLabel(), province.getLabel(), city.getLabel(), city.getValue());
            }
        });
        try {
            List<CityBean> data = NetUtils.getPublicDataForCity();
            if (data != null) {
                provinces = data;
            }
        } catch (Exception e) {
            provinces = new ArrayList<>();
        }
        showProvinces();
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.listener = listener;
    }

    private void report(String address, String provinceName, String city, String id) {
        if (listener != null) {
            listener.onSureClick(address, provinceName, city, id);
        }
    }

    private void showProvinces() {
        // Clearing province is what puts the click handler back in province mode.
        province = null;
        title.setText("选择省份");
        List<String> names = new ArrayList<>();
        names.add(ALL);
        for (CityBean p : provinces) {
            names.add(p.getLabel());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    private void showCities() {
        // The leading "< " marks the title as the way back, since tapping it calls showProvinces.
        title.setText("< " + province.getLabel());
        List<String> names = new ArrayList<>();
        if (province.getChildren() != null) {
            for (CityBean.ChildrenBeanX c : province.getChildren()) {
                names.add(c.getLabel());
            }
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }
}
