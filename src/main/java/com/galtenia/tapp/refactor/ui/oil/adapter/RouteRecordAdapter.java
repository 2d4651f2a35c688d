/*
 * Shows route search records as "first tip--last tip" rows. Clicks on the delete button are
 * reported through the child-click listener.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.RouteRecordEntity;

import java.util.List;

public class RouteRecordAdapter extends BaseQuickAdapter<RouteRecordEntity, BaseViewHolder> {

    public RouteRecordAdapter() {
        super(R.layout.item_route_search_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteRecordEntity item) {
        List<Tip> tips = item.getTips();
        // Any end-point name containing 我的位置 is shortened to exactly that text. The tips list must
        // hold at least one entry; with only one, the same tip appears on both sides.
        helper.setText(R.id.tv_route, (tips.get(0).getName().contains("我的位置") ? "我的位置" : tips.get(0).getName()) + "--" + (!tips.get(tips.size() - 1).getName().contains("我的位置") ? tips.get(tips.size() - 1).getName() : "我的位置"))
                .addOnClickListener(R.id.iv_route_delete);
    }
}
