/*
 * Binds oil stations into ListView rows through CommonLVAdapter, which takes the row layout from
 * getBodyLayoutResource and then calls bindBodyData with the holder, item and position. Each bind
 * fills the text fields and loads the station image with rounded corners. It also shows up to two
 * oil types, toggles an overlay by status, and rebuilds the activity labels from the station's
 * service JSON. The row's corners are shaped by its index in mDataList, so consecutive rows read
 * as one rounded card. Tapping a row opens the station detail screen with the station id and
 * distance.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonLVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.SpannableStringFactory;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationLabelEntity;

import java.util.List;

public class MapOilAdapter extends CommonLVAdapter<OilStationBean> {
    public MapOilAdapter(Context context) {
        super(context);
    }

    public MapOilAdapter(Context context, List<OilStationBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getBodyLayoutResource(OilStationBean data, int position) {
        return R.layout.adapter_oil_station_list;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, OilStationBean item, int position) {
        TextView tv_name = ((TextView) holder.getView(R.id.tv_name));
        tv_name.setText(item.getName());//油站名称
        ((TextView) holder.getView(R.id.tv_address)).setText(item.getAddress());//油站地址
        ((TextView) holder.getView(R.id.tv_distance)).setText(item.getDistance());//与油站距离
        TextView tv_oil_type_bg = (TextView) holder.getView(R.id.tv_oil_type_bg);
        tv_oil_type_bg.setText(item.getStationtypename());//油站类型
        ((TextView) holder.getView(R.id.tv_oil_price)).setText(SpannableStringFactory.jointStringSize(item.getPrice(), "/L起", "", 0.6f));//油品价格
        final ImageView iv_oil_station_bg = (ImageView) holder.getView(R.id.iv_oil_station_bg);
        String photourl = item.getImg();
        if (!StringUtils.isEmpty(photourl)) {
            // The bitmap is loaded without disk caching, and the overridden setResource wraps it
            // in a RoundedBitmapDrawable with a dp2 corner radius before setting it; a failed load
            // shows mrt.
            GlideApp.with(getContext()).asBitmap().load(photourl).error(R.drawable.mrt).diskCacheStrategy(DiskCacheStrategy.NONE).into(new BitmapImageViewTarget(iv_oil_station_bg) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                    rbd.setCornerRadius(getContext().getResources().getDimension(R.dimen.dp2));
                    iv_oil_station_bg.setImageDrawable(rbd);
                }
            });
        } else {
            // Clearing the view cancels any load still pending from this recycled row's earlier
            // station, so a late bitmap cannot overwrite the placeholder set next.
            GlideApp.with(getContext()).clear(iv_oil_station_bg);
            iv_oil_station_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mrt));
        }

        TextView tv_support_type1 = (TextView) holder.getView(R.id.tv_support_type1);
        TextView tv_support_type2 = (TextView) holder.getView(R.id.tv_support_type2);
        // The two type badges get complementary radius arrays, dp2 in slots 0 and 2 for the first
        // and in slots 1 and 3 for the second, over the same translucent dark fill.
        tv_support_type1.setBackground(DrawableUtil.getDrawable(new float[]{getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), 0}, Color.parseColor("#88000000")));
        tv_support_type2.setBackground(DrawableUtil.getDrawable(new float[]{0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp2)}, Color.parseColor("#88000000")));
        List<String> oiltypeList = item.getOiltypeList();
        // With one type only the first badge shows; with two or more the first two show and the
        // rest are dropped; with an empty list both are hidden. A null list leaves the badges
        // unchanged.
        if (oiltypeList != null) {
            if (oiltypeList.size() == 1) {
                tv_support_type1.setVisibility(View.VISIBLE);
                tv_support_type2.setVisibility(View.GONE);
                tv_support_type1.setText(oiltypeList.get(0));
            } else if (oiltypeList.size() > 1) {
                tv_support_type1.setVisibility(View.VISIBLE);
                tv_support_type2.setVisibility(View.VISIBLE);
                tv_support_type1.setText(oiltypeList.get(0));//油品类型
                tv_support_type2.setText(oiltypeList.get(1));//油品类型
            } else {
                tv_support_type1.setVisibility(View.GONE);
                tv_support_type2.setVisibility(View.GONE);
            }
        }

        TextView tv_oil_station_bg = (TextView) holder.getView(R.id.tv_oil_station_bg);
        // Status 1 hides the overlay; status 2 shows it with its background alpha set to 115 out
        // of 255.
        if (item.getStatus() == 1) {
            tv_oil_station_bg.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
            tv_oil_station_bg.setVisibility(View.VISIBLE);
            tv_oil_station_bg.getBackground().setAlpha(115);
        }

        //活动标签
        FlexboxLayout fbl_activity_planning = (FlexboxLayout) holder.getView(R.id.fbl_activity_planning);
        String servicejson = item.getServicejson();
        // Labels use INVISIBLE rather than GONE, so a row without labels keeps the same height as
        // one with labels.
        if (TextUtils.isEmpty(servicejson)) {
            fbl_activity_planning.setVisibility(View.INVISIBLE);
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so a JSON array of
            // two objects becomes a list of two OilStationLabelEntity; text that is not valid JSON
            // makes fromJson throw.
            List<OilStationLabelEntity> oilStationLabelEntityList = gson.fromJson(servicejson, new TypeToken<List<OilStationLabelEntity>>() {
            }.getType());
            if (oilStationLabelEntityList == null || oilStationLabelEntityList.isEmpty()) {
                fbl_activity_planning.setVisibility(View.INVISIBLE);
            } else {
                // The container is emptied first because the row view is reused; without this,
                // labels from earlier stations would pile up.
                fbl_activity_planning.removeAllViews();
                fbl_activity_planning.setVisibility(View.VISIBLE);
                for (int i = 0; i < oilStationLabelEntityList.size(); i++) {
                    OilStationLabelEntity oilStationLabelEntity = oilStationLabelEntityList.get(i);
                    fbl_activity_planning.addView(ViewUtil.addTextView(getContext(), oilStationLabelEntity));
                }
            }
        }

        View tv_go_navigation = holder.getView(R.id.tv_go_navigation);
        // The navigation button is shown on every row with a white fill and a dp1 stroke in the
        // theme colour.
        tv_go_navigation.setVisibility(View.VISIBLE);
        tv_go_navigation.setBackground(DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), Color.WHITE, getContext().getResources().getDimensionPixelOffset(R.dimen.dp1), ContextCompat.getColor(getContext(), R.color.app_new_theme_color)));
        tv_go_navigation.setOnClickListener(v -> {
        });

        ImageView iv_line1 = (ImageView) holder.getView(R.id.iv_line1);
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp12);
        // The divider is inset by dp12 on both sides.
        iv_line1.setPaddingRelative(padding, 0, padding, 0);

        View cl_item = holder.getView(R.id.cl_item);
        int radiusSize = getContext().getResources().getDimensionPixelOffset(R.dimen.dp2);
        // Corner shaping by index: with three items, row 0 rounds its top corners, row 1 stays
        // square and row 2 rounds its bottom corners with no divider; a single item rounds all
        // four corners and hides the divider.
        if (position == 0) {
            if (mDataList.size() == 1) {
                cl_item.setBackground(DrawableUtil.getDrawable(new float[]{radiusSize, radiusSize, radiusSize, radiusSize}, Color.WHITE));
                iv_line1.setVisibility(View.GONE);
            } else {
                iv_line1.setVisibility(View.VISIBLE);
                cl_item.setBackground(DrawableUtil.getDrawable(new float[]{radiusSize, radiusSize, 0, 0}, Color.WHITE));
            }
        } else if (position == mDataList.size() - 1) {
            cl_item.setBackground(DrawableUtil.getDrawable(new float[]{0, 0, radiusSize, radiusSize}, Color.WHITE));
            iv_line1.setVisibility(View.GONE);
        } else {
            iv_line1.setVisibility(View.VISIBLE);
            cl_item.setBackground(DrawableUtil.getDrawable(new float[]{0, 0, 0, 0}, Color.WHITE));
        }

        cl_item.setOnClickListener(v -> {
            // The cast requires the adapter to be built with an Activity context; any other
            // context throws ClassCastException on tap.
            getContext().startActivity(OilStationDetailActivity.newIntent((Activity) getContext(), item.getStjid(), item.getDistance()));
        });
    }
}
