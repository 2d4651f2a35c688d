/*
 * Runs the fuel payment screen for one gas station. It shows the station passed in the launch
 * intent, lets the user pick a gun from a grouped grid dialog, enter an amount on a custom
 * keyboard, pick a coupon and choose whether to spend points. Each change asks the presenter to
 * price an order, and the priced result sets realPay. The presenter calls take no arguments, so
 * the selection fields are exposed to it through the ITyOil.IView getters. Paying needs a chosen
 * gun, a non-zero amount, a priced order and a known password status, and then goes through the
 * password dialog to tywConsumer.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.PasswordClickListener;
import com.galtenia.tapp.core.widget.PasswordDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.CouponMultiEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWOrderEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWPayEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWPaySuc;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.ITyOil;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.TyOilPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.CouponAdapter;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.InputNumberFilter;
import com.galtenia.tapp.refactor.widget.ChargeSortDialog;
import com.galtenia.tapp.toolutils.ArrayUtils;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.mine.oil.bean.MultiItemTitle;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilingFinishActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.adapter.MultiItemAdapter;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationDetailInfo;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.widget.MyToolBar;
import com.galtenia.tapp.widget.keyboardview.KeyBoardUtil;
import com.galtenia.tapp.widget.keyboardview.KeyboardTouchListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加油支付
 */

public class TyOilActivity extends BaseMvpActivity<ITyOil.IPresenter> implements View.OnClickListener, ITyOil.IView, PasswordClickListener {

    /**
     * Intent extra keys shared by the static getIntent factory, getDetail and setData; the station
     * goes under STATION_INFO and the distance label under DISTANCE.
     */
    private static final String STATION_INFO = "detail";
    private static final String DISTANCE = "dis";
    private MyToolBar mMytoolbar;
    private TextView mTvOilstationName;
    private CircleImageView mCirOilstationImg;
    private TextView mTvOilstationAddress;
    private TextView mTvOilstationDistance;
    private TextView mTvChooseOilgun;
    private TextView mTvOilPriceMarket;
    private TextView mTvOilPriceReale;
    private TextView mTvOilingHint;
    private TextView mTvOilticketBalance;
    private EditText mEtOilingMoney;
    private TextView mTvDiscount;
    private TextView mTvOilingPrice;
    private TextView mTvOilingPay;
    private KeyBoardUtil keyBoardUtil;
    private LinearLayout mLlBody;
    private ScrollView mScroll;
    private CheckBox mCbIntegral;
    private TextView mTvDiscountEmpty;
    private LinearLayout mLlPrice;
    private TextView mTvYhzjJe;

    /**
     * Overloads the inherited getIntent() with extra parameters, so callers build the launch
     * intent here; the distance string is shown as given, without parsing.
     */
    public static Intent getIntent(Activity activity, OilStationDetailInfo detailInfo, String dis) {
        Intent intent = new Intent(activity, TyOilActivity.class);
        intent.putExtra(STATION_INFO, detailInfo);
        intent.putExtra(DISTANCE, dis);
        return intent;
    }

    /**
     * Returns null when the activity was started without the station extra, so every caller checks
     * for null before reading the station; the extra is read again on each call rather than
     * cached.
     */
    private OilStationDetailInfo getDetail() {
        if (getIntent().hasExtra(STATION_INFO)) {
            return (OilStationDetailInfo) getIntent().getSerializableExtra(STATION_INFO);
        } else {
            return null;
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mCirOilstationImg = (CircleImageView) findViewById(R.id.cir_oilstation_img);
        mTvOilstationName = (TextView) findViewById(R.id.tv_oilstation_name);
        mTvOilstationAddress = (TextView) findViewById(R.id.tv_oilstation_address);
        mTvOilstationDistance = (TextView) findViewById(R.id.tv_oilstation_distance);
        mTvChooseOilgun = (TextView) findViewById(R.id.tv_choose_oilgun);
        mTvOilPriceMarket = (TextView) findViewById(R.id.tv_oil_price_market);
        mTvOilPriceReale = (TextView) findViewById(R.id.tv_oil_price_reale);
        mTvOilingHint = (TextView) findViewById(R.id.tv_oiling_hint);
        mTvOilticketBalance = (TextView) findViewById(R.id.tv_oilticket_balance);
        mEtOilingMoney = (EditText) findViewById(R.id.et_oiling_money);
        mTvYhzjJe = (TextView) findViewById(R.id.tv_yhzj_je);
        mTvDiscountEmpty = (TextView) findViewById(R.id.tv_discount_empty);
        mTvDiscount = (TextView) findViewById(R.id.tv_discount);
        mTvKksx = (TextView) findViewById(R.id.tv_kksx);
        mTvOilingPrice = (TextView) findViewById(R.id.tv_oiling_price);
        mTvOilingPay = (TextView) findViewById(R.id.tv_oiling_pay);
        mLlBody = (LinearLayout) findViewById(R.id.ll_body);
        mScroll = (ScrollView) findViewById(R.id.scroll);
        mLlPrice = (LinearLayout) findViewById(R.id.ll_price);

        // The custom keyboard gets the body and scroll view; its done listener reprices only when
        // the trimmed amount differs from the last one priced. For example, "100" then "100" again
        // does nothing, while "100" then "150" clears the coupon to the "-1" sentinel and calls
        // createOrder.
        keyBoardUtil = new KeyBoardUtil(this, mLlBody, mScroll);
        keyBoardUtil.setOnDoneListener(() -> {
            if (!TextUtils.equals(inputAmount(), oldamount)) {
                counpId = "-1";
                couponMoney = "";
                createOrder();
            }
            // oldamount is updated even when nothing changed, so the next comparison is always
            // against the latest confirmed input.
            oldamount = inputAmount();
        });
        mEtOilingMoney.setOnTouchListener(new KeyboardTouchListener(keyBoardUtil, -1));
        // The amount field is given an InputNumberFilter with bounds 0 and 10000.
        mEtOilingMoney.setFilters(new InputFilter[]{new InputNumberFilter(0.0F, 10000.0F)});
        mCbIntegral = (CheckBox) findViewById(R.id.cb_integral);
        // Toggling the points box reprices. getOilticketBalance also sets this box, so that call
        // triggers createOrder too, which returns early while no gun or amount is set.
        mCbIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                createOrder();
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mTvOilingPay.setOnClickListener(this);
        mTvChooseOilgun.setOnClickListener(this);
        mTvDiscount.setOnClickListener(this);
        mTvKksx.setOnClickListener(this);
    }


    @Override
    public void initValue() {
        super.initValue();
        // The right toolbar action opens the station list without finishing this screen.
        mMytoolbar.setTitleText("加油支付").setTitleRightText("更换站点").setTitleRightClickListener(view -> {
            startActivity(new Intent(this, OilStationListActivity.class));
        });
        setData();
        mPresenter.getOilBalance();
        mPresenter.getfactorycouponsbalance();
        // The bind status is queried up front only when no "paypass" value is stored; isDefaultPwd
        // repeats this query later if the stored value is still neither 0 nor 1.
        if (!SPUtils.contains("paypass")){
            mPresenter.queryBindStatus();
        }

    }


    /**
     * Fills the header from the intent station and builds the gun list; if the extra is missing,
     * the header stays empty and data stays empty, so tapping the gun chooser shows the "no guns"
     * toast.
     */
    private void setData() {
        if (getDetail() != null) {
            mTvOilstationName.setText(StringUtils.isEmetyString(getDetail().getName()));
            mTvOilstationAddress.setText(StringUtils.isEmetyString(getDetail().getAddress()));
            if (!TextUtils.isEmpty(getDetail().getPhotourl())) {
                GlideApp.with(this).load(getDetail().getPhotourl()).into(mCirOilstationImg);
            } else {
                mCirOilstationImg.setImageResource(R.mipmap.oil_imag_jyz);
            }
            mTvOilstationDistance.setText(getIntent().getStringExtra(DISTANCE));
            queryOilTypeData(getDetail().getGaslist());
        }
    }

    /**
     * Created on first use of the deduction order button and reused, so getsequencebalance can
     * tell whether the order dialog was ever opened.
     */
    private ChargeSortDialog sortDialog;
    MyDialog dialog;
    MyDialog couponDialog;       //优惠券弹窗
    MyDialog passwordDilogError;    //密码错误弹窗
    private MultiItemAdapter multiItemAdapter;      //多类型Adapter
    private List<MultiItemEntity> data = new ArrayList<>();
    /**
     * Index into data of the highlighted gun. It starts at 1 because queryOilTypeData puts a group
     * title at index 0 and the first gun of that group at index 1.
     */
    private int mPostion = 1;
    private String oilStationGun = "";  //油枪位置
    private String oilStationTypeId = "";   //油品id
    private String oilStationType = "";     //油品类型名称
    private String oldamount = "";      //旧加油金额
    /**
     * "-1" means no coupon is chosen; it is restored whenever the gun or amount changes or the
     * selected coupon is unticked.
     */
    private String counpId = "-1";       //优惠券id
    private TYWPayEntity.OrderDTOBean orderDTOBean = null;
    private List<TYWPayEntity.CouponListDTOBean> couponListDTOBeans = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private List<CouponMultiEntity> couponMultiEntityList = new ArrayList<>();
    /**
     * Position in couponMultiEntityList of the last ticked coupon row; it starts at 1, the first
     * row after the leading header.
     */
    private int mCheck = 1;     //记录优惠券选择状态
    private String couponMoney = "";     //优惠券金额
    private TextView mTvKksx;
    private List<FactoryIssueEntity.DataBean> factoryList = new ArrayList<>();
    private String priceUnit = "";    //单价
    private String priceGun = "";    //枪上单价
    private TYWOrderEntity tywOrderEntity = null;
    /**
     * Amount to pay from the last successful pricing. It is empty before any pricing and after a
     * failed one, and commitData refuses to pay while it is empty.
     */
    private String realPay = "";
    private PasswordDialog passwordDialog;


    /**
     * A new dialog and a new MultiItemAdapter over the shared data list are built each time the
     * chooser opens, so the highlight flags stored on the gun beans are what carry the selection
     * across openings.
     */
    private void showGasNumDialogNew() {
        dialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_recycleview)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_act_map);
                        //网格布局管理器
                        GridLayoutManager layoutManager = new GridLayoutManager(TyOilActivity.this, 3);
                        // Span sizes come from itemCount on a 3-column grid, so rows of item type
                        // 0 fill a whole row and rows of type 1 take one third.
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return itemCount(data.get(position).getItemType());
                            }
                        });

                        multiItemAdapter = new MultiItemAdapter(data, TyOilActivity.this);
                        recyclerView.setAdapter(multiItemAdapter);
                        recyclerView.setLayoutManager(layoutManager);
                        multiItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.tv_act_map_oil:
                                        // The highlight moves by clearing the bean at the old
                                        // mPostion and setting the tapped one, before mPostion is
                                        // updated.
                                        OilStationDetailInfo.GaslistBean gaslistBean = (OilStationDetailInfo.GaslistBean) multiItemAdapter.getItem(position);
                                        ((OilStationDetailInfo.GaslistBean) multiItemAdapter.getItem(mPostion)).setColorSelector(false);
                                        gaslistBean.setColorSelector(true);
                                        if (mPostion != position) {
                                            mPostion = position;
                                        }
                                        dialog.closeDialog();
                                        multiItemAdapter.notifyDataSetChanged();
                                        // Selecting a gun stores its number, type name and type id
                                        // for the presenter. For example, type "92#" with gun 3
                                        // shows "92#  3号枪" on the chooser.
                                        oilStationGun = gaslistBean.getGasnum() + "";
                                        oilStationType = gaslistBean.getOiltypename();
                                        oilStationTypeId = StringUtils.isEmetyString(gaslistBean.getOiltypeid());
                                        // The price row is revealed on the first gun choice and
                                        // stays visible afterwards.
                                        if (mLlPrice.getVisibility() == View.GONE) {
                                            mLlPrice.setVisibility(View.VISIBLE);
                                        }
                                        mTvChooseOilgun.setText(oilStationType + "  " + oilStationGun + "号枪");
                                        mTvOilPriceReale.setText(getResources().getString(R.string.order_confirmation_cost_price) + StringUtils.isEmetyString(gaslistBean.getPriceGun() + "") + "/升");
                                        mTvOilPriceMarket.setText(getResources().getString(R.string.order_confirmation_markert_price) + StringUtils.isEmetyString(gaslistBean.getMarketprice() + "") + "/升");

                                        // The gun price feeds both the display and priceGun(),
                                        // while the separate price field becomes priceUnit().
                                        priceGun = String.valueOf(gaslistBean.getPriceGun());
                                        priceUnit = String.valueOf(gaslistBean.getPrice());
                                        // A new gun clears the coupon choice before repricing,
                                        // because the coupon was picked against the previous
                                        // order.
                                        counpId = "-1";
                                        couponMoney = "";
                                        createOrder();

                                        break;
                                }
                            }
                        });
                    }
                }).build();

        dialog.showDialog();
    }


    /**
     * 数据的显示
     *
     * @param gaslist
     */
    private void queryOilTypeData(List<OilStationDetailInfo.GaslistBean> gaslist) {
        // A null or empty list returns before data.clear(), so any earlier data is left in place.
        if (ArrayUtils.isEmpty(gaslist)) {
            return;
        }
        data.clear();

        // Guns are grouped by oil type name in a HashMap, so the group order on screen follows the
        // map's iteration order, not the server order. A null type name is a valid key and becomes
        // the title "null" through the string concatenation.
        Map<String, List<OilStationDetailInfo.GaslistBean>> listMap = new HashMap<>();
        for (OilStationDetailInfo.GaslistBean gaslistBean : gaslist) {
            if (listMap.containsKey(gaslistBean.getOiltypename())) {
                listMap.get(gaslistBean.getOiltypename()).add(gaslistBean);
            } else {
                List<OilStationDetailInfo.GaslistBean> tempList = new ArrayList<>();
                tempList.add(gaslistBean);
                listMap.put(gaslistBean.getOiltypename(), tempList);
            }
        }

        for (Map.Entry<String, List<OilStationDetailInfo.GaslistBean>> entry : listMap.entrySet()) {
            data.add(new MultiItemTitle(entry.getKey() + "", 1));
            //枪号排序
            Collections.sort(entry.getValue(), new Comparator<OilStationDetailInfo.GaslistBean>() {
                @Override
                public int compare(OilStationDetailInfo.GaslistBean o1, OilStationDetailInfo.GaslistBean o2) {
                    return o1.getGasnum() - o2.getGasnum();
                }
            });
            for (int i = 0; i < entry.getValue().size(); i++) {
                data.add(entry.getValue().get(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_oilgun://选择油枪号

                // data only holds something after queryOilTypeData found guns, so an empty list
                // means the station has no guns to choose from.
                if (data.size() == 0) {
                    showToast("该油站暂未设置油枪");
                } else {
                    showGasNumDialogNew();
                }
                break;
            case R.id.tv_oiling_pay:
                commitData();
                break;

            case R.id.tv_discount:
                showCouponDialog();
                break;
            case R.id.tv_kksx:

                // The sort dialog receives the latest factoryList each time it opens; its callback
                // passes the chosen activity id, direction and station id to the presenter, whose
                // answer arrives in getsequencebalance.
                if (sortDialog == null) {
                    sortDialog = new ChargeSortDialog(this);
                }
                sortDialog.showDialog();
                sortDialog.setData(factoryList);
                sortDialog.setGetListListener((activityid, direction, activitytjid) -> {
                    mPresenter.getsequencebalance(activityid, direction, activitytjid);
                });

                break;
        }

    }

    /**
     * Checks are made in order: gun chosen, amount entered, amount non-zero. After that, an empty
     * realPay returns with no message, which happens while the order has not been priced or its
     * pricing failed.
     */
    private void commitData() {
        if (StringUtils.isEmpty(oilStationGun)) {
            showToast(getResources().getString(R.string.order_confirmation_select_goods));
        } else if (StringUtils.isEmpty(inputAmount())) {
            showToast(getResources().getString(R.string.order_confirmation_input_money));
        } else if (Double.parseDouble(inputAmount()) == 0) {
            showToast(getResources().getString(R.string.oil_transfer_out_input_money_zero));
        } else {
            if (StringUtils.isEmpty(realPay)) {
                return;
            }
            isDefaultPwd();
        }
    }

    private void isDefaultPwd() {
        // 1 means a payment password exists, so it is asked for. 0 shows the prompt to set one.
        // The default of -1 asks for the bind status again.
        int payPass = SPUtils.get("paypass", Integer.valueOf(-1)).intValue();
        if (payPass == 1) {
            showPasswordDialog();
        } else if (payPass == 0) {
            DialogUtil.showPaypassDialog(this);
        } else {
            mPresenter.queryBindStatus();
        }
    }

    /**
     * Single guard for repricing: the presenter is called only when both a gun and an amount
     * exist. The coupon confirm button calls mPresenter.createOrder directly and skips this guard.
     */
    private void createOrder() {
        if (TextUtils.isEmpty(oilStationGun)) {
            return;
        }
        if (TextUtils.isEmpty(inputAmount())) {
            return;
        }
        mPresenter.createOrder();
    }

    /**
     * The getters below are how the presenter reads this screen's state; each returns the current
     * field value, and these fields are set by gun selection, coupon taps and the amount field.
     */
    @Override
    public TYWOrderEntity tywOrderEntity() {
        return this.tywOrderEntity;
    }

    @Override
    public boolean isUse() {
        return mCbIntegral.isChecked();
    }

    /**
     * Station id of the intent station, or an empty string when the activity was launched without
     * the station extra.
     */
    @Override
    public String stjid() {
        if (getDetail() != null) {
            return getDetail().getStjid();
        }
        return "";
    }

    @Override
    public String yplx() {
        return oilStationType;
    }

    @Override
    public String yq() {
        return oilStationGun;
    }

    @Override
    public String yplxId() {
        return oilStationTypeId;
    }

    /**
     * Trimmed text of the amount field; an empty result keeps createOrder and commitData from
     * going further.
     */
    @Override
    public String inputAmount() {
        return mEtOilingMoney.getText().toString().trim();
    }

    @Override
    public String couponId() {
        return counpId;
    }

    @Override
    public String couponMoney() {
        return couponMoney;
    }

    @Override
    public String priceUnit() {
        return priceUnit;
    }

    @Override
    public String priceGun() {
        return priceGun;
    }

    @Override
    public TYWPayEntity.OrderDTOBean bean() {
        return orderDTOBean;
    }

    /**
     * Each pricing result clears the coupon entity list, keeps the order for tywOrderEntity(), and
     * sets realPay from its pay amount. The HTML shows the fuel ticket amount in red with the
     * points on a second line. A null result only clears the list and leaves realPay as it was.
     */
    @Override
    public void createOrderForView(TYWOrderEntity tywOrderEntity) {
        couponMultiEntityList.clear();
        if (tywOrderEntity != null) {
            this.tywOrderEntity = tywOrderEntity;
            realPay = tywOrderEntity.getAmountPay();
            mTvOilingPrice.setText(Html.fromHtml("<small><small>油票：</small></small><font color ='#FB4760'><small><small>" + getResources().getString(R.string.rmb) + "</small></small><strong>" + tywOrderEntity.getAmountPay() + "</strong><br><small><small>积分：" + tywOrderEntity.getIntegral() + "</small></small></font>"));
        }
    }

    /**
     * A failed pricing empties realPay, which blocks payment until a later pricing succeeds, and
     * resets the label to a bare "实付：".
     */
    @Override
    public void createOrderFailForView() {
        realPay = "";
        mTvOilingPrice.setText(Html.fromHtml("<small><small>实付：</small></small>"));
    }

    /**
     * Groups couponListDTOBeans by status and appends to couponMultiEntityList without clearing it
     * first, so the caller must clear the list beforehand. Status 1 gets a "可用" header and status
     * 2 an "不可用" header, each with its count; every coupon then follows as a type-1 row, and other
     * statuses get rows but no header.
     */
    private void getMultiCouponData() {
        Map<Integer, List<TYWPayEntity.CouponListDTOBean>> map = new HashMap<>();
        for (TYWPayEntity.CouponListDTOBean couponListDTOBean : couponListDTOBeans) {
            if (map.containsKey(couponListDTOBean.getStatus())) {
                map.get(couponListDTOBean.getStatus()).add(couponListDTOBean);
            } else {
                List<TYWPayEntity.CouponListDTOBean> tempList = new ArrayList<>();
                tempList.add(couponListDTOBean);
                map.put(couponListDTOBean.getStatus(), tempList);
            }
        }
        // With no status-1 coupons, the label falls back to "0张可用优惠券". With some, the count
        // replaces the label only while no coupon is chosen, so a chosen coupon's label is not
        // overwritten.
        if (!map.containsKey(1)) {
            mTvDiscount.setText("0" + "张可用优惠券");
        }
        for (Map.Entry<Integer, List<TYWPayEntity.CouponListDTOBean>> entry : map.entrySet()) {
            // Map keys are Integer objects; comparing with == 1 unboxes them, so this is a value
            // comparison.
            if (entry.getKey() == 1) {
                if (entry.getValue().size() > 0) {
                    couponMultiEntityList.add(new CouponMultiEntity(0, "可用优惠券(" + entry.getValue().size() + ")"));
                    if ("-1".equals(counpId)) {
                        mTvDiscount.setText(entry.getValue().size() + "张可用优惠券");
                    }
                }
            } else if (entry.getKey() == 2) {
                if (entry.getValue().size() > 0) {
                    couponMultiEntityList.add(new CouponMultiEntity(0, "不可用优惠券(" + entry.getValue().size() + ")"));
                }

            }
            for (int i = 0; i < entry.getValue().size(); i++) {
                couponMultiEntityList.add(new CouponMultiEntity(1, entry.getValue().get(i)));
            }

        }
        // The adapter exists only after the coupon dialog has been opened once; before that the
        // list is filled but nothing is told to redraw.
        if (couponAdapter != null) {
            couponAdapter.setNewData(couponMultiEntityList);
        }

    }

    /**
     * Ticks the status-1 coupon whose id equals the chosen counpId. The "-1" sentinel never
     * matches, and coupons already ticked are left ticked.
     */
    private List<TYWPayEntity.CouponListDTOBean> setCheckList() {
        for (TYWPayEntity.CouponListDTOBean couponListDTOBean : couponListDTOBeans) {
            if (couponListDTOBean.getStatus() == 1) {
                String couponId = couponListDTOBean.getCouponId();
                if (!TextUtils.equals("-1", couponId) && TextUtils.equals(counpId, couponId)) {
                    couponListDTOBean.setCheck(true);
                }
            }
        }
        return couponListDTOBeans;
    }

    @Override
    public void getOilticketBalance(OilBalanceEntity oilBalanceEntity) {
        // The points part of the label and the points checkbox appear only when the points balance
        // is non-zero. The box starts ticked in that case, and unticked and hidden when it is
        // zero.
        if (oilBalanceEntity != null) {
            mTvOilticketBalance.setText(new StringBuilder()
                    .append("油票余额：").append(oilBalanceEntity.getOilbalance())
                    .append(oilBalanceEntity.getIntegralbalance() == 0 ? "" : " 可用积分：" + oilBalanceEntity.getIntegralbalance())
                    .toString());
            mCbIntegral.setChecked(oilBalanceEntity.getIntegralbalance() != 0 ? true : false);
            mCbIntegral.setVisibility(oilBalanceEntity.getIntegralbalance() == 0 ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    public void getfactorycouponsbalance(List<FactoryIssueEntity.DataBean> dataBean) {
        // The deduction order button is shown only when more than one funding source exists, with
        // the first entry's activity name as its subtitle.
        factoryList = dataBean;
        if (factoryList.size() > 1) {
            mTvKksx.setVisibility(View.VISIBLE);
            mTvKksx.setText(Html.fromHtml("选择扣款顺序" + "<br><font color ='#666666'><small>" + factoryList.get(0).getActivityname() + "</small></font>"));
        }
    }

    @Override
    public void getsequencebalance(List<FactoryIssueEntity.DataBean> dataBean) {
        // Applies only when the sort dialog exists, which is the case whenever this reply follows
        // a request made from it; the subtitle then shows the new first entry of the reordered
        // list.
        if (sortDialog != null) {
            sortDialog.updataData();
            mTvKksx.setText(Html.fromHtml("选择扣款顺序" + "<br><font color ='#666666'><small>" + dataBean.get(0).getActivityname() + "</small></font>"));

        }
    }

    @Override
    public void paySuc(TYWPaySuc tywPaySuc) {
        // Each result field goes through StringUtils.isEmetyString before being passed to the
        // finish screen, and this screen then finishes so that Back does not return to an order
        // that has been paid.
        startActivity(OilingFinishActivity.newIntent(StringUtils.isEmetyString(tywPaySuc.getToTjid()),
                StringUtils.isEmetyString(tywPaySuc.getAmountPay()),
                StringUtils.isEmetyString(tywPaySuc.getAmount()),
                StringUtils.isEmetyString(tywPaySuc.getIntegral()),
                StringUtils.isEmetyString(tywPaySuc.getLiter())));
        finish();
    }

    @Override
    public void errorPwd(String msg, int type) {
        //错误次数弹窗
        setPasswordErrorDialog(msg, type);

    }

    /**
     * Builds a new error dialog each time with the server message. The confirm button reads "重试"
     * and reopens the password dialog when type is 1; for any other type it reads "取消" and only
     * closes.
     */
    private void setPasswordErrorDialog(final String msg, final int type) {
        passwordDilogError = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.activity_recharge_password_dialog_error)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {
                        TextView tv_password_error = (TextView) view.findViewById(R.id.tv_password_error);
                        tv_password_error.setText(msg);
                        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                        tv_cancle.setText("找回密码");
                        tv_cancle.setTextColor(getResources().getColor(R.color.gray66));
                        TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_comfirm);
                        tv_comfirm.setText(type == 1 ? "重试" : "取消");
                        tv_comfirm.setTextColor(getResources().getColor(R.color.gray66));
                        tv_comfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                passwordDilogError.closeDialog();
                                if (type == 1) {
                                    showPasswordDialog();
                                }
                            }
                        });

                        // The left button is relabelled as password recovery and opens SMS
                        // verification with the stored phone number.
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                passwordDilogError.closeDialog();
                                SMSVerificationActivity.forgetPasswordstart(TyOilActivity.this, DataUtil.getPhone());
                            }
                        });
                    }
                }).build();

        passwordDilogError.showDialog();
    }

    @Override
    protected ITyOil.IPresenter createPresenter() {
        return new TyOilPresenter(this);
    }

    /**
     * Each opening builds a new CouponAdapter over the shared couponMultiEntityList. Back and
     * outside taps are disabled after the dialog is shown, so in this code the dialog is closed
     * only through the confirm button, which then reprices.
     */
    private void showCouponDialog() {
        couponDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_coupon)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {

                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recy_coupon);
                        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
                        couponAdapter = new CouponAdapter(couponMultiEntityList);
                        recyclerView.setAdapter(couponAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(TyOilActivity.this));
                        tv_sure.setOnClickListener(v -> {
                            couponDialog.closeDialog();
                            mPresenter.createOrder();
                        });
                        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Only type-1 rows (coupons) react; headers are ignored, and
                                // status-2 coupons cannot be ticked.
                                if ((adapter.getItemViewType(position) == 1)) {
                                    TYWPayEntity.CouponListDTOBean couponListBean = ((CouponMultiEntity) adapter.getData().get(position)).getCouponDTOBean();
                                    TYWPayEntity.CouponListDTOBean couponListBeanTemp = ((CouponMultiEntity) adapter.getData().get(mCheck)).getCouponDTOBean();
                                    if (couponListBean.getStatus() == 2) {
                                        return;
                                    }
                                    // Tapping the remembered row toggles it; tapping another row
                                    // unticks the remembered one and ticks the new one. For
                                    // example, with mCheck 1, tapping row 3 unticks row 1, ticks
                                    // row 3 and sets mCheck to 3, and tapping row 3 again unticks
                                    // it.
                                    if (mCheck == position) {
                                        if (couponListBean.isCheck()) {
                                            couponListBean.setCheck(false);
                                            couponListBeanTemp.setCheck(false);

                                        } else {
                                            couponListBean.setCheck(true);
                                            couponListBeanTemp.setCheck(true);
                                        }
                                    } else {
                                        couponListBeanTemp.setCheck(false);
                                        couponListBean.setCheck(true);
                                        mCheck = position;
                                    }
                                    couponAdapter.notifyDataSetChanged();
                                    // The tick state is copied into counpId and couponMoney; an
                                    // unticked coupon restores the "-1" sentinel and an empty
                                    // amount. The price is not updated until the confirm button is
                                    // pressed.
                                    if (couponListBean.isCheck()) {
                                        counpId = couponListBean.getCouponId();
                                        couponMoney = couponListBean.getCouponMoney();
                                    } else {
                                        counpId = "-1";
                                        couponMoney = "";
                                    }

                                }
                            }
                        });

                    }
                }).build();

        couponDialog.showDialog();
        couponDialog.setCancelable(false);
        couponDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * One password dialog is reused: it is created on first use and its input is cleared on later
     * uses. The amount shown is realPay from the last successful pricing.
     */
    private void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this, this);
        } else {
            passwordDialog.clearText();
        }
        passwordDialog.setMoney(StringUtils.isEmetyString(realPay))
                .setType("支付")
                .setTitle("请输入支付密码");
        passwordDialog.show();
    }

    /**
     * The dialog is dismissed before the presenter pays with the entered password; the outcome
     * comes back through paySuc or errorPwd.
     */
    @Override
    public void PasswordClickListener(String password) {
        passwordDialog.dismiss();
        mPresenter.tywConsumer(password);
    }

    /**
     * Maps an item type to its span on the 3-column gun grid: type 0 takes all 3 columns, type 1
     * takes 1, and any other type gets 0.
     */
    private int itemCount(int itemType) {
        int spanSize = 0;
        switch (itemType) {
            case 0:
                spanSize = 3;
                break;
            case 1:
                spanSize = 1;
                break;

        }
        return spanSize;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_tyw_oiling;

    }

    /**
     * Returns false to the base class; this layout supplies its own MyToolBar, which initViews
     * finds by id.
     */
    @Override
    protected boolean isExistHead() {
        return false;
    }
}
