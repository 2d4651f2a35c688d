/*
 * Binds one oil-station row in item_oilstation from an OilStationInfo.ListBean: service status,
 * name, type, address, a rounded photo, a flex row of tag and service labels, the starting price,
 * an optional activity icon, and the distance in km. The labels and the activity link arrive as
 * JSON-array strings that convert() parses on each bind with Gson into scratch lists kept on the
 * adapter. Glide loads every image asynchronously into views that RecyclerView may recycle. Each
 * branch sets visibility explicitly, so a reused row does not keep the previous station's state.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galtenia.tapp.R;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.ShapeUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.map.Arith;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationAdvEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationInfo;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationLabelEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationTagEntity;
import com.galtenia.tapp.ui.driver.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class OilStationAdapter extends BaseQuickAdapter<OilStationInfo.ListBean, BaseViewHolder> {
    private Context context;
    private JsonParser jsonParser;
    /**
     * Scratch lists that every row shares; convert() clears them before it refills them, so they
     * only hold the entities of the row bound most recently.
     */
    private List<OilStationLabelEntity> labelEntities;
    private List<OilStationTagEntity> tagEntities;
    private List<OilStationAdvEntity> advEntities;

    public OilStationAdapter(Context context) {
        super(R.layout.item_oilstation);
        this.context = context;
        jsonParser = new JsonParser();
        labelEntities = new ArrayList<>();
        tagEntities = new ArrayList<>();
        advEntities = new ArrayList<>();
    }


    @Override
    protected void convert(BaseViewHolder helper, OilStationInfo.ListBean item) {
        int status = item.getStatus();
        TextView tvStationSuspension = (TextView) helper.getView(R.id.tv_station_suspension);
        // Status 1 hides the suspension badge and status 2 shows it; any other status leaves the
        // badge as the recycled row had it.
        if (status == 1) {//正常状态
            tvStationSuspension.setVisibility(View.GONE);
        } else if (status == 2) {//暂停服务
            tvStationSuspension.setVisibility(View.VISIBLE);
            Drawable background = tvStationSuspension.getBackground();
            // Alpha 115 of 255 makes the badge background about 45% opaque; the station-type
            // background below uses the same value.
            background.setAlpha(115);
        }
//        服务区名称
        helper.setText(R.id.tv_station_name, StringUtils.isEmetyString(item.getName()));
        TextView tvStationType = (TextView) helper.getView(R.id.tv_station_type);
        tvStationType.getBackground().setAlpha(115);
//        服务区类型
        tvStationType.setText(StringUtils.isEmetyString(item.getTypeString()));
//        详细地址
        helper.setText(R.id.tv_station_address, item.getAddress());
//        图片
        ImageView phote = (ImageView) helper.getView(R.id.image_station_icon);
        String photourl = item.getPhotourl();
        if (!StringUtils.isEmpty(photourl)) {
            GlideApp.with(context)
                    .asBitmap()
                    .load(photourl)
                    .error(R.drawable.mrt)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new BitmapImageViewTarget(phote) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory
                                    .create(context.getResources(), resource);
                            // Replaces Glide's default bitmap set with a drawable rounded to 5 dp
                            // corners.
                            roundedBitmapDrawable.setCornerRadius(DpUtil.dip2px(5));
                            phote.setImageDrawable(roundedBitmapDrawable);
                        }
                    });
        } else {
            // Clearing cancels any load still pending for this ImageView from a previous row, so a
            // late result cannot overwrite the default image.
            GlideApp.with(context).clear(phote);
            phote.setImageDrawable(context.getResources().getDrawable(R.drawable.mrt));
        }

        FlexboxLayout flexboxLayout = (FlexboxLayout) helper.getView(R.id.flex_station_label);
//        标签字段
        String servicejson = item.getServicejson();
        String tagjson = item.getTagjson();
        // INVISIBLE rather than GONE keeps the label row's space, so rows with and without labels
        // stay the same height.
        if (StringUtils.isEmpty(servicejson) && StringUtils.isEmpty(tagjson)) {//若为空
            flexboxLayout.setVisibility(View.INVISIBLE);
        } else {
            JsonArray tagArray = new JsonArray();
            JsonArray serviceArray = new JsonArray();
            // Each non-empty string must be a JSON array. Malformed text or a non-array value makes
            // the parse throw, which stops this row from binding.
            if (!StringUtils.isEmpty(tagjson)) {
                tagArray = jsonParser.parse(tagjson).getAsJsonArray();
            }
            if (!StringUtils.isEmpty(servicejson)) {
                serviceArray = jsonParser.parse(servicejson).getAsJsonArray();
            }
            // Children are removed only in this branch; when both arrays are empty the old labels
            // stay but are hidden by INVISIBLE.
            if (tagArray.size() != 0 || serviceArray.size() != 0) {//json 不为空
                labelEntities.clear();
                tagEntities.clear();
                flexboxLayout.removeAllViews();
                flexboxLayout.setVisibility(View.VISIBLE);
                if (tagArray.size() > 0) {
                    for (JsonElement jsonElement : tagArray) {
                        OilStationTagEntity oilServiceTagEntity = new Gson()
                                .fromJson(jsonElement, OilStationTagEntity.class);
                        tagEntities.add(oilServiceTagEntity);
                    }
                    // Only the first tag becomes an image even when the array holds several; the
                    // others are parsed but not shown.
                    View view = addImageView(tagEntities.get(0));
                    flexboxLayout.addView(view);
                }
                if (serviceArray.size() > 0) {
                    for (JsonElement jsonElement : serviceArray) {
                        OilStationLabelEntity oilServiceLabelEntity = new Gson()
                                .fromJson(jsonElement, OilStationLabelEntity.class);
                        labelEntities.add(oilServiceLabelEntity);
                    }
                    // Every service label gets its own text view, after the tag image if there is
                    // one, because FlexboxLayout keeps the order of addView calls.
                    for (OilStationLabelEntity bean : labelEntities) {
                        flexboxLayout.addView(addTextView(bean));
                    }
                }
            } else {
                flexboxLayout.setVisibility(View.INVISIBLE);
            }
        }

//        价格为空时不显示
        helper.setText(R.id.tv_station_deprice,
                StringUtils.isEmpty(item.getPrice()) ? "" : context.getResources().getString(R.string.rmb) + item.getPrice() + "/L起");
//        链接信息
        ImageView iv_station_link = (ImageView) helper.getView(R.id.iv_station_link);
        String activityjson = item.getActivityjson();
        if (!StringUtils.isEmpty(activityjson)) {
            // activityjson must also be a JSON array; malformed text throws here, just as with the
            // label JSON above.
            JsonArray jsonArray = jsonParser.parse(activityjson).getAsJsonArray();
            if (jsonArray.size() > 0) {
                advEntities.clear();
                iv_station_link.setVisibility(View.VISIBLE);
                for (JsonElement jsonElement : jsonArray) {
                    OilStationAdvEntity linkActivityBean = new Gson()
                            .fromJson(jsonElement, OilStationAdvEntity.class);
                    advEntities.add(linkActivityBean);
                }
                // Only the first activity's icon is shown, and its tap goes through the adapter's
                // child-click callback for this row.
                if (advEntities.size() > 0) {//拿第一个
                    GlideApp.with(context)
                            .load(advEntities.get(0).getIcon())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_station_link);
                    helper.addOnClickListener(R.id.iv_station_link);
                }
            } else {
                iv_station_link.setVisibility(View.GONE);
            }
        } else {
            iv_station_link.setVisibility(View.GONE);
        }

//        距离处理
        if (item.getDistance() == Integer.MAX_VALUE) {
            helper.setText(R.id.tv_station_distance, "0.0km");
        } else {//换算成km
            double distance = item.getDistance();
            // The distance is taken as metres; for example 12345 becomes 12.345 before Arith.round
            // rounds it to two decimal places.
            helper.setText(R.id.tv_station_distance, "约" + Arith.round(distance / 1000, 2) + "km");
        }

    }

    /**
     * Returns an empty ImageView at once and fills it when the bitmap arrives; the view is then
     * sized to the bitmap's pixel width and 15 dp high, and the same icon is loaded again straight
     * into the view.
     */
    private View addImageView(OilStationTagEntity bean) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(context)
                .asBitmap()
                .load(bean.getIcon())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(resource.getWidth(), DpUtil.dip2px(15));
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                        GlideApp.with(context)
                                .load(bean.getIcon())
                                .into(imageView);
                    }
                });


        return imageView;
    }

    /**
     * Shows the tag icon as a left compound drawable with no padding, and sets wrap-content flex
     * layout params only once the drawable has loaded.
     */
    private View addTagView(OilStationTagEntity bean) {
        TextView textView = new TextView(context);
        GlideApp.with(context)
                .asDrawable()
                .load(bean.getIcon())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        textView.setCompoundDrawablePadding(0);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(params);
                    }
                });
        return textView;
    }

    /**
     * Builds one service label sized 10, with 3 dp start and end padding and a white background
     * outlined in the label's colour; Color.parseColor throws IllegalArgumentException if
     * bean.getColor() is not a colour string it can parse.
     */
    private View addTextView(OilStationLabelEntity bean) {
        TextView textView = new TextView(context);
        textView.setText(bean.getText());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(10);
        int value = DpUtil.dip2px(3);
        ViewCompat.setPaddingRelative(textView, value, 0, value, 0);
        textView.setBackground(ShapeUtil
                .getBackgroundDrawable(context.getResources().getColor(R.color.white),
                        Color.parseColor(bean.getColor()), DpUtil.dip2px(0.5f), DpUtil.dip2px(2))
        );
        textView.setTextColor(Color.parseColor(bean.getColor()));
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 5 dp start margin spaces each label away from the item before it in the flex row.
        params.setMargins(DpUtil.dip2px(5), 0, 0, 0);
        textView.setLayoutParams(params);
        return textView;
    }
}
