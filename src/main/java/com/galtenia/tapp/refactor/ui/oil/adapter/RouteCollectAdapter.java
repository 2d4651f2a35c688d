/*
 * Shows saved route names as rows with a route icon to the left of the text. Clicks on the delete
 * button are reported through the adapter's child-click listener.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;

public class RouteCollectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RouteCollectAdapter() {
        super(R.layout.item_route_search_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView routeName = helper.getView(R.id.tv_route);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.oil_icon_luxian);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        routeName.setCompoundDrawables(drawable, null, null, null);
        helper.setText(R.id.tv_route, item)
                .addOnClickListener(R.id.iv_route_delete);
    }
}
