/*
 * Lists map POI results for picking a position. The row at position 0 gets the highlighted
 * position icon and a green bold bracketed label, and every other row gets the normal icon with
 * the POI title in bold. Each row shows the city name joined to the snippet on a second line, and
 * registers tv_choose so its clicks go to the base adapter's child-click listener.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;

public class MapChoosePosAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public MapChoosePosAdapter() {
        super(R.layout.item_choose_positon);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        TextView tv_address = (TextView) helper.getView(R.id.tv_address);
        Drawable drawable;
        // Layout position is used, so the highlight goes to whichever POI sits at index 0 when the
        // row is bound.
        if (helper.getLayoutPosition() == 0) {
            drawable = mContext.getResources().getDrawable(R.mipmap.oil_icon_pos_set);
            tv_address.setText(Html.fromHtml("<font color='#00cd79'><strong>[位置]</strong></font><br>" + item.getCityName() + item.getSnippet()));
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.oil_icon_pos_nor);
            tv_address.setText(Html.fromHtml("<strong>" + item.getTitle() + "</strong><br>" + item.getCityName() + item.getSnippet()));
        }
        // setCompoundDrawables draws only within bounds the caller sets, so the icon is sized to
        // its minimum width and height before it is attached on the left.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_address.setCompoundDrawables(drawable, null, null, null);
        helper.addOnClickListener(R.id.tv_choose);
    }
}
