/*
 * Runs the driver home screen: it binds views, wires clicks, and loads two independent data sets,
 * the home page content and the current waybill, each time the pull-to-refresh fires. lazyLoad
 * starts that refresh automatically. The presenter answers through queryHomePageData2View, which
 * fills the banner, news marquee, nearest-station card, recommended-station list and service
 * entries, and through queryWaybillData2View, which shows or hides the waybill card. Click
 * handlers read state the callbacks leave behind: mBeanList for banner taps, mWaybillBean for
 * waybill detail, and a popup menu that is built on first use. initEvents and initValue
 * dereference fields assigned in initViews, so they only work after it.
 */
package com.galtenia.tapp.refactor.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.OpenserviceBean;
import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.base.adapter.CommonLVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.base.fragment.BaseMvpFragment;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.HomePageBean;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IHomePage;
import com.galtenia.tapp.refactor.network.mvp.presenter.HomePagePresenter;
import com.galtenia.tapp.refactor.ui.insurance.InsuranceH5Activity;
import com.galtenia.tapp.refactor.ui.insurance.InsuranceNewActivity;
import com.galtenia.tapp.refactor.ui.news.NewsActivity;
import com.galtenia.tapp.refactor.ui.oil.OilStationListActivity;
import com.galtenia.tapp.refactor.ui.oilcard.MyOilCardActivity;
import com.galtenia.tapp.refactor.ui.qr_code.PaymentCodeActivity;
import com.galtenia.tapp.refactor.ui.qr_code.ReceivingCodeActivity;
import com.galtenia.tapp.refactor.ui.qr_code.ScanActivity;
import com.galtenia.tapp.refactor.ui.wlhy.AddressClockActivity;
import com.galtenia.tapp.refactor.ui.wlhy.UploadReceiptActivity;
import com.galtenia.tapp.refactor.ui.wlhy.WaybillDetailActivity;
import com.galtenia.tapp.refactor.ui.wlhy.adapter.BookingNoteAdapter;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.MapGoNavi;
import com.galtenia.tapp.refactor.util.NaviCallback;
import com.galtenia.tapp.refactor.util.SpannableStringFactory;
import com.galtenia.tapp.refactor.util.SpannableStringUtil;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;
import com.galtenia.tapp.view.ListViewForScrollView;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.mine.message.MessageCenterActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationLabelEntity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.xgway.utillibrary.StatusBarUtils;

/**
 * One onClick method serves both the views of this fragment and the rows of the popup menu,
 * because both register this instance as their listener.
 */
public class HomePageFragment extends BaseMvpFragment<IHomePage.IPresenter> implements IHomePage.IView,
        View.OnClickListener, OnRefreshListener, OnBannerListener {
    private final String TAG = HomePageFragment.class.getSimpleName();
    private CircleImageView mCircleImageView;
    private RecyclerView mRecyclerView;
    private ConstraintLayout mClWaybill;
    private TextView mTvStatus;
    private TextView mTvWaybillNum;
    private TextView mTvShipperName;
    private TextView mTvTotalPrice;
    private TextView mTvCallPhone;
    private TextView mTvPaidPrice;
    private TextView mTvRefuse;
    private TextView mTvConfirm;

    /**
     * Refresh container whose listener is this fragment; finishRefresh checks its state before
     * stopping it.
     */
    protected RefreshLayout mRefreshLayout;
    private View mIvMessage;
    private View mTvSearh;
    private View mIvAdd;
    /**
     * Auto-play follows the fragment's visibility: it starts in onStart and stops in onStop.
     */
    private Banner mBanner = null;
    private ListViewForScrollView mListView = null;
    private HomePageAdapter mAdapter = null;
    /**
     * The list last given to the banner. OnBannerClick indexes into it by banner position, so it
     * must be the same list the banner shows. It is only replaced when a response carries a
     * non-empty banner list; otherwise the previous list and images stay.
     */
    private List<HomePageBean.BannerBean> mBeanList = null;
    /**
     * Built on the first tap of the add icon, and cleared in onDestroyView, so a recreated view
     * gets a fresh popup.
     */
    private PopupWindow mPopupWindow = null;
    /**
     * The last non-null waybill passed to setWayBillData. It is read by the card click and by the
     * confirm button. Hiding the card with a null waybill does not reset it.
     */
    private WaybillBean mWaybillBean = null;
    private TextView mTvOilStation;
    private ImageView mImgOilStation;
    private TextView mTvInsuanceService;
    private ImageView mImgInsuanceService;

    /**
     * Separator shown only when an insurance service entry is present in the home-page response.
     */
    private View v_line;

    /**
     * Loading dialog used only while the insurance service request in toubaoservice is running.
     */
    private LoadingDialog dialogs;

    @Override
    protected IHomePage.IPresenter createPresenter() {
        // The presenter gets this fragment as its view; its results come back through the *2View
        // methods and finishRefresh.
        return new HomePagePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialogs = new LoadingDialog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        mClWaybill = findViewById(R.id.cl_waybill);
        mTvStatus = findViewById(R.id.tv_status);
        mTvWaybillNum = findViewById(R.id.tv_waybill_num);
        mTvShipperName = findViewById(R.id.tv_shipper_name);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvCallPhone = findViewById(R.id.tv_call_phone);
        mTvPaidPrice = findViewById(R.id.tv_paid_price);
        mTvRefuse = findViewById(R.id.tv_refuse);
        mTvConfirm = findViewById(R.id.tv_confirm);
        // Sub-shipment list inside the waybill card; setWayBillData gives it a new layout manager
        // and adapter each time it shows a waybill.
        mRecyclerView = findViewById(R.id.recycler_view);
        mCircleImageView = findViewById(R.id.circle_image_view);

        mIvMessage = findViewById(R.id.iv_message);
        mTvSearh = findViewById(R.id.tv_searh);
        mIvAdd = findViewById(R.id.iv_add);

        mBanner = findViewById(R.id.banner);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mListView = findViewById(R.id.list_view);
        v_line = findViewById(R.id.v_line10);
        mTvOilStation = findViewById(R.id.tv_oil_station);
        mImgOilStation = findViewById(R.id.img_oil_station);
        mTvInsuanceService = findViewById(R.id.tv_insuance_service);
        mImgInsuanceService = findViewById(R.id.img_insuance_service);
    }

    @Override
    public void initEvents() {
        mIvMessage.setOnClickListener(this);
        mTvSearh.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        findViewById(R.id.cl_recently).setOnClickListener(this);
        findViewById(R.id.tv_go_navigation).setOnClickListener(this);
        findViewById(R.id.cl_insurance_coles).setOnClickListener(this);
        findViewById(R.id.iv_sinopec_card).setOnClickListener(this);
        mImgOilStation.setOnClickListener(this);
        mImgInsuanceService.setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        findViewById(R.id.tv_more_oil).setOnClickListener(this);
        findViewById(R.id.cl_waybill_item).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Top padding equal to the status bar height keeps the content below the status bar area.
        findViewById(R.id.ll_container).setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        // The right drawable's click arrives in onRightClick, which opens the message center.
        setHeadTitle("首页").setRightDrawable(R.drawable.ic_home_page_message);
        // The waybill card starts hidden and only appears once queryWaybillData2View supplies a
        // waybill.
        mClWaybill.setVisibility(View.GONE);

        // A white background with dp2 corners. The click listener set on the next line reaches
        // onClick, which has no branch for this id. setRecentlyStation later replaces it with a
        // listener that opens the station detail.
        findViewById(R.id.cl_recently_bg).setBackground(
                DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                        Color.WHITE));
        findViewById(R.id.cl_recently_bg).setOnClickListener(this);
        // Same corner radius and white fill, plus a dp1-wide outline in the new theme color.
        findViewById(R.id.tv_go_navigation).setBackground(
                DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                        Color.WHITE,
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp1),
                        ContextCompat.getColor(getContext(), R.color.app_new_theme_color)));
        findViewById(R.id.tv_check_insurance).setBackground(
                DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp20),
                        ContextCompat.getColor(getContext(), R.color.app_new_theme_color)));
        findViewById(R.id.cl_insurance_coles).setBackground(
                DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                        Color.WHITE));

        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // The banner passes each element of mBeanList as path, so it is cast back to BannerBean. A
        // null element loads an empty URL, which falls through to the bg_default error drawable.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                HomePageBean.BannerBean bannerBean = (HomePageBean.BannerBean) path;
                String imgUrl = bannerBean != null ? bannerBean.getImg() : "";
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(imgUrl).error(R.drawable.bg_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }
        });
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Each slide stays 2500 ms before auto-play moves on.
        mBanner.setDelayTime(2500);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(this);

        // The adapter starts empty and is filled by queryHomePageData2View. Its non-null state
        // also gates that callback after onDestroy.
        mAdapter = new HomePageAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh enters the refreshing state, which calls onRefresh and so issues both
        // queries.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(getActivity(), MessageCenterActivity.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        mBanner.startAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Releasing the adapter and nulling the field makes any later queryHomePageData2View call
        // skip its view updates.
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread. Only events tagged waybill_refresh
     * trigger a new waybill query; home page data is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (FastUtil.isItTAG(event, "waybill_refresh")) {
            mPresenter.queryWaybillData();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. The ll_scan, ll_receipt and ll_payment rows live in the popup
        // content, so those branches close the popup before starting their activity.
        switch (v.getId()) {
            // The search field and the oil-station service image both open the station list.
            case R.id.tv_searh:
            case R.id.img_oil_station:
                startActivity(new Intent(getActivity(), OilStationListActivity.class));
                break;
            case R.id.tv_more:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.tv_more_oil:
                startActivity(new Intent(getActivity(), OilStationListActivity.class));
                break;
            case R.id.cl_insurance_coles:
                toubaoservice();
                break;
            case R.id.img_insuance_service:
                startActivity(new Intent(getActivity(), InsuranceNewActivity.class));
                break;
            case R.id.iv_add:
                //点击右上角弹窗
                if (mPopupWindow == null) {
                    // The popup is built lazily, on the first tap only; later taps reuse the same
                    // window.
                    createAddViewEndPopupWindow();
                }
                // The negative dp12 and dp5 offsets, with END gravity, shift the popup left and up
                // from the add icon's lower edge.
                mPopupWindow.showAsDropDown(mIvAdd,
                        -getResources().getDimensionPixelOffset(R.dimen.dp12),
                        -getResources().getDimensionPixelOffset(R.dimen.dp5), Gravity.END);
                break;
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            case R.id.ll_scan:
                dismissPopupWindow();
                startActivity(new Intent(getActivity(), ScanActivity.class));
                break;
            case R.id.ll_receipt:
                dismissPopupWindow();
                startActivity(new Intent(getActivity(), ReceivingCodeActivity.class));
                break;
            case R.id.ll_payment:
                dismissPopupWindow();
                startActivity(new Intent(getActivity(), PaymentCodeActivity.class));
                break;
            case R.id.cl_waybill_item:
                // Before any waybill has arrived the field is null, and the tap is ignored.
                if (mWaybillBean != null) {
                    WaybillDetailActivity.start(getActivity(), mWaybillBean.getId());
                }
                break;
            case R.id.iv_sinopec_card:
                startActivity(new Intent(getActivity(), MyOilCardActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The two requests run independently, and each result comes back on its own callback.
        mPresenter.queryHomePageData(false);
        mPresenter.queryWaybillData();
    }

    @Override
    public void OnBannerClick(int position) {
        // No click handling until a non-empty banner list has been stored, since position is used
        // directly as an index into mBeanList.
        if (mBeanList == null || mBeanList.isEmpty()) {
            return;
        }
        String url = mBeanList.get(position).getUrl();
        if (url != null) {
            if (url.startsWith("http")) {
                WebViewActivity.loadUrl(getActivity(), url, "");
            } else if (url.startsWith("app://no-operation")) {
                //无操作
            }
        }
    }

    @Override
    public void finishRefresh() {
        // Stops the spinner only while it is refreshing, so repeated calls after it has already
        // stopped have no effect.
        if (mRefreshLayout != null && mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void queryHomePageData2View(final HomePageBean bean) {
        // Skipped entirely once onDestroy has released the adapter.
        if (mAdapter != null) {
            // A null or empty banner list leaves the current images and mBeanList untouched.
            if (bean.getBannerList() != null && !bean.getBannerList().isEmpty()) {
                mBeanList = bean.getBannerList();
                mBanner.setImages(mBeanList);
                mBanner.start();
            }

            MarqueeView marqueeView = findViewById(R.id.marquee_view);
            // The marquee shows titles in list order, and the click listener indexes
            // bean.getNewsInfoList() by the same position. The listener captures this response's
            // bean, so each refresh replaces it with a new closure.
            marqueeView.startWithList(getNewsStrList(bean.getNewsInfoList()));
            marqueeView.setOnItemClickListener((position, textView) -> {
                String url = bean.getNewsInfoList().get(position).getUrl();
                // Only non-empty URLs open. They are treated as relative paths and prefixed with a
                // fixed base address before loading.
                if (url != null && url.length() > 0) {
                    url = "https://app.example/" + url;
                    WebViewActivity.loadUrl(getActivity(), url, null);
                }
            });

            // A null nearest station hides that card.
            setRecentlyStation(bean.getNearStation());
            mAdapter.setDataList(bean.getRecommendStationList());
            // All service entries are hidden first and then re-shown per matching item, so a
            // response without them clears what an earlier refresh showed.
            v_line.setVisibility(View.GONE);
            mTvOilStation.setVisibility(View.GONE);
            mImgOilStation.setVisibility(View.GONE);
            mTvInsuanceService.setVisibility(View.GONE);
            mImgInsuanceService.setVisibility(View.GONE);
            // Each item is matched by a substring of its name. A name containing 加油 shows the
            // oil-station entry, and a name containing 保险 shows the insurance entry and the
            // separator. A name containing both shows both. If several items match the same entry,
            // the last one's image wins.
            if (bean.getBusiInfoList() != null && !bean.getBusiInfoList().isEmpty()) {
                for (HomePageBean.BusiInfoListBean busiInfoListBean : bean.getBusiInfoList()
                ) {
                    String name = busiInfoListBean.getName();
                    if (name.contains("加油")) {
                        mTvOilStation.setVisibility(View.VISIBLE);
                        mImgOilStation.setVisibility(View.VISIBLE);
                        GlideApp.with(getContext())
                                .load(busiInfoListBean.getResurl())
                                .into(mImgOilStation);
                    }

                    if (name.contains("保险")) {
                        mTvInsuanceService.setVisibility(View.VISIBLE);
                        mImgInsuanceService.setVisibility(View.VISIBLE);
                        v_line.setVisibility(View.VISIBLE);
                        GlideApp.with(getContext())
                                .load(busiInfoListBean.getResurl())
                                .into(mImgInsuanceService);
                    }
                }
            }

        }

    }

    @Override
    public void queryWaybillData2View(List<WaybillBean> beans) {
        // Only the first waybill of the list is shown. A null or empty list hides the card.
        if (beans != null && !beans.isEmpty()) {
            setWayBillData(beans.get(0));
        } else {
            setWayBillData(null);
        }
    }

    @Override
    public void refuseWaybill2View() {
        // After a successful refusal the waybill is queried again, so the card shows the next
        // waybill or disappears.
        mPresenter.queryWaybillData();
    }

    /**
     * Fills the waybill card from one waybill, or hides it when given null. The buttons shown
     * depend on the waybill status.
     */
    private void setWayBillData(final WaybillBean bean) {
        if (bean != null) {
            mWaybillBean = bean;
            mClWaybill.setVisibility(View.VISIBLE);
            mTvStatus.setText(bean.getStatusStr());
            mTvWaybillNum.setText("运单号： " + bean.getOrderno());
            // The layout manager never scrolls vertically, so the outer scroll handles scrolling.
            // Default item params match the parent width and wrap their content.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setFocusable(false);
            // The adapter gets both the sub-shipment list and the parent waybill.
            BookingNoteAdapter adapter = new BookingNoteAdapter(getContext(), bean.getShipBillListdVOS(), bean);
            // Action chosen by the tapped sub-shipment's status. Status 2 opens
            // AddressClockActivity in mode 1 with the loading station name. Statuses 3 and 4 open
            // it in mode 2 with the receipt station name. Statuses 5 and 6 open
            // UploadReceiptActivity. Any other status does nothing.
            adapter.setOnItemClickListener(b -> {
                if (b != null) {
                    switch (b.getTranstatus()) {
                        case 2:
                            AddressClockActivity.start(getActivity(), 1, bean.getOrderno(), b.getId(), b.getLoadtransportstationname(),bean.getCarid());
                            break;
                        case 3:
                        case 4:
                            AddressClockActivity.start(getActivity(), 2, bean.getOrderno(), b.getId(), b.getReceipttransportstationname(),bean.getCarid());
                            break;
                        case 5:
                        case 6:
                            UploadReceiptActivity.start(getActivity(), bean.getOrderno(), b.getId());
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
            // Shipper avatar, with R.drawable.avatar as the fallback image.
            ImageLoaderProxy.getInstance().displayImage(bean.getFormcreatorheadurl(), mCircleImageView, R.drawable.avatar);
            mTvShipperName.setText(bean.getFormcreatorname());
            // The amount part is drawn in the money color. For example, a factorypaydeposit of
            // 1200 gives the plain label 合计： followed by a colored ¥1200.
            mTvTotalPrice.setText(SpannableStringUtil.jointStringColor(
                    "合计：", "¥" + bean.getFactorypaydeposit(), "",
                    ContextCompat.getColor(getContext(), R.color.text_money_color1)));

            setGradientDrawableBackground(mTvCallPhone);
            // An owner type of 1 gets the contact-shipper label. Every other value gets the
            // contact-dispatcher label, while the phone number used is the same.
            if (bean.getOrderownertype() == 1) {
                mTvCallPhone.setText("联系货主");
            } else {
                mTvCallPhone.setText("联系调度");
            }
            // The call dialog opens only when a contact phone exists; otherwise the tap is
            // ignored.
            mTvCallPhone.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(bean.getContactphone())) {
                    DialogUtil.showCallPhoneDialog(getActivity(), bean.getContactphone());
                }
            });

            // Status 1 shows the refuse and confirm buttons and hides the paid amount. Every other
            // status takes the else branch.
            if (bean.getTranstatus() == 1) {//未接单
                mTvPaidPrice.setVisibility(View.GONE);
                mTvRefuse.setVisibility(View.VISIBLE);
                mTvRefuse.setBackground(
                        DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                                Color.WHITE,
                                getContext().getResources().getDimensionPixelOffset(R.dimen.dp0_5),
                                Color.LTGRAY));
                // The refusal goes through a confirmation dialog. Its positive button calls the
                // presenter, whose success returns through refuseWaybill2View.
                mTvRefuse.setOnClickListener(v -> new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("您确定要拒绝该运单吗？")
                        .setPositiveButton("拒绝", (dialog, which) -> {
                            mPresenter.refuseWaybill(bean.getId(), bean.getOrderno());
                        })
                        .setNegativeButton("取消", null)
                        .show());

                mTvConfirm.setVisibility(View.VISIBLE);
                setGradientDrawableBackground(mTvConfirm);
                // mWaybillBean was just set to bean above, so this opens the detail of the waybill
                // on display.
                mTvConfirm.setOnClickListener(v -> {
                    if (mWaybillBean != null) {
                        WaybillDetailActivity.start(getActivity(), mWaybillBean.getId());
                    }
                });

            } else {//在途中
                // Shows the amount already paid, in the same label and amount style as the total,
                // and hides both buttons.
                mTvPaidPrice.setVisibility(View.VISIBLE);
                mTvPaidPrice.setText(SpannableStringUtil.jointStringColor(
                        "已付：", "¥" + bean.getFactorypaydepositDone(), "",
                        ContextCompat.getColor(getContext(), R.color.text_money_color1)));

                mTvRefuse.setVisibility(View.GONE);
                mTvConfirm.setVisibility(View.GONE);
            }
        } else {//无运单
            // The card is hidden, but mWaybillBean keeps the previous waybill.
            mClWaybill.setVisibility(View.GONE);
        }
    }

    /**
     * Outlined button style: white fill, dp2 corners and a dp0_5 outline in the app theme color. A
     * null view is ignored.
     */
    private void setGradientDrawableBackground(View v) {
        if (v != null) {
            v.setBackground(
                    DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                            Color.WHITE,
                            getContext().getResources().getDimensionPixelOffset(R.dimen.dp0_5),
                            ContextCompat.getColor(getContext(), R.color.app_theme_color)));
        }
    }

    /**
     * The content view is inflated without a parent, and its three rows route to onClick.
     * Focusable plus outside-touchable, together with the transparent background drawable, let a
     * tap outside the window dismiss it.
     */
    private void createAddViewEndPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.home_add_layout, null);
        contentView.findViewById(R.id.ll_scan).setOnClickListener(this);
        contentView.findViewById(R.id.ll_receipt).setOnClickListener(this);
        contentView.findViewById(R.id.ll_payment).setOnClickListener(this);

        mPopupWindow = new PopupWindow();
        // Fixed width of dp124 and a height that wraps the three rows.
        mPopupWindow.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp124));
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation1);
        mPopupWindow.update();
    }

    /**
     * Dismisses only a popup that exists and is showing, so it is harmless before the first open.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Titles are kept in source order, so marquee positions line up with getNewsInfoList indices.
     * A null or empty input gives an empty list rather than null.
     */
    final List<String> getNewsStrList(List<HomePageBean.NewsInfoBean> list) {
        List<String> l = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (HomePageBean.NewsInfoBean bean : list) {
                l.add(bean.getTitle());
            }
        }
        return l;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    /**
     * Fills the nearest-station card from one station, or hides it when given null.
     */
    final void setRecentlyStation(OilStationBean data) {
        if (data == null) {
            findViewById(R.id.cl_recently).setVisibility(View.GONE);
            return;

        } else {
            findViewById(R.id.cl_recently).setVisibility(View.VISIBLE);
        }
        // Both listeners capture this call's station and replace those from earlier refreshes,
        // including the one initValue set on cl_recently_bg.
        findViewById(R.id.cl_recently_bg).setOnClickListener(v -> {
            startActivity(OilStationDetailActivity.newIntent(getActivity(), data.getStjid(), data.getDistance()));
        });
        findViewById(R.id.tv_go_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address, passed through StringUtils.isEmetyString, becomes the destination
                // name. The station's coordinate strings are parsed inside goNavi.
                goNavi(StringUtils.isEmetyString(data.getAddress()), data.getLatitude(), data.getLongitude());
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) findViewById(R.id.tv_address)).setText(data.getAddress());
        ((TextView) findViewById(R.id.tv_distance)).setText(data.getDistance());
        ((TextView) findViewById(R.id.tv_oil_type_bg)).setText(data.getStationtypename());
        ((TextView) findViewById(R.id.tv_oil_price)).setText(SpannableStringFactory.jointStringSize(
                data.getPrice(), "/L起", "", 0.6f));

        final ImageView iv_oil_station_bg = findViewById(R.id.iv_oil_station_bg);
        String photourl = data.getPhotourl();
        // The photo loads as a bitmap into a custom target, which wraps it in a
        // RoundedBitmapDrawable with dp2 corners before setting it.
        GlideApp.with(getContext())
                .asBitmap()
                .load(photourl)
                .error(R.drawable.mrt)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                                HomePageFragment.this.getContext().getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(HomePageFragment.this.getContext().getResources().getDimension(R.dimen.dp2));
                        iv_oil_station_bg.setImageDrawable(roundedBitmapDrawable);
                    }
                });

        TextView tv_support_type1 = findViewById(R.id.tv_support_type1);
        TextView tv_support_type2 = findViewById(R.id.tv_support_type2);

        // The two type tags get mirrored corner arrays, {r,0,r,0} and {0,r,0,r}, in a translucent
        // black.
        tv_support_type1.setBackground(DrawableUtil.getDrawable(
                new float[]{
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), 0,
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), 0},
                Color.parseColor("#88000000")));

        tv_support_type2.setBackground(DrawableUtil.getDrawable(
                new float[]{
                        0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                        0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp2)},
                Color.parseColor("#88000000")));
        // One type shows only the first tag. Two or more show the first two, and any further types
        // are not displayed. An empty list hides both tags. A null list leaves their visibility as
        // it was.
        List<String> support = data.getOiltypeList();
        if (support != null) {
            if (support.size() == 1) {
                tv_support_type1.setVisibility(View.VISIBLE);
                tv_support_type2.setVisibility(View.GONE);
                tv_support_type1.setText(support.get(0));

            } else if (support.size() > 1) {
                tv_support_type1.setVisibility(View.VISIBLE);
                tv_support_type2.setVisibility(View.VISIBLE);
                tv_support_type1.setText(support.get(0));
                tv_support_type2.setText(support.get(1));

            } else {
                tv_support_type1.setVisibility(View.GONE);
                tv_support_type2.setVisibility(View.GONE);
            }
        }

        TextView tv_oil_station_bg = findViewById(R.id.tv_oil_station_bg);
        // Status 2 shows the overlay at alpha 115 out of 255, about 45 percent opaque. Values
        // other than 1 and 2 leave the overlay as it was.
        if (data.getStatus() == 1) {//开启
            tv_oil_station_bg.setVisibility(View.GONE);
        } else if (data.getStatus() == 2) {//关闭
            tv_oil_station_bg.setVisibility(View.VISIBLE);
            tv_oil_station_bg.getBackground().setAlpha(115);//透明度，0~255，透明到不透明
        }

        //添加标签兼容
        final FlexboxLayout flexboxLayout = findViewById(R.id.fbl_activity_planning);
        String json = data.getServicejson();
        // Labels from an earlier refresh are removed first, because this card is reused.
        flexboxLayout.removeAllViews();
        flexboxLayout.setVisibility(View.VISIBLE);

        // The highway label is added ahead of any service labels.
        if (data.getIshighway() == 1) {
            flexboxLayout.addView(ViewUtil.addTextView(
                    getContext(), new OilStationLabelEntity("高速加油站", "#2276F0")));
        }

        // The service JSON is parsed into a list of labels. If the parse yields nothing, the whole
        // container turns INVISIBLE and keeps its space, hiding the highway label too. Empty JSON
        // leaves the container visible with at most the highway label.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            List<OilStationLabelEntity> serviceLabels = gson.fromJson(json,
                    new TypeToken<List<OilStationLabelEntity>>() {
                    }.getType());
            if (serviceLabels != null && !serviceLabels.isEmpty()) {
                for (int i = 0; i < serviceLabels.size(); i++) {
                    flexboxLayout.addView(ViewUtil.addTextView(getContext(), serviceLabels.get(i)));
                }

            } else {
                flexboxLayout.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * The start point comes from latitude and longitude stored in preferences, defaulting to 0.0
     * when absent. Navigation starts only when both destination strings are non-empty; they are
     * parsed as doubles before the call to MapGoNavi.goGDNavi.
     */
    private void goNavi(String name, String latitude, String longitude) {
        double latitude_my = utils_sp.get("latitude", 0.0f);
        double longitude_my = utils_sp.get("longitude", 0.0f);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            Poi start = new Poi("", new LatLng(latitude_my, longitude_my), "");
            Poi end = new Poi(name, new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), "");
            MapGoNavi.goGDNavi(getActivity(), start, end, new NaviCallback());
        }
    }


    /**
     * Row adapter for the recommended-station list. Every row uses the same layout, and the data
     * comes from the mDataList inherited from CommonLVAdapter.
     */
    private class HomePageAdapter extends CommonLVAdapter<OilStationBean> {

        public HomePageAdapter(Context context) {
            super(context);
        }

        public HomePageAdapter(Context context, List<OilStationBean> list) {
            super(context, list);
        }

        @Override
        protected int getBodyLayoutResource(OilStationBean data, int position) {
            return R.layout.adapter_oil_station_list;
        }

        @Override
        protected void bindBodyData(ViewHolder holder, final OilStationBean data, int position) {

            ((TextView) holder.getView(R.id.tv_name)).setText(data.getOilname());
            ((TextView) holder.getView(R.id.tv_address)).setText(data.getAddress());
            ((TextView) holder.getView(R.id.tv_distance)).setText(data.getDistance());
            ((TextView) holder.getView(R.id.tv_oil_type_bg)).setText(data.getStationtypename());
            ((TextView) holder.getView(R.id.tv_oil_price)).setText(SpannableStringFactory.jointStringSize(
                    data.getPrice(), "/L起", "", 0.6f));

            ImageView iv_oil_station_bg = holder.getView(R.id.iv_oil_station_bg);
            String img = data.getImg();
            // Loads the station image when one is present; otherwise it shows the mrt drawable
            // directly.
            if (!StringUtils.isEmpty(img)) {
                ImageLoaderProxy.getInstance().displayImage(img, iv_oil_station_bg);
            } else {
                iv_oil_station_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.mrt));
            }

            TextView tv_support_type1 = holder.getView(R.id.tv_support_type1);
            TextView tv_support_type2 = holder.getView(R.id.tv_support_type2);
            tv_support_type1.setBackground(DrawableUtil.getDrawable(
                    new float[]{
                            getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), 0,
                            getContext().getResources().getDimensionPixelOffset(R.dimen.dp2), 0},
                    Color.parseColor("#88000000")));
            tv_support_type2.setBackground(DrawableUtil.getDrawable(
                    new float[]{
                            0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                            0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp2)},
                    Color.parseColor("#88000000")));

            List<String> support = data.getOiltypeList();
            if (support != null) {
                if (support.size() == 1) {
                    tv_support_type1.setVisibility(View.VISIBLE);
                    tv_support_type2.setVisibility(View.GONE);
                    tv_support_type1.setText(support.get(0));

                } else if (support.size() > 1) {
                    tv_support_type1.setVisibility(View.VISIBLE);
                    tv_support_type2.setVisibility(View.VISIBLE);
                    tv_support_type1.setText(support.get(0));
                    tv_support_type2.setText(support.get(1));

                } else {
                    tv_support_type1.setVisibility(View.GONE);
                    tv_support_type2.setVisibility(View.GONE);
                }
            }

            TextView tv_oil_station_bg = holder.getView(R.id.tv_oil_station_bg);
            if (data.getStatus() == 1) {//开启
                tv_oil_station_bg.setVisibility(View.GONE);
            } else if (data.getStatus() == 2) {//关闭
                tv_oil_station_bg.setVisibility(View.VISIBLE);
                tv_oil_station_bg.getBackground().setAlpha(115);//透明度，0~255，透明到不透明
            }

            FlexboxLayout flexboxLayout = holder.getView(R.id.fbl_activity_planning);
            String json = data.getServicejson();
            // Here empty JSON hides the labels, and no highway label is added. Old label views are
            // only removed when new labels are present; otherwise they stay behind an INVISIBLE
            // container.
            if (TextUtils.isEmpty(json)) {
                flexboxLayout.setVisibility(View.INVISIBLE);
            } else {
                Gson gson = new Gson();
                List<OilStationLabelEntity> serviceLabels = gson.fromJson(json,
                        new TypeToken<List<OilStationLabelEntity>>() {
                        }.getType());
                if (serviceLabels != null && !serviceLabels.isEmpty()) {
                    flexboxLayout.removeAllViews();
                    flexboxLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < serviceLabels.size(); i++) {
                        flexboxLayout.addView(ViewUtil.addTextView(getContext(), serviceLabels.get(i)));
                    }

                } else {
                    flexboxLayout.setVisibility(View.INVISIBLE);
                }

            }

            //设置导航
            View view = holder.getView(R.id.tv_go_navigation);
            // The navigation button is made visible and styled on every bind, since rows are
            // reused.
            view.setVisibility(View.VISIBLE);
            view.setBackground(
                    DrawableUtil.getDrawable(getContext().getResources().getDimensionPixelOffset(R.dimen.dp2),
                            Color.WHITE,
                            getContext().getResources().getDimensionPixelOffset(R.dimen.dp1),
                            ContextCompat.getColor(getContext(), R.color.app_new_theme_color)));
            // Uses this row's own address and coordinate getters; the navigation rules are the
            // same as for the nearest-station card.
            view.setOnClickListener(v -> goNavi(StringUtils.isEmetyString(data.getAddress()), data.getLatitude(), data.getLongtitude()));

            //分割线
            ImageView iv_line1 = holder.getView(R.id.iv_line1);
            // The divider is inset by dp12 on both sides.
            final int w = getContext().getResources().getDimensionPixelOffset(R.dimen.dp12);
            iv_line1.setPaddingRelative(w, 0, w, 0);

            View cl_item = holder.getView(R.id.cl_item);
            int r = getContext().getResources().getDimensionPixelOffset(R.dimen.dp2);

            // Corners are rounded so the list looks like one card. With three rows, row 0 gets
            // {r,r,0,0} and a divider, row 1 stays square with a divider, and row 2 gets {0,0,r,r}
            // and no divider. A single row gets all four corners and no divider.
            float radii[] = {0, 0, 0, 0};
            if (position == 0) {
                if (mDataList.size() == 1) {
                    radii = new float[]{r, r, r, r};
                    iv_line1.setVisibility(View.GONE);
                } else {
                    iv_line1.setVisibility(View.VISIBLE);
                    radii = new float[]{r, r, 0, 0};
                }
            } else if (position == mDataList.size() - 1) {
                radii = new float[]{0, 0, r, r};
                iv_line1.setVisibility(View.GONE);
            } else {
                iv_line1.setVisibility(View.VISIBLE);
            }
            Drawable drawable = DrawableUtil.getDrawable(radii, Color.WHITE);
            cl_item.setBackground(drawable);

            //加油站item点击
            cl_item.setOnClickListener(v -> startActivity(OilStationDetailActivity.newIntent(getActivity(), data.getTjid(), data.getDistance())));
        }
    }

    @Override
    public void onDestroyView() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the loading dialog, then requests the insurance service, passing the stored fullname
     * twice and the phone from RegexpUtil.getFhPhone(). Non-null data opens InsuranceH5Activity
     * with the returned URL under the ruleUrl extra. Failure and null-data callbacks show the
     * message in a toast and close the dialog.
     */
    private void toubaoservice() {
        dialogs.show();
        NyManage.getInstance(getActivity()).openservice(SPUtils.get("fullname", ""),
                RegexpUtil.getFhPhone(), "", SPUtils.get("fullname", ""), "",
                new JsonCallback<OpenserviceBean>() {
                    @Override
                    public void onSuccess(OpenserviceBean data) {
                        if (data != null) {
                            dialogs.dismiss();
                            Intent intent = new Intent(getActivity(), InsuranceH5Activity.class);
                            intent.putExtra("ruleUrl", data.getUrl());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Concatenating with an empty string turns a null message into the text
                        // null instead of failing.
                        ToastUtils.showLongToastCenter(App.getAppContext(), "" + msg);
                        dialogs.dismiss();
                    }

                    @Override
                    public void OnNullData(int code, String msg) {
                        if (code == 1) {
                            ToastUtils.showLongToastCenter(App.getAppContext(), "" + msg);
                            dialogs.dismiss();
                        } else {
                            ToastUtils.showLongToastCenter(App.getAppContext(), "" + msg);
                            dialogs.dismiss();
                        }
                    }
                });
    }
}
