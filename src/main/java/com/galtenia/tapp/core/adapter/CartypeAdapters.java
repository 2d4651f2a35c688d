/*
 * Adapter listing PublicData.CartypeBean names in item_company rows, where position 0 always gets
 * the selected background and primary text colour and the others keep the default. Unlike
 * CartypeAdapter, it stores no selection index.
 */
package com.galtenia.tapp.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.bean.PublicData;

import java.util.List;

public class CartypeAdapters extends BaseAdapter {
    private List<PublicData.CartypeBean> customlist=null;
    private Context context;
    public CartypeAdapters(Context context, List<PublicData.CartypeBean> customlist ) {
        super();
        this.context = context;
        this.customlist = customlist;
    }

    @Override
    public int getCount() {
        return customlist.size();
    }

    @Override
    public Object getItem(int position) {
        return customlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated per call and convertView is ignored, so rows other than position 0
        // need no colour reset.
        View view = View.inflate(context, R.layout.item_company, null);
        RelativeLayout relativeLayout= (RelativeLayout) view.findViewById(R.id.RelativeLayout_Item);
        TextView itemText= (TextView) view.findViewById(R.id.item_text);
        if(position==0){
            relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_round_select));
            itemText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // The row shows only getName, while getItem returns the whole bean.
        itemText.setText(customlist.get(position).getName());
        return view;
    }

}
