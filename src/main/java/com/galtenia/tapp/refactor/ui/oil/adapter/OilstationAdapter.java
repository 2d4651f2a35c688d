/*
 * Binds oil stations into RecyclerView rows showing name, address, distance, type, price, image,
 * highway label, a collect checkbox and a navigation button. The checkbox reports only user taps
 * to the OnCheckListener set through setCheckListener, passing the adapter position, station id
 * and new state, so the host must update the data itself. Navigation takes the last saved latitude
 * and longitude from utils_sp as the start and the station's coordinates as the end, and passes
 * both to MapGoNavi.goGDNavi. An adapter built with type 1 hides the collect area.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.MapGoNavi;
import com.galtenia.tapp.refactor.util.NaviCallback;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.utils.DpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class OilstationAdapter extends BaseQuickAdapter<OilStationBean, BaseViewHolder> {
    /**
     * 0 by default, which shows the collect area; convert hides it only when this is 1.
     */
    int type = 0;

    public OilstationAdapter() {
        super(R.layout.item_oil_station_list);
    }

    public OilstationAdapter(int type) {
        super(R.layout.item_oil_station_list);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OilStationBean data) {
        helper.setText(R.id.tv_name, data.getName())//油站名称
                .setText(R.id.tv_address, data.getAddress())//油站地址
                .setText(R.id.tv_distance, data.getDistance())//与油站距离
                .setText(R.id.tv_oil_type_bg, data.getStationtypename())//油站类型
                //油品价格
                .setText(R.id.tv_oil_price, Html.fromHtml("<small><small>&#165;</small></small>" + data.getPrice() + "<small><small>/L起</small></small>"));

        final CircleImageView iv_oil_station_bg = (CircleImageView) helper.getView(R.id.iv_oil_station_bg);
        final ImageView navigation = (ImageView) helper.getView(R.id.tv_go_navigation);
        String photourl = data.getPhotourl();
        if (!StringUtils.isEmpty(photourl)) {
            // The bitmap is loaded into the circular view itself, with disk caching off. An
            // empty URL shows oil_imag_jyz.
            GlideApp.with(mContext).asBitmap().load(photourl).error(R.drawable.mrt).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_oil_station_bg);
        } else {
            GlideApp.with(mContext).clear(iv_oil_station_bg);
            iv_oil_station_bg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.oil_imag_jyz));
        }

        //高速公路标签
        TextView tv_highway_type = helper.getView(R.id.tv_highway_type);
        // The pill background and padding are applied on every bind, with dp values converted to
        // pixels by DpUtil.
        tv_highway_type.setBackground(DrawableUtil.getDrawable(DpUtil.dip2px(9), Color.parseColor("#FFF5EA")));
        tv_highway_type.setPadding(DpUtil.dip2px(7), DpUtil.dip2px(2), DpUtil.dip2px(7), DpUtil.dip2px(2));
        tv_highway_type.setText(data.getHighwaylist());

        final LinearLayout ll_oilstation_collect = (LinearLayout) helper.getView(R.id.ll_oilstation_collect);
        ll_oilstation_collect.setVisibility(View.VISIBLE);
        final CheckBox cb_oilstation_collect = (CheckBox) helper.getView(R.id.cb_oilstation_collect);
        // The checked state is set while the previous bind's listener is still attached; the
        // isPressed check inside the listener keeps this programmatic change from being reported.
        cb_oilstation_collect.setChecked(data.getToCollect() == 1);
        cb_oilstation_collect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a real touch leaves the button pressed, so checked-state changes from
                // setChecked during rebinding return here without calling the listener.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (checkListener != null) {
                    // The adapter position is read when the change happens, while data is the item
                    // captured at bind time.
                    checkListener.check(helper.getAdapterPosition(), data.getStjid(), isChecked);
                }
            }
        });

        navigation.setOnClickListener(v -> {
            // The stored floats are widened to double; if nothing was saved, the 0f default puts
            // the start point at 0,0.
            double latitude = (float) utils_sp.get("latitude", 0f);
            double longitude = (float) utils_sp.get("longitude", 0f);
            // The start point has empty name and id; the end point is named by the station
            // address.
            Poi start = new Poi("", new LatLng(latitude, longitude), "");
            Poi end = new Poi(StringUtils.isEmetyString(data.getAddress()), new LatLng(Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongtitude())), "");
            MapGoNavi.goGDNavi(App.getAppContext(), start, end, new NaviCallback());
        });

        // This runs after the unconditional VISIBLE above, so a type 1 adapter always ends with
        // the area hidden, and a type 0 adapter shows it again on recycled rows.
        if (type == 1) {
            ll_oilstation_collect.setVisibility(View.GONE);
        }
    }

    /**
     * Null until setCheckListener is called; checkbox changes are dropped while it is null.
     */
    OnCheckListener checkListener;

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Implemented by the host to receive a collect toggle: the row's adapter position, the station
     * id and the new checked state.
     */
    public interface OnCheckListener {
        void check(int position, String id, boolean isCheck);
    }
}
