/*
 * Shows one fuel station's details, loaded by the id in the intent extras, and lets the driver
 * favourite, share, navigate to, call or start refuelling at it. onCreate binds the views, creates
 * the JSON parser and the subscription holder, and starts the detail request. It then sets up the
 * banner and the fuel-type grid. setOilDetailInfo needs the adapter and banner that initView
 * creates, then fills the views and stores the station in item, which the click handlers read and
 * skip while it is null. Favourite, share and real-name requests go into one CompositeSubscription
 * that onDestroy unsubscribes. The station type decides which sections show and where the refuel
 * button leads.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonArray;
import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.ShareEntity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.PersonAuthenInfo;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;
import com.galtenia.tapp.refactor.ui.oil.OilStationListActivity;
import com.galtenia.tapp.refactor.ui.oil.SelfOilingActivity;
import com.galtenia.tapp.refactor.ui.oil.TyOilActivity;
import com.galtenia.tapp.refactor.ui.oil.WjyQRCodeActivity;
import com.galtenia.tapp.refactor.ui.personal_information.IdCardAuthenticationActivity;
import com.galtenia.tapp.refactor.util.MapGoNavi;
import com.galtenia.tapp.refactor.util.NaviCallback;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.toolutils.GlideImageLoader;
import com.galtenia.tapp.toolutils.ShapeUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.WeixinShareManager;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.toolutils.IsWeChatInstalled;
import com.galtenia.tapp.ui.driver.new_oil_activity.AppToolbarActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.adapter.OilTypeAdapter;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationDetailInfo;
import com.galtenia.tapp.ui.driver.utils.DpUtil;
import com.galtenia.tapp.util.DialogUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import util.xgway.utillibrary.ScreenUtils;

public class OilStationDetailActivity extends AppToolbarActivity {
    @BindView(R.id.tv_station_detail_tag)
    TextView tvStationDetailTag;
    @BindView(R.id.tv_station_detail_tag2)
    TextView tvStationDetailTag2;
    @BindView(R.id.tv_station_detail_name)
    TextView tvStationDetailName;
    @BindView(R.id.tv_station_detail_address)
    TextView tvStationDetailAddress;
    @BindView(R.id.tv_station_detail_navi)
    ImageView tvStationDetailNavi;
    @BindView(R.id.tv_station_detail_distance)
    TextView tvStationDetailDistance;
    @BindView(R.id.tv_station_detail_time)
    TextView tvStationDetailTime;
    @BindView(R.id.tv_station_business_hours)
    TextView tvStationBusinessHours;
    @BindView(R.id.iv_station_detail_call)
    ImageView ivStationDetailCall;
    @BindView(R.id.tv_station_detail_service)
    TextView tvStationDetailService;
    @BindView(R.id.cb_collect)
    TextView cbCollect;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.rv_station_detail_oiltype)
    RecyclerView rvStationDetailOiltype;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Banner image URLs, appended to in setOilDetailInfo from photourls, or from photourl when
     * photourls is empty.
     */
    List<String> images = new ArrayList<>();
    private OilTypeAdapter oilTypeAdapter;
    @BindView(R.id.ll_station_active)
    LinearLayout llStationActive;
    @BindView(R.id.tv_wjy_hint)
    TextView tvWjyHint;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.constr_self_support)
    ConstraintLayout constrSelfSupport;
    CommomDialog commomDialog;//实名认证弹窗
    // json解析器
    private com.google.gson.JsonParser jsonParser;
    /** 分享弹窗 **/
    MyDialog shareDialog,sureDialog;
    /**
     * Holds every Rx request this screen starts so onDestroy can cancel them together; it is null
     * from onDestroy on.
     */
    private CompositeSubscription mSubscription = null;
    /**
     * Null until the detail request succeeds; the call, refuel and navigation handlers do nothing
     * while it is null.
     */
    OilStationDetailInfo item;
    public static final String STJID = "stjid";
    public static final String DISTANCE = "dis";



    /**
     * The stjid is reused for the detail, favourite and share requests; the distance string is
     * shown as given and passed on to TyOilActivity.
     */
    public static Intent newIntent(Activity activity, String stjid, String distance) {
        Intent intent = new Intent(activity, OilStationDetailActivity.class);
        intent.putExtra(OilStationDetailActivity.STJID, stjid);
        intent.putExtra(OilStationDetailActivity.DISTANCE, distance);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilstation_detail);
        ButterKnife.bind(this);
        jsonParser = new com.google.gson.JsonParser();
        mSubscription = new CompositeSubscription();
        initData();
        // The request runs only while the key is absent; a failed request stores nothing, so it is
        // tried again the next time this screen opens.
        if (!SPUtils.contains("isrealname")){   //首次请求实名认证状态，后期用本地缓存
            isRealName();
        }
        // initView must finish before a detail response is handled, since setOilDetailInfo uses
        // the adapter and banner it configures.
        initView();
        call();
    }

    /** 请求实名验证状态 **/
    private void isRealName() {
        showProgressDialog("");
        mSubscription.add(RetrofitAPI.getWlhyService().getauthdriverlist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<PersonAuthenInfo>() {
                    @Override
                    protected void onResponse(PersonAuthenInfo personAuthenInfo) {
                        hideProgressDialog();
                        if (personAuthenInfo != null){
                            // Status 2 caches true and any other status caches false; getData() is
                            // dereferenced without a null check, so the response must carry data.
                            if (personAuthenInfo.getData().getRealnamestatus() == 2){
                                SPUtils.put("isrealname", true);
                            }else  SPUtils.put("isrealname", false);
                        }
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {
                        ViewUtil.handlerBaseError(OilStationDetailActivity.this, baseError);
                        hideProgressDialog();
                    }
                }));
    }

    private void initData() {
        showProgressDialog("加载中");
        // The result comes back through one of three callbacks, and each one hides the progress
        // dialog that was shown just above.
        NyManage.getInstance(this).getOilStationDetail(getIntent().getStringExtra(STJID), new JsonCallback<OilStationDetailInfo>() {
            @Override
            public void onSuccess(OilStationDetailInfo bean) {
                OilStationDetailActivity.this.hideProress();
                setOilDetailInfo(bean);
            }

            @Override
            public void onFailure(String error) {
                OilStationDetailActivity.this.hideProress();
                OilStationDetailActivity.this.tip(error);
            }

            @Override
            public void OnNullData(int code, String msg) {
                OilStationDetailActivity.this.hideProress();
                // A code of 0 hides the spinner without a toast; any other code shows the server
                // message.
                if (code != 0) {
                    OilStationDetailActivity.this.tip(msg);
                }
            }
        });

    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses integer division on the screen height in pixels; for example a 1920 px screen gives
        // 1920 / 4 + 10 = 490 px of banner height.
        int height = ScreenUtils.getScreenHeight(App.getAppContext()) / 4+10;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        banner.setLayoutParams(linearParams);
        //设置样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);

        // Four columns, so the station's fuel types wrap into rows of four.
        rvStationDetailOiltype.setLayoutManager(new GridLayoutManager(this, 4));
        oilTypeAdapter = new OilTypeAdapter(this);
        rvStationDetailOiltype.setAdapter(oilTypeAdapter);

        // The selected state stands for "favourited"; it changes only in the success callbacks of
        // addCollect and removeCollect, so a failed request leaves the icon as it was.
        cbCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbCollect.isSelected()) {
                    addCollect(getIntent().getStringExtra(STJID));
                } else {
                    removeCollect(getIntent().getStringExtra(STJID));
                }
            }
        });
    }



    private void call(){
        // Clicks before the details arrive are ignored, since the phone number comes from item.
        ivStationDetailCall.setOnClickListener(v -> {
            if (item != null) {
                DialogUtil.showCallDialog(item.getPhone(),OilStationDetailActivity.this);
            }
        });
    }

    public void setOilDetailInfo(OilStationDetailInfo item) {
        if (null != item) {
            this.item = item;
            // Requires the DISTANCE extra to be present, because equals is called on it. The text
            // is still set when the label is hidden for "约0m".
            if (getIntent().getStringExtra(DISTANCE).equals("约0m")){
                tvStationDetailDistance.setVisibility(View.GONE);
            }else {
                tvStationDetailDistance.setVisibility(View.VISIBLE);
            }
            tvStationDetailDistance.setText(getIntent().getStringExtra(DISTANCE));
            tvStationDetailName.setText(item.getName());
            tvStationDetailAddress.setText(item.getAddress());
            // setHighWay always enables the button, and setYYTag runs afterwards so that status 2
            // can disable it again; swapping the two calls would leave closed stations enabled.
            setHighWay(item.getHighwaylist());
            setYYTag(item.getStatus());
            int stationType = item.getStationtype();
            // Types 2, 3 and 4 show only the hint. Service activity, opening hours and the call
            // icon are filled only for other types, so for these the call icon keeps its layout
            // default.
            if (stationType == 2||stationType == 3||stationType == 4){
                constrSelfSupport.setVisibility(View.GONE);
                tvWjyHint.setVisibility(View.VISIBLE);
            }else {
                tvWjyHint.setVisibility(View.GONE);
                constrSelfSupport.setVisibility(View.VISIBLE);
                setActive(item.getServicejson());
                String servicestime = item.getServicestime();
                String serviceetime = item.getServiceetime();
                // The hours are shown only when both ends are present, for example "08:00--22:00";
                // otherwise the layout text stays.
                if (!StringUtils.isEmpty(servicestime)&&!StringUtils.isEmpty(serviceetime)){
                    tvStationDetailTime.setText(servicestime+"--"+serviceetime);
                }
                if (StringUtils.isEmpty(item.getPhone())) {
                    ivStationDetailCall.setVisibility(View.GONE);
                } else {
                    ivStationDetailCall.setVisibility(View.VISIBLE);
                }
            }
            // A toCollect value of 1 marks the station as already favourited; any other value
            // shows it as not favourited.
            cbCollect.setSelected(item.getToCollect() == 1);
            // The station type is passed to the adapter before the new price list is given to it.
            oilTypeAdapter.setType(stationType);
            oilTypeAdapter.setNewData(item.getOilpricetlist());

            double nTemp = item.getHighestReturnIntegral();//最高积分
            // Shown only for a positive value, rounded to two decimals; for example 3.456 is shown
            // as "3.46".
            if (nTemp > 0){
                mTvHint.setVisibility(View.VISIBLE);
                mTvHint.setText("实付100元最高返"+String.format("%.2f", nTemp)+"积分"
                        + "，积分可用于加油");
            }else mTvHint.setVisibility(View.GONE);

            String photourls = item.getPhotourls();
            // When photourls is empty, the single photourl is used as the one banner image.
            if (StringUtils.isEmpty(photourls)){
                 images.add(item.getPhotourl());
            } else {
                // 设置图片集合
                if (photourls.contains(",http")) {
                    String[] ss = photourls.split(",http");
                    for (int i = 0; i < ss.length; i++) {
                        if (i == 0){
                            images.add(ss[i]);
                        }else images.add("http"+ss[i]);
                    }
                }else {
                    images.add(photourls);
                }
            }
            banner.setImages(images);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }

    }

    /**
     * Sorts the given list in place in ascending order of hundredback parsed as a double, and
     * returns the same list. A value that is null or not numeric makes Double.valueOf throw.
     */
    private List<OilStationDetailInfo.OilpricetlistBean> getOilStationPriceBeanList(List<OilStationDetailInfo.OilpricetlistBean> data) {
        Collections.sort(data, new Comparator<OilStationDetailInfo.OilpricetlistBean>() {
            @Override
            public int compare(OilStationDetailInfo.OilpricetlistBean o1, OilStationDetailInfo.OilpricetlistBean o2) {
                return Double.compare(Double.valueOf(o1.getHundredback()), Double.valueOf(o2.getHundredback()));
            }
        });
        return data;
    }

    /**
     * 油站营业状态
     */
    private void setYYTag(int status) {
        // Statuses other than 1 and 2 leave this null. The tag then loses its background, keeps
        // its layout text, and the button keeps the state that setHighWay gave it.
        GradientDrawable gradientDrawable = null;
        if (status == 1) {
            gradientDrawable = ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.white), getResources().getColor(R.color.c_fb4760), DpUtil.dip2px(0.5f), DpUtil.dip2px(2));
            tvStationDetailTag.setText("营业中");
            btLogin.setEnabled(true);
        } else if (status == 2) {
            gradientDrawable = ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.white), getResources().getColor(R.color.colorTextGray), DpUtil.dip2px(0.5f), DpUtil.dip2px(2));
            tvStationDetailTag.setText("未营业");
            btLogin.setEnabled(false);
        }
        // 5 dp of horizontal and 2 dp of vertical padding, the same as the highway tag, so both
        // tags match.
        int padding = DpUtil.dip2px(5);
        int padding1 = DpUtil.dip2px(2);
        tvStationDetailTag.setPadding(padding, padding1, padding, padding1);
        tvStationDetailTag.setBackground(gradientDrawable);

    }

    /**
     * 高速名称
     */
    private void setHighWay(String str) {
        // Enables unconditionally. setOilDetailInfo calls this before setYYTag, which makes the
        // final decision.
        btLogin.setEnabled(true);
        // A null or empty highway name hides the tag; the background and text are still applied.
        tvStationDetailTag2.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        tvStationDetailTag2.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.white), getResources().getColor(R.color.c_fb4760), DpUtil.dip2px(0.5f), DpUtil.dip2px(2)));
        tvStationDetailTag2.setText(str);
        int padding = DpUtil.dip2px(5);
        int padding1 = DpUtil.dip2px(2);
        tvStationDetailTag2.setPadding(padding, padding1, padding, padding1);

    }

    /**
     * 油站活动
     */
    private void setActive(String activejson) {
        if (!StringUtils.isEmpty(activejson)){
            // activejson must hold a JSON array, since getAsJsonArray throws on any other JSON
            // value. Only the "text" field of the first element is shown.
            JsonArray jsonObject = jsonParser.parse(activejson).getAsJsonArray();
            if (jsonObject != null && jsonObject.size() != 0) {
                llStationActive.setVisibility(View.VISIBLE);
                tvStationDetailService.setText(jsonObject.get(0).getAsJsonObject().get("text").getAsString());
                tvStationDetailService.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.white), getResources().getColor(R.color.c_2276f0), DpUtil.dip2px(0f), DpUtil.dip2px(2)));
                // An alpha of 40 out of 255 makes the blue background faint behind the service
                // text.
                tvStationDetailService.getBackground().setAlpha(40);
            } else {
                llStationActive.setVisibility(View.GONE);
            }
        }else llStationActive.setVisibility(View.GONE);

    }


    /**
     * Adds space on the left and bottom of each grid cell, except that positions 0, 4, 8 and so on
     * (the first column of a 4-wide grid) get no bottom space.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.bottom = 0;
            }
        }
    }

    /**
     * ButterKnife routes clicks on these three views here.
     */
    @OnClick({R.id.bt_login, R.id.iv_share,R.id.tv_station_detail_navi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                if (item == null) {
                    break;
                }
                int stationType = item.getStationtype();
                // Types 2 and 3 open the QR code screen, and type 4 first asks for confirmation.
                // Every other type posts the station as a sticky event under "oilstationinfo"
                // before starting SelfOilingActivity. Because the event is sticky, it still
                // reaches a subscriber that registers after it was posted.
                if (stationType == 2||stationType == 3) {
                    startActivity(WjyQRCodeActivity.newIntent(this,item.getAddress(),item.getName(),stationType));
                } else if (stationType==4){
                    showSureDialog(item);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("oilstationinfo", item);
                    EventBus.getDefault().postSticky(MessageEvent.newInstance(OilStationDetailActivity.class.getName(), bundle));
                    startActivity(new Intent(OilStationDetailActivity.this, SelfOilingActivity.class));
                }
                break;
            case R.id.iv_share:
                shareOilstation(getIntent().getStringExtra(STJID));
                break;
            case R.id.tv_station_detail_navi:
                goNavi();
                break;
        }
    }

    /** 导航 **/
    private void goNavi() {
        if (item == null) {
            return;
        }
        // The last stored location is read as a float, defaulting to 0 when nothing has been
        // stored, and widened to double.
        double locationLat = utils_sp.get("latitude", 0f).floatValue();
        double locationLon = utils_sp.get("longitude", 0f).floatValue();
        // Navigation starts only when the station has both coordinates. They are strings, so a
        // value that is not numeric makes parseDouble throw.
        if (!TextUtils.isEmpty(item.getLatitude()) && !TextUtils.isEmpty(item.getLongitude())){
            Poi start = new Poi("", new LatLng(locationLat, locationLon), "");
            Poi end = new Poi(item.getAddress(), new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude())), "");
            MapGoNavi.goGDNavi(getApplicationContext(),start,end,new NaviCallback());
        }
    }

    /** 去实名认证弹窗 **/
    private void showDialog(){
        // Confirming opens IdCardAuthenticationActivity with mode 1; cancelling only dismisses the
        // dialog.
        commomDialog = new CommomDialog(this, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                startActivity(IdCardAuthenticationActivity.getIntent(OilStationDetailActivity.this,1));
            }
        }, (dialog, confirm) -> {
            dialog.dismiss();
        }).setContent("请先完成实名认证?")
                .setNegativeButton("取消").setPositiveButton("确定");
        commomDialog.show();
    }

    public void tip(CharSequence text) {
        // Appending "" turns a null message into the text "null" instead of passing null on.
        ToastUtils.showShortToastCenter(this, text + "");
    }

    public void hideProress() {
        hideProgressDialog();
    }



    /**
     * Auto-play is paused while the screen is not visible and resumed in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //停止轮播
        banner.stopAutoPlay();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending request callbacks from touching views after destruction;
        // the field is then set to null.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * On success the icon is cleared and a non-sticky event tagged with this class name is posted,
     * so that any subscriber can refresh.
     */
    private void removeCollect(String stjid) {
        showProgressDialog("");
        mSubscription.add(RetrofitAPI.getOilService().deleteOilStationCollectInfo(stjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse baseResponse) {
                        hideProress();
                        cbCollect.setSelected(false);
                        toast("取消收藏！");
                        EventBus.getDefault().post(MessageEvent.newInstance(OilStationDetailActivity.class.getName()));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        ViewUtil.handlerBaseError(OilStationDetailActivity.this, e);
                        hideProress();
                    }
                }));
    }

    /**
     * Mirror of removeCollect: on success the icon is marked selected and the same class-name
     * event is posted.
     */
    private void addCollect(String stjid) {
        showProgressDialog("");
        mSubscription.add(RetrofitAPI.getOilService().addOilStationCollectInfo(stjid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse baseResponse) {
                        hideProress();
                        cbCollect.setSelected(true);
                        toast("收藏成功！");
                        EventBus.getDefault().post(MessageEvent.newInstance(OilStationDetailActivity.class.getName()));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        ViewUtil.handlerBaseError(OilStationDetailActivity.this, e);
                        hideProress();
                    }
                }));
    }

    /**
     * 获取油站分享内容
     */
    private void shareOilstation(String  stjId) {
        // DataObserver hands over the wrapped response; its data is what fills the share dialog.
        showProgressDialog("");
        mSubscription.add(RetrofitAPI.getOilService().oilstationShare(stjId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<ShareEntity>() {
                    @Override
                    protected void onResponse(DataResponse<ShareEntity> response) {
                        hideProress();
                        showShareUrl(response.getData());

                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        ViewUtil.handlerBaseError(OilStationDetailActivity.this, e);
                        hideProress();
                    }
                }));
    }

    private void showShareUrl(ShareEntity shareEntity) {
         // The copy-text option is hidden. Each share option closes the dialog, then passes
         // channel 0 (tv_share_wx) or channel 1 (tv_share_pyq) to isEmptyDrawable with the
         // entity's URL, title, description and picture.
         shareDialog = new DialogControl.DialogBuidler<MyDialog>(this).setThemeResid(R.style.myDialg)
                 .setAnimalStyle(R.style.dialogstyle)
                 .setResLayouId(R.layout.dialog_share_route)
                 .setOnclikListenr((v) -> {
                     TextView tvshareWx = v.findViewById(R.id.tv_share_wx);
                     TextView tvsharePyq = v.findViewById(R.id.tv_share_pyq);
                     TextView tvTextCopy = v.findViewById(R.id.tv_text_copy);
                     ImageView ivClose = v.findViewById(R.id.iv_dialog_close);
                     tvTextCopy.setVisibility(View.GONE);
                     tvshareWx.setOnClickListener(v1 -> {
                         shareDialog.closeDialog();
                         isEmptyDrawable(0, shareEntity.getUrl(), StringUtils.isEmetyString(shareEntity.getTitle()), StringUtils.isEmetyString(shareEntity.getDesc()), shareEntity.getPicurl());
                     });

                     tvsharePyq.setOnClickListener(v12 -> {
                         shareDialog.closeDialog();
                         isEmptyDrawable(1, shareEntity.getUrl(), StringUtils.isEmetyString(shareEntity.getTitle()), StringUtils.isEmetyString(shareEntity.getDesc()), shareEntity.getPicurl());
                     });

                     ivClose.setOnClickListener(v13 -> {
                         shareDialog.closeDialog();
                     });

                 }).build();
            shareDialog.showDialog();

    }

    /**
     * Stops with a toast when WeixinShareManager's client is missing or the URL is empty. With an
     * empty image URL nothing is shared and no message is shown. Otherwise sharing waits until
     * Glide has loaded the image as a bitmap, and nothing happens if the load fails.
     */
    private void isEmptyDrawable(int share, String shareUrl, String shareTitle, String shareContent, String shareImg) {
        boolean weChatAppInstalled = IsWeChatInstalled.isWeChatAppInstalled(OilStationDetailActivity.this);
        if (!weChatAppInstalled) {
            ToastUtils.showShortToastCenter(OilStationDetailActivity.this, "您还没有安装微信，请先安装微信客户端");
            return;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            if (!StringUtils.isEmpty(shareImg)) {
                Glide.with(OilStationDetailActivity.this).asBitmap().load(shareImg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    shareWeixin(share, shareUrl, shareTitle, shareContent, resource);
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showShortToastCenter(OilStationDetailActivity.this, "分享内容找不到");
        }
    }

    /**
     * 微信分享方法
     */
    protected void shareWeixin(int i, String url, String title, String content, Bitmap bitmap) {
        WeixinShareManager instance = WeixinShareManager.getInstance(OilStationDetailActivity.this);
        // Channel 0 and channel 1 are passed on as the second argument of shareByWeixin; any other
        // value shares nothing.
        switch (i) {
            case 0:
                instance.shareByWeixin(Objects.requireNonNull(instance).new ShareContentWebpage(title, content, url, bitmap), 0);
                break;
            case 1:
                instance.shareByWeixin(Objects.requireNonNull(instance).new ShareContentWebpage(title, content, url, bitmap), 1);
                break;
        }
    }

    /** 确认加油弹窗 **/
    private void showSureDialog(OilStationDetailInfo detailInfo) {
        // Used only for type 4 stations. Refuelling opens TyOilActivity with the station and the
        // original distance text. Choosing another station opens the station list and finishes
        // this screen, so back does not return here.
        sureDialog = new DialogControl.DialogBuidler<MyDialog>(this).setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.dialog_tyw_oiling)
                .setOnclikListenr((v) -> {
                    TextView tvOilingName = v.findViewById(R.id.tv_oiling_name);
                    TextView tvOiling = v.findViewById(R.id.tv_oiling);
                    TextView tvChoose = v.findViewById(R.id.tv_rechoose_oilstation);

                    tvOilingName.setText(detailInfo.getName());

                    tvOiling.setOnClickListener(v1 -> {
                        sureDialog.closeDialog();
                        startActivity(TyOilActivity.getIntent(this,detailInfo,getIntent().getStringExtra(DISTANCE)));
                    });

                    tvChoose.setOnClickListener(v12 -> {
                        sureDialog.closeDialog();
                        startActivity(new Intent(this, OilStationListActivity.class));
                        finish();
                    });

                }).build();
        sureDialog.showDialog();
    }



}
