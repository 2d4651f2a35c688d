/*
 * List adapter that shows one row per ChoiceCityBean, with its city name and a delete icon, and
 * reports icon taps by row position to a CityClickListener; updateList swaps in a new list and
 * triggers a redraw.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.bean.ChoiceCityBean;
import com.galtenia.tapp.core.clickListener.CityClickListener;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context context;
    private CityClickListener Menu_Item;
    private List<ChoiceCityBean> citylist;

    public CityAdapter(Context context, List<ChoiceCityBean> citylist, CityClickListener Menu_Item) {
        this.context = context;
        this.citylist = citylist;
        this.Menu_Item = Menu_Item;
    }

    public int getCount() {
        return citylist.size();
    }

    public Object getItem(int item) {
        return citylist.get(item);
    }

    /**
     * The position doubles as the row id.
     */
    public long getItemId(int id) {
        return id;
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View v = View.inflate(context, R.layout.item_city, null);
        TextView tv = (TextView) v.findViewById(R.id.item_text);
        ImageView img_delet = (ImageView) v.findViewById(R.id.icon_delet);
        img_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was built, which stays in place
                // until getView runs again for that row.
                Menu_Item.CityClickListener(position);
            }
        });
        tv.setText(citylist.get(position).getCityName());
        return v;
    }

    /**
     * Replaces the list reference rather than copying its entries, so later changes to the passed
     * list show up at the next redraw.
     */
    public void updateList(List<ChoiceCityBean> citylist) {
        this.citylist = citylist;
        notifyDataSetChanged();
    }
}
