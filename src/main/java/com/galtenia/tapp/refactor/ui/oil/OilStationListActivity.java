/*
 * Shows a filterable, paged list of fuel stations. Five header tabs (area, fuel grade, brand,
 * station type, sort order) each open one panel inside a shared frame, with a cover view that
 * dismisses them. Picking a value in a panel writes it into the tab text or a field, closes the
 * frame and calls mPresenter.refresh(true). The view getters turn that UI state back into request
 * values such as province or area id, brand id, highway flag and sort flag. Results arrive through
 * setRefreshData and setLoadmoreData, and a search string sent back over EventBus by the search
 * screen also triggers a refresh.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonHFRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IOilStationList;
import com.galtenia.tapp.refactor.network.mvp.presenter.OilStationListPresenter;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.MapGoNavi;
import com.galtenia.tapp.refactor.util.NaviCallback;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.refactor.widget.MultiChooseBrandPop;
import com.galtenia.tapp.refactor.widget.OilStationFilterType;
import com.galtenia.tapp.refactor.widget.OilTypeSelectView;
import com.galtenia.tapp.refactor.widget.RadiusBackgroundSpan;
import com.galtenia.tapp.refactor.widget.TwoLevelLinkageView;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.ui.driver.utils.DpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：油站列表界面
 */

public class OilStationListActivity extends BaseRefreshActivity<IOilStationList.IPresenter>
        implements IOilStationList.IView, View.OnClickListener, OilTypeSelectView.OnLayoutListener, TwoLevelLinkageView.GetAreaListener, MultiChooseBrandPop.OnSelectListener {
    /**
     * Container that holds all five filter panels; hiding it hides whichever panel is open, even
     * if that panel's own visibility is still VISIBLE.
     */
    private FrameLayout mFrame;
    private ImageView mIvReturn, ivLocation, ivLjgh;

    /**
     * Overlay inside the filter area; a tap on it closes any open panel and clears every tab's
     * selected state (see the view_cover case in onClick).
     */
    private View mViewCover;
    private TextView mTvSearch;
    private TextView mTvCollect;
    private TextView mTvArea, mTvOilType, mTvOilBrand, mTvOilstationType, mTvPriceDistance;
    private LinearLayout mLlArea, mLlOilType, mLlOilBrand, mLlOilstationType, mLlPriceDistance;
    private OilTypeSelectView mViewOilType;
    private TwoLevelLinkageView mViewArea;
    private MultiChooseBrandPop mViewBrand;
    private OilStationFilterType mViewOilstationType, mViewDisPrice;
    /**
     * Fuel grade lists delivered by queryAllOilsType2View. While empty, a tap on the fuel grade
     * tab loads them instead of opening the panel, so the lists are fetched at most until one
     * non-empty result arrives.
     */
    private Map<String, List<OilsTypeBean>> map = new HashMap<>();
    /**
     * Together with areaId, decides which of getProvinceId and getAreaId carries the id. The other
     * one returns "". At start the request therefore sends province id "100000" and an empty area
     * id.
     */
    boolean isProvince = true;
    String areaId = "100000";
    /**
     * Brand id set by selectBrand and returned by getType; stays "" until a brand is picked.
     */
    String id = "";

    @Override
    protected IOilStationList.IPresenter createPresenter() {
        // The presenter gets this activity as its view, so it can call back into the IView methods
        // below.
        return new OilStationListPresenter(this);
    }

    @Override
    public void initViews() {
        // Base setup runs first; the view lookups below depend on the layout chosen by
        // bindLayoutId.
        super.initViews();
        //查询控件
        mIvReturn = findViewById(R.id.iv_return);
        mTvSearch = findViewById(R.id.et_search);
        ivLocation = findViewById(R.id.iv_location);
        mTvArea = findViewById(R.id.tv_area);
        mLlArea = findViewById(R.id.ll_area);
        mTvOilType = findViewById(R.id.tv_oil_type);
        mLlOilType = findViewById(R.id.ll_oil_type);
        mTvOilBrand = findViewById(R.id.tv_oil_brand);
        mLlOilBrand = findViewById(R.id.ll_oil_brand);
        mTvOilstationType = findViewById(R.id.tv_oilstation_type);
        mLlOilstationType = findViewById(R.id.ll_oilstation_type);
        mTvPriceDistance = findViewById(R.id.tv_price_distance);
        mLlPriceDistance = findViewById(R.id.ll_price_distance);
        mViewCover = findViewById(R.id.view_cover);
        mViewArea = findViewById(R.id.view_area);
        mFrame = findViewById(R.id.frame);
        mViewOilType = findViewById(R.id.view_oil_type);
        mViewBrand = findViewById(R.id.view_brand);
        mViewOilstationType = findViewById(R.id.view_oilstation_type);
        mViewDisPrice = findViewById(R.id.view_dis_price);
        mTvCollect = findViewById(R.id.tv_collect);

        // The location, route and collect buttons only open other screens; the five tab rows and
        // the cover drive the panel toggling in onClick.
        ivLocation.setOnClickListener(this);
        ivLjgh = findViewById(R.id.iv_ljgh);
        ivLjgh.setOnClickListener(this);

        mLlArea.setOnClickListener(this);
        mLlOilType.setOnClickListener(this);
        mLlOilBrand.setOnClickListener(this);
        mLlOilstationType.setOnClickListener(this);
        mLlPriceDistance.setOnClickListener(this);
        mViewCover.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        // Panel callbacks arrive in onOilsSelect, getAreaData and selectBrand, and each of them
        // closes the frame and refreshes.
        mViewOilType.setOnLayoutListener(this);
        mViewArea.setGetAreaListener(this);
        mViewBrand.setOnSelectListener(this);
        // The station type and sort panels take fixed string lists, so they are filled here rather
        // than loaded.
        initOilStationView();
        initPriceDisView();


    }

    //油站类型初始化指控件
    private void initOilStationView() {
        // The options come from getOilStationType. The picked string is stored only as the tab
        // text, and getIshighway reads it back with contains checks.
        mViewOilstationType.updateData(getOilStationType());
        mViewOilstationType.setGetStrListener(s -> {
            mTvOilstationType.setText(s);
            mTvOilstationType.setSelected(false);
            // Refresh runs after setText so the presenter sees the new tab text through
            // getIshighway.
            mPresenter.refresh(true);
            mFrame.setVisibility(View.GONE);
        });
    }


    //初始化价格/距离
    private void initPriceDisView() {
        // The options come from getDis. getIslowprice compares the tab text against these exact
        // strings, so renaming an option here also changes what getIslowprice returns.
        mViewDisPrice.updateData(getDis());
        mViewDisPrice.setGetStrListener(s -> {
            mTvPriceDistance.setText(s);
            mTvPriceDistance.setSelected(false);
            // Refresh runs after setText so getIslowprice already returns "0" or "1" for the new
            // choice.
            mPresenter.refresh(true);
            mFrame.setVisibility(View.GONE);
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // The back button gets no setOnClickListener in initViews, so its iv_return case in
        // onClick relies on this registration with this activity as the listener.
        ViewUtil.noRepeatedClick(this, mIvReturn, this);
        ViewUtil.noRepeatedClick(this, mTvSearch, this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // The layout manager must be set before setRefreshData attaches the first adapter. The
        // null check matches the null checks in the data callbacks.
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        //获取列表数据
        mPresenter.refresh(true);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {

        // Each tab case follows the same pattern: it toggles its own tab's selected flag and the
        // frame, shows its own panel when opening, and then passes the other four tab/panel pairs
        // through updateView so at most one panel stays visible.
        switch (view.getId()) {
            case R.id.iv_return:
                // Guards against calling finish on an activity that is already finishing or
                // destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
                break;
            case R.id.iv_location:
                Intent intent = new Intent(this, MapViewActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_ljgh:
                Intent intentDest = new Intent(this, MapSearchNewActivity.class);
                startActivity(intentDest);
                break;
            case R.id.tv_collect:
                Intent intentCollect = new Intent(this, OilCollectActivity.class);
                startActivity(intentCollect);
                break;
            case R.id.et_search:
                Intent intent2 = new Intent(OilStationListActivity.this, OilstationSearchActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_area:
                // Closing only hides mFrame and leaves mViewArea VISIBLE inside it; that panel is
                // hidden later, when another tab's case or the cover runs updateView on it.
                if (mTvArea.isSelected()) {
                    mTvArea.setSelected(false);
                    mFrame.setVisibility(View.GONE);
                } else {
                    mTvArea.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewArea.setVisibility(View.VISIBLE);
                }
                updateView(mTvOilType, mViewOilType);
                updateView(mTvOilBrand, mViewBrand);
                updateView(mTvOilstationType, mViewOilstationType);
                updateView(mTvPriceDistance, mViewDisPrice);
                break;
            case R.id.ll_oil_type:
                // If no fuel grades have been loaded, the tap is turned into a query.
                // queryAllOilsType2View then does the open/close toggle itself, so break skips the
                // toggle here to avoid running it twice.
                if (map.isEmpty()) {
                    mPresenter.queryAllOilsType();
                    break;
                }
                if (mTvOilType.isSelected()) {
                    mFrame.setVisibility(View.GONE);
                    mTvOilType.setSelected(false);
                } else {
                    mTvOilType.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewOilType.setVisibility(View.VISIBLE);
                }
                updateView(mTvArea, mViewArea);
                updateView(mTvOilBrand, mViewBrand);
                updateView(mTvOilstationType, mViewOilstationType);
                updateView(mTvPriceDistance, mViewDisPrice);
                break;
            case R.id.ll_oil_brand:
                if (mTvOilBrand.isSelected()) {
                    mTvOilBrand.setSelected(false);
                    mFrame.setVisibility(View.GONE);
                } else {
                    mTvOilBrand.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewBrand.setVisibility(View.VISIBLE);
                }
                updateView(mTvArea, mViewArea);
                updateView(mTvOilType, mViewOilType);
                updateView(mTvOilstationType, mViewOilstationType);
                updateView(mTvPriceDistance, mViewDisPrice);
                break;
            case R.id.ll_oilstation_type:
                if (mTvOilstationType.isSelected()) {
                    mTvOilstationType.setSelected(false);
                    mFrame.setVisibility(View.GONE);
                } else {
                    mTvOilstationType.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewOilstationType.setVisibility(View.VISIBLE);
                }
                updateView(mTvArea, mViewArea);
                updateView(mTvOilType, mViewOilType);
                updateView(mTvOilBrand, mViewBrand);
                updateView(mTvPriceDistance, mViewDisPrice);
                break;
            case R.id.ll_price_distance:
                if (mTvPriceDistance.isSelected()) {
                    mTvPriceDistance.setSelected(false);
                    mFrame.setVisibility(View.GONE);
                } else {
                    mTvPriceDistance.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewDisPrice.setVisibility(View.VISIBLE);
                }
                updateView(mTvArea, mViewArea);
                updateView(mTvOilType, mViewOilType);
                updateView(mTvOilBrand, mViewBrand);
                updateView(mTvOilstationType, mViewOilstationType);
                break;
            case R.id.view_cover:
                // Acts only if some panel is showing; a tap on the cover with every panel hidden
                // does nothing.
                if (mViewArea.getVisibility() == View.VISIBLE || mViewOilType.getVisibility() == View.VISIBLE ||
                        mViewBrand.getVisibility() == View.VISIBLE || mViewOilstationType.getVisibility() == View.VISIBLE ||
                        mViewDisPrice.getVisibility() == View.VISIBLE) {
                    mFrame.setVisibility(View.GONE);
                    updateView(mTvArea, mViewArea);
                    updateView(mTvOilType, mViewOilType);
                    updateView(mTvOilBrand, mViewBrand);
                    updateView(mTvOilstationType, mViewOilstationType);
                    updateView(mTvPriceDistance, mViewDisPrice);
                }

                break;
        }
    }

    /**
     * Resets one tab/panel pair. Both helpers only change state that is set, so calling this on an
     * already closed pair does nothing.
     */
    private void updateView(TextView textView, View view) {
        unSelect(textView);
        ViewIsShow(view);
    }

    private void unSelect(TextView textView) {
        if (textView.isSelected()) {
            textView.setSelected(false);
        }

    }

    private void ViewIsShow(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Only the grade name is kept, as the tab text that getTvOilsSelect returns. The id argument
     * is not stored and does not affect the brand id field.
     */
    @Override
    public void onOilsSelect(String id, String typeName) {
        mTvOilType.setText(typeName);
        unSelect(mTvOilType);
        mFrame.setVisibility(View.GONE);
        mPresenter.refresh(true);

    }

    @Override
    public String getTvOilsSelect() {
        // The fuel grade filter is read straight from the tab text, so the request value is
        // whatever label the panel passed to onOilsSelect.
        return mTvOilType.getText().toString().trim();
    }

    @Override
    public String getEtSearchStation() {
        // The search box text is set by onEventMainThread when the search screen returns.
        return mTvSearch.getText().toString().trim();
    }

    @Override
    public String getProvinceId() {
        // With isProvince true and areaId "100000", this returns "100000" and getAreaId returns
        // "". After a city pick (isProvince false) the two swap roles.
        return isProvince ? areaId : "";
    }

    @Override
    public String getAreaId() {
        return !isProvince ? areaId : "";
    }


    @Override
    public String getType() {
        // Brand id from selectBrand, or "" if no brand has been chosen.
        return id;
    }

    //获取所有油品类型回调
    @Override
    public void queryAllOilsType2View(Map<String, List<OilsTypeBean>> maps) {
        // Keeping the result makes later taps on the fuel grade tab skip the query. An empty
        // result leaves the map empty, so the next tap queries again.
        map = maps;
        if (mViewOilType != null) {
            mViewOilType.updateData(maps, false);
            // Repeats the ll_oil_type toggle, so the panel opens as soon as the data that the
            // first tap requested arrives.
            if (mTvOilType.isSelected()) {
                mFrame.setVisibility(View.GONE);
                mTvOilType.setSelected(false);
            } else {
                mTvOilType.setSelected(true);
                mFrame.setVisibility(View.VISIBLE);
                mViewOilType.setVisibility(View.VISIBLE);
            }
            updateView(mTvArea, mViewArea);
            updateView(mTvOilBrand, mViewBrand);
            updateView(mTvOilstationType, mViewOilstationType);
            updateView(mTvPriceDistance, mViewDisPrice);
        }
    }

    @Override
    public void setRefreshData(List<OilStationBean> datas) {
        // The first result creates the adapter, and later refreshes replace its list in place,
        // which keeps the RecyclerView bound to one adapter instance.
        if (mRecyclerView != null) {
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(initAdapter(datas));
            } else {
                CommonRVAdapter adapter = (CommonRVAdapter) mRecyclerView.getAdapter();
                adapter.setDataList(datas);
            }
        }
    }

    @Override
    public void setLoadmoreData(List<OilStationBean> datas) {
        // Appending needs an existing adapter; a load-more result that arrives before the first
        // refresh is not shown.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            CommonRVAdapter adapter = (CommonRVAdapter) mRecyclerView.getAdapter();
            adapter.addAll(datas);
        }
    }


    /**
     * Body-only adapter: header and footer layouts are 0 and the head item is "", so each row
     * binds one OilStationBean.
     */
    private CommonHFRVAdapter<String, OilStationBean> initAdapter(List<OilStationBean> datas) {
        return new CommonHFRVAdapter<String, OilStationBean>(OilStationListActivity.this, datas, "") {
            @Override
            protected int getHeadLayoutResource() {
                return 0;
            }

            @Override
            protected void bindHeadData(ViewHolder viewHolder, String head) {

            }

            @Override
            protected int getBodyLayoutResource(OilStationBean bean, int position) {
                return R.layout.item_oil_station_list;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, OilStationBean bean, int position) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                TextView tvDistance = (TextView) holder.getView(R.id.tv_distance);
                TextView tvOilTypeName = (TextView) holder.getView(R.id.tv_oil_type_bg);
                TextView tvOilPrice = (TextView) holder.getView(R.id.tv_oil_price);
                //油品优惠模块
                LinearLayout llOilOffer = (LinearLayout) holder.getView(R.id.ll_oil_type_detail);
                // Rows are recycled, so the previous station's price lines are cleared before new
                // ones are added.
                llOilOffer.removeAllViews();

                ForegroundColorSpan fcs1 = new ForegroundColorSpan(OilStationListActivity.this.getResources().getColor(R.color.gray33));
                ForegroundColorSpan fcs2 = new ForegroundColorSpan(OilStationListActivity.this.getResources().getColor(R.color.c_00CD79));
                ForegroundColorSpan fcs3 = new ForegroundColorSpan(OilStationListActivity.this.getResources().getColor(R.color.white));
                AbsoluteSizeSpan a24 = new AbsoluteSizeSpan(24);
                AbsoluteSizeSpan a40 = new AbsoluteSizeSpan(40);
                BackgroundColorSpan span1 = new BackgroundColorSpan(Color.parseColor("#FB4860"));//背景颜色
                //油品优惠模块
                List<OilStationBean.OiltypelistBean> oiltypelist = bean.getOiltypelist();
                //将集合中所有的油品根据油品类型进行分组
                Map<String, List<OilStationBean.OiltypelistBean>> dataMap = new HashMap<>();
                // Groups entries by fuel grade name, so one line is shown per grade. A station
                // with no entries gets no price lines.
                if (oiltypelist != null && !oiltypelist.isEmpty()) {
                    for (OilStationBean.OiltypelistBean oilsBean : oiltypelist) {
                        String oiltypecall = oilsBean.getOiltypecall();
                        if (!dataMap.containsKey(oiltypecall)) {
                            List<OilStationBean.OiltypelistBean> list = new ArrayList<>();
                            list.add(oilsBean);
                            dataMap.put(oiltypecall, list);
                        } else {
                            List<OilStationBean.OiltypelistBean> list = dataMap.get(oiltypecall);
                            list.add(oilsBean);
                        }
                    }

                    // Each group is sorted in place by ascending priceX, so index 0 holds its
                    // cheapest entry.
                    Set<Map.Entry<String, List<OilStationBean.OiltypelistBean>>> set = dataMap.entrySet();
                    for (Map.Entry<String, List<OilStationBean.OiltypelistBean>> oilMap : set) {
                        //按价格从低到高排序
                        Collections.sort(oilMap.getValue(), new Comparator<OilStationBean.OiltypelistBean>() {
                            @Override
                            public int compare(OilStationBean.OiltypelistBean o1, OilStationBean.OiltypelistBean o2) {
                                return Double.compare(o1.getPriceX(), o2.getPriceX());
                            }
                        });
                        // Both the starting price and the per-litre discount come from that
                        // cheapest entry, not from the largest discount in the group.
                        double mDoublePriceX = oilMap.getValue().get(0).getPriceX();//起价
                        double returnCash = oilMap.getValue().get(0).getAccountPrice();//直降金额
                        String OilTypeName = StringUtils.isEmetyString(oilMap.getValue().get(0).getOiltypecall());
                        String rmbText = OilStationListActivity.this.getResources().getString(R.string.rmb);
                        String priceText = String.valueOf(mDoublePriceX);
                        SpannableStringBuilder mSpStr = new SpannableStringBuilder();
                        // Line layout: grade name, four spaces, currency text, price and "/L起",
                        // plus an optional discount part added below.
                        mSpStr.append(OilTypeName).append("    ");
                        mSpStr.append(rmbText + priceText + "/L起");
                        mSpStr.setSpan(fcs1, 0, OilTypeName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // Example: with name "92#" (3 chars), a one-character currency text and
                        // price 6.5 ("6.5", 3 chars), the price span runs from 3+4=7 to
                        // 7+1+3+3=14, covering the currency, the price and "/L起".
                        int priceSpanStart = OilTypeName.length() + 4;
                        int priceSpanEnd = OilTypeName.length() + 4 + rmbText.length() + priceText.length() + 3;
                        mSpStr.setSpan(fcs2, priceSpanStart, priceSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        String textBeforePrice = OilTypeName + "    " + rmbText;
                        String textThroughPrice = OilTypeName + "    " + rmbText + priceText;
                        // The large size applies only to the digits. In the example it starts at
                        // 3+4+1=8 and ends at 8+3=11.
                        mSpStr.setSpan(a40, textBeforePrice.length(), textThroughPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // The discount part is added only for a positive amount, e.g. 0.5 gives
                        // "直降0.5元/L".
                        if (returnCash > 0) {
                            String discountText = "直降" + returnCash + "元" + "/L";
                            mSpStr.append("    ").append(discountText);
                            // The discount part starts after name, spaces, price, "/L起" and four
                            // more spaces, which is the builder's length before the discount was
                            // appended. In the example that is 11+3+4=18.
                            int discountSpanStart = (textThroughPrice + "/L" + "起" + "    ").length();
                            int discountSpanEnd = mSpStr.length();
                            mSpStr.setSpan(new RadiusBackgroundSpan(Color.parseColor("#FB4860"), Color.WHITE), discountSpanStart, discountSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        // One TextView per grade group. The grades come from a HashMap, so their
                        // order down the row is not fixed.
                        TextView textView = new TextView(mContext);
                        textView.setText(mSpStr);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        textView.setTextSize(12);
                        textView.setPadding(0, 0, 0, com.galtenia.tapp.ui.driver.utils.DpUtil.dip2px(5));
                        llOilOffer.addView(textView);
                    }
                }

                //最高返现xx积分
                TextView tvRefundIntegral = (TextView) holder.getView(R.id.tv_oil_discounts);
                // Shown only for a positive value, formatted to two decimals; for example 3.5
                // shows as "3.50".
                double highestReturnIntegral = bean.getHighestReturnIntegral();
                if (highestReturnIntegral > 0) {
                    tvRefundIntegral.setVisibility(View.VISIBLE);
                    tvRefundIntegral.setText("实付100元最高返" + String.format("%.2f", highestReturnIntegral) + "积分，积分可用于加油");
                } else {
                    tvRefundIntegral.setVisibility(View.GONE);
                }

                CircleImageView ivStationPic = (CircleImageView) holder.getView(R.id.iv_oil_station_bg);
                ImageView tvNavi = (ImageView) holder.getView(R.id.tv_go_navigation);
                //加载网络图片
                String photourl = bean.getPhotourl();
                // The station photo skips the disk cache and falls back to R.drawable.mrt on
                // error.
                if (!StringUtils.isEmpty(photourl)) {
                    GlideApp.with(getContext())
                            .asBitmap()
                            .load(photourl)
                            .error(R.drawable.mrt)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(ivStationPic);
                } else {
                    // Clearing first cancels any load still pending from the recycled holder, so
                    // it cannot later replace the default image set next.
                    GlideApp.with(getContext()).clear(ivStationPic);
                    ivStationPic.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.oil_imag_jyz));
                }

                //高速类型
                TextView tv_highway_type = (TextView) holder.getView(R.id.tv_highway_type);

                // A rounded background for the highway label; the label is hidden when the station
                // has no highway text.
                Drawable mDrawable = DrawableUtil.getDrawable(DpUtil.dip2px(9), Color.parseColor("#FFF5EA"));
                //设置背景
                tv_highway_type.setBackground(mDrawable);
                //设置文字和大小
                tv_highway_type.setPadding(DpUtil.dip2px(7), DpUtil.dip2px(2), DpUtil.dip2px(7), DpUtil.dip2px(2));
                tv_highway_type.setText(bean.getHighwaylist());
                tv_highway_type.setVisibility(TextUtils.isEmpty(bean.getHighwaylist()) ? View.GONE : View.VISIBLE);

                tv_name.setText(bean.getName());
                tv_address.setText(bean.getAddress());
                tvDistance.setText(bean.getDistance());
                tvOilTypeName.setText(bean.getStationtypename());

                // The start point is the last location stored in shared preferences under
                // "latitude" and "longitude" (0,0 if none). The end point is built from the
                // station's string coordinates parsed with Double.valueOf, and both go to
                // MapGoNavi.goGDNavi.
                tvNavi.setOnClickListener(view -> {
                    Float Flatitude = utils_sp.get("latitude", (float) 0);
                    double latitude = Flatitude.doubleValue();
                    Float Flongitude = utils_sp.get("longitude", (float) 0);
                    double longitude = Flongitude.doubleValue();
                    Poi start = new Poi("", new LatLng(latitude, longitude), "");
                    Poi end = new Poi(StringUtils.isEmetyString(bean.getAddress()), new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongtitude())), "");
                    MapGoNavi.goGDNavi(OilStationListActivity.this.getApplicationContext(), start, end, new NaviCallback());
                });
                // Tapping the row opens the station detail with the station's tjid and the
                // distance text shown in the list.
                holder.getView(R.id.cl_item).setOnClickListener(view ->
                        OilStationListActivity.this.startActivity(OilStationDetailActivity.newIntent(OilStationListActivity.this
                                , bean.getTjid(), bean.getDistance())));
            }

            @Override
            protected int getFooterLayoutResource() {
                return 0;
            }

            @Override
            protected void bindFooterData(ViewHolder viewHolder, String s) {

            }

        };
    }


    //油品优惠项单独按返利进行排序
    private List<OilStationBean.OiltypelistBean> getOilStationPriceBeanList(List<OilStationBean.OiltypelistBean> oilStationPriceBeanList) {
        // Sorts the given list in place by getHundredback parsed as a double, ascending, and
        // returns that same list.
        Collections.sort(oilStationPriceBeanList, new Comparator<OilStationBean.OiltypelistBean>() {
            @Override
            public int compare(OilStationBean.OiltypelistBean o1, OilStationBean.OiltypelistBean o2) {
                return Double.compare(Double.valueOf(o1.getHundredback()), Double.valueOf(o2.getHundredback()));
            }
        });
        return oilStationPriceBeanList;
    }

    @Override
    public void getAreaData(boolean isProvince, String areaName, String areaId) {
        mTvArea.setText(areaName);
        this.isProvince = isProvince;
        this.areaId = areaId;
        unSelect(mTvArea);
        mFrame.setVisibility(View.GONE);
        mPresenter.refresh(true);
    }

    @Override
    public void selectBrand(String strId, String strName) {
        unSelect(mTvOilBrand);
        mFrame.setVisibility(View.GONE);
        mTvOilBrand.setText(strName);
        id = strId;
        mPresenter.refresh(true);

    }

    /**
     * The first entry, "全部", contains neither keyword, so getIshighway maps it to "".
     */
    private List<String> getOilStationType() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("高速油站");
        list.add("线下油站");
        return list;

    }

    @Override
    public String getIshighway() {
        // Maps the tab text to a highway flag: text containing "高速" gives "1", text containing
        // "线下" gives "0", and anything else, such as "全部" or the initial tab label, gives "".
        String type = mTvOilstationType.getText().toString().trim();
        if (type.contains("高速")) {
            return "1";
        } else if (type.contains("线下")) {
            return "0";
        } else {
            return "";
        }

    }

    @Override
    public String getIslowprice() {
        // Exact match against the getDis options: "距离最近" gives "0", "价格最低" gives "1", and any
        // other text, such as the initial label, gives "".
        String price = mTvPriceDistance.getText().toString().trim();
        if ("距离最近".equals(price)) {
            return "0";
        } else if ("价格最低".equals(price)) {
            return "1";
        } else {
            return "";
        }
    }

    private List<String> getDis() {
        List<String> list = new ArrayList<>();
        list.add("距离最近");
        list.add("价格最低");
        return list;
    }

    //------------------------------------- event bus -----------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Reacts only to events tagged for OilstationSearchActivity. The text under "search_text"
        // goes into the search box, where getEtSearchStation reads it during the refresh.
        if (FastUtil.isItTAG(event, OilstationSearchActivity.class)) {
            String strSearch = event.getBundle().getString("search_text");
            mTvSearch.setText(strSearch);
            mPresenter.refresh(true);
        }
    }

    @Override
    public int bindLayoutId() {
        // Layout inflated by the base activity; every findViewById in initViews expects its ids.
        return R.layout.activity_oil_station_list;
    }

    @Override
    public boolean isExistEventBus() {
        // Returns true to mark this screen as using EventBus, which the @Subscribe method above
        // depends on.
        return true;
    }

    @Override
    protected boolean isExistHead() {
        // Returns false, so the base activity is told this screen has no head.
        return false;
    }
}
