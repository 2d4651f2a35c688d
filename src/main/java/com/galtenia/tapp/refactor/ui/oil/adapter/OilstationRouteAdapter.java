/*
 * Lists driver routes as "start--end" rows, each with a checkbox that is checked on bind. User
 * taps on a box are passed to an optional listener along with the row position, the route id and
 * the new checked state.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteEntity;

public class OilstationRouteAdapter extends BaseQuickAdapter<DriverRouteEntity, BaseViewHolder> {

    public OilstationRouteAdapter() {
        super(R.layout.item_route_collect);
    }

    /**
     * Set through setCheckListener. While it is null, taps change the box but are not reported.
     */
    OnCheckListener checkListener;

    @Override
    protected void convert(BaseViewHolder helper, DriverRouteEntity item) {
        helper.setText(R.id.tv_route, item.getStartstation() + "--" + item.getEndstation());
        CheckBox view = helper.getView(R.id.cb_route_collect);
        // Every bind resets the box to checked, so a row the user unchecked shows as checked again
        // once it is rebound.
        view.setChecked(true);
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On a recycled row, the previous row's listener is still attached when
                // setChecked(true) runs. The isPressed guard drops that programmatic change and
                // any other change not made by touching the box.
                if (!buttonView.isPressed()) return;
                if (checkListener != null)
                    checkListener.check(helper.getAdapterPosition(), item.getId(), isChecked);
            }
        });
    }

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnCheckListener {
        void check(int position, String id, boolean isChecked);
    }
}
