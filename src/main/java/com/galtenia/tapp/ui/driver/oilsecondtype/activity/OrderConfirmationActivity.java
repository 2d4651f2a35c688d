/*
 * Drives a fuel-gun payment screen hosted as a fragment. A sticky event supplies the station
 * details, and the fragment then lists the station's guns grouped by oil type. It also loads the
 * ticket, integral, frozen-ticket and coupon balances, and lets the user pick a gun and key in an
 * amount on a custom keyboard. Each change of gun, amount or checkbox sends a price check to the
 * server, and the answer fills the price fields that later drive the payment. Paying runs a fixed
 * chain: input checks, the cached pay-password status, a confirmation dialog, a server check that
 * the ticket balance is enough, the password dialog, then the pay request and either the finish
 * screen or an error dialog.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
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
import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.PasswordClickListener;
import com.galtenia.tapp.core.widget.PasswordDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.base.fragment.BaseMvpFragment;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueListEntity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilPay;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.OilPayPresenter;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;
import com.galtenia.tapp.refactor.ui.oil.BackHandledInterface;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.refactor.widget.ChargeSortDialog;
import com.galtenia.tapp.safety.MD5;
import com.galtenia.tapp.toolutils.ArrayUtils;
import com.galtenia.tapp.toolutils.CashierInputFilter;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.MathUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.map.Arith;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.mine.oil.bean.CheckEnough;
import com.galtenia.tapp.ui.driver.mine.oil.bean.MultiItemTitle;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.new_oil_activity.NewOilRechargeActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.adapter.MultiItemAdapter;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.CheckOilEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.DispatchOilEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationDetailInfo;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.widget.keyboardview.KeyBoardUtil;
import com.galtenia.tapp.widget.keyboardview.KeyboardTouchListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 确认油枪订单
 */
public class OrderConfirmationActivity extends BaseMvpFragment<IOilPay.IPrensenter>
        implements PasswordClickListener, IOilPay.IView {
    MyDialog dialog;
    /**
     * Custom numeric keyboard bound to the amount field; whether it is showing also decides
     * whether onBackPressed consumes the back key.
     */
    private KeyBoardUtil keyBoardUtil;
    @BindView(R.id.scroll)
    ScrollView scroll;
    private boolean isRefresh;
    /**
     * Amount as of the last keyboard Done; pressing Done again with the same text, e.g. "50"
     * twice, sends no second price check.
     */
    private String oldamount = "";
    private double differPrice = 0.0;
    private String identify;
    MyDialog rechargeTypeDialog;
    MyDialog insufficientBalanceDialog;
    MyDialog passwordDilogError;
    MyDialog confirmationDialog;
    /**
     * Trimmed text of the amount field, captured only when the keyboard's Done fires, so typing
     * without Done leaves it unchanged; checkPrice overwrites an empty or lone "." value with "0".
     */
    private String amount;
    private CheckBox mCbOilticketIntegral;
    private TextView mOilPrice;
    /**
     * Filled by findOilBalanceData; getCheckoilData compares the ticket balance with the server
     * price to decide whether the unlock checkbox appears.
     */
    private double oilticketBalance;
    private double oilIntegral;
    private double balance;
    /**
     * Selected gun number as text; it stays empty until a gun is tapped, which is the first thing
     * commitData checks.
     */
    private String oilStationGun = "";
    private String oilStationName;
    private String oilStationNameId; // 加油站ID
    private String oilStationType;
    private String oilStationTypeId;
    /**
     * Per-litre price of the selected gun, used as the divisor when oilingSuccess works out the
     * litres.
     */
    private double oilstationGunPrice; // 每支枪油的价钱
    /**
     * Currently selected gun; it starts as an empty bean so countPrice can read prices before any
     * selection without a null check.
     */
    private OilStationDetailInfo.GaslistBean sItem = new OilStationDetailInfo.GaslistBean();
    private PasswordDialog passwordDialog;
    /**
     * Flat list shown by the gun dialog: for each oil type, a title entry followed by that type's
     * guns in gun-number order; queryOilTypeData rebuilds it.
     */
    List<MultiItemEntity> data = new ArrayList<>();
    MultiItemAdapter multiItemAdapter;
    /**
     * Value sent as isunlock ("1" or "0") in both the price check and the payment; it is reset to
     * true whenever the unlock checkbox is hidden, so a hidden box still sends "1".
     */
    private boolean isCheck = true;
    /**
     * Extra keys that newIntent uses for the gun list, station id, station name and head image.
     */
    public static final String ORDERCOMFIRM = "oder_comfirme";
    public static final String ORDERID = "oder_id";
    public static final String ORDERNAME = "oder_name";
    public static final String ORDERPIC = "oder_pic";
    public static final String PAYPARAM = "weiXinPay";
    /**
     * Holds the Rx subscriptions of the coupon requests; it is created in initView and
     * unsubscribed in onDestroyView, so those requests must not start before initView has run.
     */
    protected CompositeSubscription compositeSubscription = null;
    /**
     * Coupon balance entries from getallbalance, handed to the sort dialog; the activity name of
     * the first entry is shown as the current deduction order.
     */
    private List<FactoryIssueEntity.DataBean> factoryList = new ArrayList<>();
    ChargeSortDialog sortDialog;
    /**
     * Amount and caption for the password dialog, set by oilTicketIsEnough before
     * showPasswordDialog, so a retry shows the same values.
     */
    private String pwdDialogPrice;
    private String pwdDialogTitle;
    private boolean hadIntercept;
    private String phone;
    protected BackHandledInterface mBackHandledInterface;
    /**
     * Adapter position of the last selected gun, whose highlight is cleared on the next pick; it
     * starts at 1.
     */
    private int mPostion = 1;

    @Override
    protected IOilPay.IPrensenter createPresenter() {
        // The presenter receives this fragment as its view.
        return new OilPayPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        // initData fills views and adds to compositeSubscription, so it needs what initViews sets
        // up.
        initData();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_order_confirmation_new;
    }

    @Override
    public boolean isExistEventBus() {
        // Opts in to the base fragment's EventBus handling, which the sticky subscriber
        // onEventMainThread relies on.
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        initView();
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    private OilStationDetailInfo detailInfo;

    /**
     * Packs the gun list, station name, head image and station id under the ORDER keys. The list
     * is cast to Serializable, so it must be a serializable implementation such as ArrayList, or
     * the cast throws ClassCastException.
     */
    public static Intent newIntent(List<OilStationDetailInfo.GaslistBean> oilType, String headPic, String stationName, String stationId) {
        Intent intent = new Intent(App.getAppContext(), OrderConfirmationActivity.class);
        intent.putExtra(ORDERCOMFIRM, (Serializable) oilType);
        intent.putExtra(ORDERNAME, stationName);
        intent.putExtra(ORDERPIC, headPic);
        intent.putExtra(ORDERID, stationId);
        return intent;
    }


    /**
     * Fills the station fields from detailInfo only if the sticky event has already arrived. It
     * then fires the balance, frozen-ticket and coupon requests, and fetches the pay-password
     * status only when no "paypass" flag is cached yet.
     */
    private void initData() {
        if (detailInfo != null) {
            List<OilStationDetailInfo.GaslistBean> gaslist = detailInfo.getGaslist();
            oilStationName = detailInfo.getName(); // 加油站名字
            oilStationNameId = detailInfo.getStjid(); // 加油站ID
            // Rebuilds the gun list; if ArrayUtils reports the list as empty, the previous list
            // stays in place.
            queryOilTypeData(gaslist);
            String photourl = detailInfo.getPhotourl();
            if (!StringUtils.isEmpty(photourl))
                GlideApp.with(this).load(photourl).into(ivActOrderConfirm);
            tvActOrderComfirmOilAddress.setText(StringUtils.isEmpty(oilStationName) ? "" : oilStationName);
        }
        findOilBalance(); // 获取是否有油票余额
        queryDispatchoil();
        getfactorycouponsbalance();
        // The cached flag lets isDefaultPwd decide at payment time without a network call.
        if (!SPUtils.contains("paypass"))
            statuspass();
    }

    /**
     * A body means frozen tickets exist and is stored for the unlock checkbox; a null body or
     * null-data code 1 hides that checkbox; any other code only shows a toast.
     */
    private void queryDispatchoil() {
        showLoadingDialog("");
        NyManage.getInstance(getActivity()).queryDispatchoil(new JsonCallback<DispatchOilEntity>() {
            @Override
            public void onSuccess(DispatchOilEntity mData) {
                dismissLoadingDialog();
                if (mData != null)
                    getDispatchoil(mData);
                else           // 说明 还没有数据   没有解冻油票余额
                    goneJd();
            }

            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                showToast(error);
            }

            @Override
            public void OnNullData(int errorCode, String msg) {
                dismissLoadingDialog();
                if (errorCode == 1) { // 代表没有数据  则隐藏解冻
                    goneJd();
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Marks unlocking as unavailable, so getCheckoilData never shows the checkbox, and hides it
     * right away.
     */
    private void goneJd() {
        disp = false;
        goneDisp();
    }

    /**
     * Setting disp and dispatchOilEntity together keeps visibleDisp from reading a null record,
     * because visibleDisp only runs while disp is true.
     */
    private void getDispatchoil(DispatchOilEntity dispatchoil) {
        disp = true;
        dispatchOilEntity = dispatchoil;
    }

    /**
     * Caches "paypass" as 1 when the server says the password is not the default and as 0
     * otherwise, including on a null body. Failures leave the flag uncached, so isDefaultPwd asks
     * again on the next confirm.
     */
    private void statuspass() {
        showLoadingDialog(null);
        NyManage.getInstance(getActivity()).statuspassNew(new JsonCallback<BindCarBean.DataBean>() {
            @Override
            public void onSuccess(BindCarBean.DataBean mData) {
                dismissLoadingDialog();
                SPUtils.put("paypass", Integer.valueOf(mData != null && !mData.getIsdefaultpass() ? 1 : 0));
            }

            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                showToast(error);
            }

            @Override
            public void OnNullData(int errorCode, String msg) {
                dismissLoadingDialog();
                showToast(msg);
            }
        });
    }

    private boolean disp;
    private DispatchOilEntity dispatchOilEntity;

    /**
     * Loads the plain, ticket and integral balances; failures only show a toast and leave the
     * balances at 0.
     */
    private void findOilBalance() {
        showLoadingDialog(null);
        NyManage.getInstance(getActivity()).findOilBalance(new JsonCallback<OilBalanceEntity>() {
            @Override
            public void onSuccess(OilBalanceEntity mData) {
                dismissLoadingDialog();
                findOilBalanceData(mData);
            }

            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(App.getAppContext(), error);
            }

            @Override
            public void OnNullData(int errorCode, String msg) {
                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(App.getAppContext(), msg);
            }
        });
    }

    @BindView(R.id.tv_act_order_comfire_select_goods)
    TextView tvActOrderComfireSelectGoods;
    @BindView(R.id.tv_act_order_comfire_select_cost_price)
    TextView tvActOrderComfireSelectCostPrice;
    @BindView(R.id.tv_act_order_comfire_select_markert_price)
    TextView tvActOrderComfireSelectMarkertPrice;
    @BindView(R.id.tv_act_order_comfire_pay_price)
    TextView tvActOrderComfirePayPrice;
    @BindView(R.id.ll_act_order_comfrie_price)
    LinearLayout llActOrderComfriePrice;
    @BindView(R.id.et_act_order_comfirme_input_money)
    EditText etActOrderComfirmeInputMoney;
    @BindView(R.id.tv_oilticket_balance)
    TextView tvOilticketBalance;
    @BindView(R.id.btn_ok)
    AppCompatButton btnOk;
    @BindView(R.id.rl)
    LinearLayout rl;
    @BindView(R.id.iv_act_order_confirm)
    CircleImageView ivActOrderConfirm;
    @BindView(R.id.tv_act_order_comfirm_oil_address)
    TextView tvActOrderComfirmOilAddress;
    @BindView(R.id.tv_kksx)
    TextView tvKksx;
    @BindView(R.id.cb_oilticket_dispach)
    CheckBox cbOilticketDispach; // 解冻券
    @BindView(R.id.view12)
    View view12; // 解冻虚线
    @BindView(R.id.view2)
    TextView view2;

    /**
     * Wires the custom keyboard, both checkboxes and the amount filters; it also creates
     * compositeSubscription, which the coupon requests need.
     */
    private void initView() {

        mCbOilticketIntegral = (CheckBox) findViewById(R.id.cb_oilticket_integral);
        mOilPrice = (TextView) findViewById(R.id.oil_price);
        compositeSubscription = new CompositeSubscription();
        keyBoardUtil = new KeyBoardUtil(getActivity(), rl, scroll);
        // Recalculates only on Done and only when the text differs from the last Done, so opening
        // and closing the keyboard without edits sends no request.
        keyBoardUtil.setOnDoneListener(new KeyBoardUtil.OnDoneListener() {
            @Override
            public void onDone() {
                amount = etActOrderComfirmeInputMoney.getText().toString().trim();
                if (!amount.equals(oldamount)) checkPrice();
                oldamount = amount;
            }
        });
        etActOrderComfirmeInputMoney.setOnTouchListener(new KeyboardTouchListener(keyBoardUtil, -1));

        // Any toggle reruns the price check with the new useIntegral flag; this includes the
        // setChecked call in findOilBalanceData when it changes the state.
        mCbOilticketIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkPrice();
            }
        });
        // 限制输入金额的格式和长度
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter(8, 5, 2, "etInputMoney"),
                        new InputFilter.LengthFilter(8)};
        etActOrderComfirmeInputMoney.setFilters(filters);

        cbOilticketDispach.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The isShown test matters: goneDisp hides the box before calling setChecked, so
                // that programmatic change fails this test and does not start another price check.
                if (cbOilticketDispach.isShown()) {
                    if (isChecked)
                        isCheck = true;
                    else
                        isCheck = false;
                    checkPrice();
                }
            }
        });

    }

    /**
     * Normalises amount before it is parsed: an empty string or a lone "." becomes "0" in the
     * field itself. Both countPrice and commitData then treat it as zero.
     */
    private void checkPrice() {
        if (TextUtils.isEmpty(amount) || ".".equals(amount)) {
            amount = "0";
        }
        countPrice(sItem, amount);
    }

    /**
     * Groups guns by oil type name in a HashMap, so the order of the type groups follows map
     * iteration and is not fixed, while guns inside a group are sorted by ascending gas number.
     * Example: guns 3 and 1 of one type and gun 2 of another give a title then 1 and 3, plus a
     * title then 2, in whatever group order the map yields.
     */
    public void queryOilTypeData(List<OilStationDetailInfo.GaslistBean> list) {
        if (ArrayUtils.isEmpty(list))
            return;
        data.clear();
        // 按油品类型分组
        Map<String, List<OilStationDetailInfo.GaslistBean>> map = new HashMap<>();
        for (OilStationDetailInfo.GaslistBean bean : list) {
            if (map.containsKey(bean.getOiltypename())) {
                map.get(bean.getOiltypename()).add(bean);
            } else {
                List<OilStationDetailInfo.GaslistBean> bs = new ArrayList<>();
                bs.add(bean);
                map.put(bean.getOiltypename(), bs);
            }
        }

        for (Map.Entry<String, List<OilStationDetailInfo.GaslistBean>> entry : map.entrySet()) {
            // Each title entry precedes its group's sorted guns; "" + key turns a null type name
            // into the text "null".
            data.add(new MultiItemTitle("" + entry.getKey(), 1));
            // Sorting works on the map's own lists, so the caller's list keeps its order.
            Collections.sort(entry.getValue(), new Comparator<OilStationDetailInfo.GaslistBean>() {
                @Override
                public int compare(OilStationDetailInfo.GaslistBean lhs, OilStationDetailInfo.GaslistBean rhs) {
                    return lhs.getGasnum() - rhs.getGasnum();
                }
            });
            for (int i = 0; i < entry.getValue().size(); i++) {
                data.add(entry.getValue().get(i));
            }
        }
    }

    /**
     * Returns without a request when the gun has no market price, e.g. the empty starting sItem if
     * its price reads 0. A zero amount hides the unlock box instead of asking the server.
     * Otherwise it posts the station id, gun, amount, unlock flag and integral flag to the price
     * check.
     */
    private void countPrice(OilStationDetailInfo.GaslistBean item, String money) {

        double gasprice = item.getPrice();
        double marketprice = item.getMarketprice();
        //市场价格 金额
        if (marketprice == 0.0) {
            return;
        }
        // parseDouble is safe here for inputs such as "12." because checkPrice has already
        // replaced empty and "." values.
        if (Double.parseDouble(money) == 0.0) {
            goneDisp();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("stjid", oilStationNameId);
        map.put("gasnum", oilStationGun);
        map.put("oilprice", money);
        map.put("isunlock", isCheck ? "1" : "0");

        map.put("useIntegral", mCbOilticketIntegral.isChecked() ? "true" : "false");
        appcheckoil(map);

    }

    /**
     * Null-data code 1 is ignored without a toast, leaving the previous price text on screen.
     */
    private void appcheckoil(Map<String, String> map) {
        showLoadingDialog("");
        NyManage.getInstance(getActivity()).appcheckoil(map, new JsonCallback<CheckOilEntity>() {
            @Override
            public void onSuccess(CheckOilEntity mData) {
                dismissLoadingDialog();
                if (mData != null)
                    getCheckoilData(mData);
            }

            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                showToast(error);
            }

            @Override
            public void OnNullData(int errorCode, String msg) {
                dismissLoadingDialog();
                if (errorCode != 1) {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Stores four server figures that the pay flow reads later: comfirmPrice and comfirmIntegral
     * go to the balance check, and realPay plus comfirmIntegral make up the amount paid.
     */
    private void getCheckoilData(CheckOilEntity mData) {
        comfirmPrice = mData.getRealPay(); // 真实支付金额 不含所有的优惠
        realPay = mData.getSpay();     // 支付金额 含优惠
        oilAmt = mData.getOilamt();//解冻余额
        comfirmIntegral = mData.getIntegral(); // 积分
        mOilPrice.setText(Html.fromHtml(getResources().getString(R.string.order_confirmation_pay_price) + "<font color ='#FB4860'><tt><big>" + comfirmPrice + "</big></tt></font>"
                + "<br><small>积分： <font color ='#FB4860'>" + comfirmIntegral + "</font></small>"));

        // The unlock box is offered only when a frozen record exists, the price exceeds the ticket
        // balance, and either an unlockable amount exists or the box is already visible. Example:
        // balance 100, price 150 and oilAmt 20 show it; a price of 80 hides it.
        if (disp && (oilAmt > 0 || cbOilticketDispach.isShown()) && comfirmPrice > oilticketBalance) //有解冻。并且 余额不足
            visibleDisp();
        else
            goneDisp();
    }

    /**
     * 展示解冻券
     */
    private void visibleDisp() {
        // The box's own checked state becomes the isunlock value, and its label shows the frozen
        // amount from the stored record.
        cbOilticketDispach.setVisibility(View.VISIBLE);
        isCheck = cbOilticketDispach.isChecked();
        view12.setVisibility(View.VISIBLE);
        cbOilticketDispach.setText("余额不足优先解冻油票(冻结油票余额：" + dispatchOilEntity.getOilamt() + ")");
    }

    /**
     * 隐藏解冻券
     */
    private void goneDisp() {
        // Visibility is cleared before setChecked, so the checkbox listener sees the box as hidden
        // and skips checkPrice; resetting to checked means the box reappears ticked.
        cbOilticketDispach.setVisibility(View.GONE);
        view12.setVisibility(View.GONE);
        isCheck = true;
        cbOilticketDispach.setChecked(isCheck);
    }

    private double comfirmIntegral;
    private double oilAmt;
    private double comfirmPrice;
    private double realPay, costPayprice;

    /**
     * The coupon-order view lazily builds a single sort dialog, then on every click refills it
     * with the current factoryList and replaces its listener; the chosen order is sent by
     * getsequencebalance.
     */
    @OnClick({R.id.btn_ok, R.id.tv_kksx, R.id.tv_act_order_comfire_select_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_act_order_comfire_select_goods: {//选择加油枪
                // An empty list means no guns were loaded, e.g. when detailInfo had not arrived
                // before initData.
                if (data.size() == 0) {
                    ToastUtils.showShortToastCenter(App.getAppContext(), "该油站暂未设置油枪");
                    return;
                }
                showGasNumDialogNew();
                break;
            }
            case R.id.btn_ok: //确定按钮
                commitData();
                break;
            case R.id.tv_kksx: {
                if (sortDialog == null)
                    sortDialog = new ChargeSortDialog(getActivity());
                sortDialog.showDialog();
                sortDialog.setData(factoryList);
                sortDialog.setGetListListener((activityid, direction, activitytjid) -> {
                    getsequencebalance(activityid,
                            direction,
                            activitytjid);
                });
            }
            break;
            default:
        }
    }

    /**
     * Builds a new dialog and adapter over the shared data list each time it opens. The grid has 3
     * columns, and itemCount turns item type 0 into a full-width row and type 1 into a single
     * cell.
     */
    private void showGasNumDialogNew() {
        dialog = new DialogControl.DialogBuidler
                <MyDialog>(getActivity()).setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_recycleview)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View v) {

                        RecyclerView rvDialog = (RecyclerView) v.findViewById(R.id.rv_act_map);
                        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return itemCount(data.get(position).getItemType());
                            }
                        });
                        multiItemAdapter = new MultiItemAdapter(data, getActivity());
                        rvDialog.setAdapter(multiItemAdapter);
                        rvDialog.setLayoutManager(manager);
                        multiItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.tv_act_map_oil:
                                        OilStationDetailInfo.GaslistBean item = (OilStationDetailInfo.GaslistBean) multiItemAdapter.getItem(position);
                                        ((OilStationDetailInfo.GaslistBean) multiItemAdapter.getItem(mPostion)).setColorSelector(false);//清除上一条的选中状态  避免又选中又未选中
                                        item.setColorSelector(true);
                                        if (mPostion != position)
                                            mPostion = position;
                                        dialog.closeDialog();
                                        multiItemAdapter.notifyDataSetChanged();
                                        // Stores the gun's number, type, type id and gun price for
                                        // commitData, payOil and oilingSuccess, then reruns the
                                        // price check for the new gun with the current amount.
                                        oilStationGun = item.getGasnum() + "";
                                        oilStationType = item.getOiltypename();
                                        oilStationTypeId = item.getOiltypeid();
                                        oilstationGunPrice = item.getPriceGun();
                                        sItem = item;
                                        llActOrderComfriePrice.setVisibility(View.VISIBLE);
                                        tvActOrderComfireSelectGoods.setText(oilStationType + "  " + oilStationGun + "号枪");
                                        tvActOrderComfireSelectCostPrice.setText(getResources().getString(R.string.order_confirmation_cost_price) + StringUtils.isEmetyString("" + item.getPriceGun()) + "油票/升");
                                        tvActOrderComfireSelectMarkertPrice.setText(getResources().getString(R.string.order_confirmation_markert_price) + StringUtils.isEmetyString("" + item.getMarketprice()) + "油票/升");
                                        checkPrice();
                                        break;
                                }
                            }
                        });
                    }
                }).build();
        dialog.showDialog();

    }

    /**
     * Checks in order that a gun is chosen, that an amount was entered and that it is not zero,
     * then hands off to the password-status check. Example: with a gun chosen but Done never
     * pressed, amount is still null and the second toast appears.
     */
    private void commitData() {

        if (StringUtils.isEmpty(oilStationGun)) {
            ToastUtils.showShortToastCenter(getActivity(), getResources().getString(R.string.order_confirmation_select_goods));
            return;
        }
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.showShortToastCenter(getActivity(), getResources().getString(R.string.order_confirmation_input_money));
            return;
        }
        if (Double.parseDouble(amount) == 0.0) {
            ToastUtils.showShortToastCenter(getActivity(), getResources().getString(R.string.oil_transfer_out_input_money_zero));
            return;
        }
        isDefaultPwd();
    }

    /**
     * Shows the station, gun, oil type and entered amount; both buttons dismiss first, and only
     * the affirm button goes on to the balance check.
     */
    private void showconfirmationDialog() {
        confirmationDialog = new DialogControl.DialogBuidler<MyDialog>(getActivity()).setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.dialog_oiling_affirm).setOnclikListenr(v -> {
                    TextView tvStationName = (TextView) v.findViewById(R.id.tv_station_name);
                    TextView tvStationGun = (TextView) v.findViewById(R.id.tv_station_gun);
                    TextView tvStationOilType = (TextView) v.findViewById(R.id.tv_station_oiltype);
                    TextView tvStationOilMoney = (TextView) v.findViewById(R.id.tv_station_oilmoney);
                    TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    TextView tvAffirm = (TextView) v.findViewById(R.id.tv_affirm);
                    tvStationName.setText(StringUtils.isEmpty(oilStationName) ? "" : oilStationName);
                    tvStationGun.setText("加油枪号：" + oilStationGun + "号枪");
                    tvStationOilType.setText("油品类型：" + oilStationType);
                    tvStationOilMoney.setText("加油金额：" + amount + "元");
                    tvCancel.setOnClickListener(v1 -> {
                        confirmationDialog.dismiss();
                    });
                    tvAffirm.setOnClickListener(v1 -> {
                        confirmationDialog.dismiss();
                        isTicketEnough();
                    });

                }).build();
        confirmationDialog.show();
    }

    /**
     * Reuses a single password dialog and clears earlier input on reuse, so a retry after a wrong
     * password starts empty; this fragment receives the entered password through
     * PasswordClickListener.
     */
    private void showPasswordDialog() {
        if (passwordDialog == null)
            passwordDialog = new PasswordDialog(getActivity(), this);
        else
            passwordDialog.clearText();
        passwordDialog.setMoney(String.valueOf(pwdDialogPrice)).setType(pwdDialogTitle).setTitle("请输入支付密码");
        passwordDialog.show();
    }

    /**
     * Receives the entered password; the dialog is closed before the pay request is sent.
     */
    @Override
    public void PasswordClickListener(String password) {

        passwordDialog.dismiss();
        payOil(password);
    }


    /**
     * Sends the price and integral from the last price check to checkEnough; a null body produces
     * neither a dialog nor a toast.
     */
    private void isTicketEnough() {
        showLoadingDialog(null);
        NyManage.getInstance(getActivity()).checkEnough(comfirmPrice, comfirmIntegral, new JsonCallback<CheckEnough>() {
            @Override
            public void onSuccess(CheckEnough mData) {
                dismissLoadingDialog();
                if (mData != null)
                    oilTicketIsEnough(mData);
            }

            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(App.getAppContext(), error);
            }

            @Override
            public void OnNullData(int errorCode, String msg) {
                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(App.getAppContext(), msg + "");
            }
        });
    }

    /**
     * The charged amount is realPay plus comfirmIntegral, e.g. 95.5 and 4.5 send "100.0", and the
     * password is sent only as its MD5 hash. Null-data code 1 counts as success, the same as a
     * normal body.
     */
    private void payOil(String password) {
        Map<String, String> map = new HashMap<>();
        // memberId carries the station id taken from detailInfo.
        map.put("memberId", oilStationNameId);
        map.put("amount", String.valueOf(Arith.add(realPay, comfirmIntegral)));
        map.put("paypass", MD5.md5(password));
        map.put("gasnum", oilStationGun);
        map.put("remark", "");
        map.put("inputamount", amount + "");
        map.put("oiltypeid", oilStationTypeId);
        map.put("isunlock", isCheck ? "1" : "0");
        map.put("useintegral", mCbOilticketIntegral.isChecked() ? "true" : "false");
        showLoadingDialog(null);
        NyManage.getInstance(getActivity()).payFueLing(map, new JsonCallback<String>() {

            @Override
            public void onSuccess(String mData) {

                dismissLoadingDialog();
                oilingSuccess();  // 加油成功
            }

            @Override
            public void onFailure(String error) {

                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(App.getAppContext(), error + "");
            }

            @Override
            public void OnNullData(int errorCode, String msg) {

                dismissLoadingDialog();
                if (errorCode == 1) {
                    oilingSuccess();  // 加油成功
                } else {
                    payError(errorCode, msg + "");
                }
            }
        });
    }

    /**
     * Type 1 labels the right button "重试" and makes it reopen the password dialog; any other type
     * labels it "取消" and makes it only close the dialog. The left button always closes the dialog
     * and opens password recovery with the phone number from DataUtil.
     */
    private void setPasswordErrorDialog(String content, int type) {

        passwordDilogError = new DialogControl.DialogBuidler
                <MyDialog>(getActivity()).setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.activity_recharge_password_dialog_error)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View v) {

                        TextView tvPasswordError = (TextView) v.findViewById(R.id.tv_password_error);
                        tvPasswordError.setText(content);
                        TextView tvCanle = (TextView) v.findViewById(R.id.tv_cancle);
                        tvCanle.setText("找回密码");
                        tvCanle.setTextColor(getResources().getColor(R.color.gray66));
                        TextView tvComfirm = (TextView) v.findViewById(R.id.tv_comfirm);
                        tvComfirm.setText(type == 1 ? "重试" : "取消");
                        tvComfirm.setTextColor(getResources().getColor(R.color.gray66));
                        tvComfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                passwordDilogError.closeDialog();
                                if (type == 1) {
                                    showPasswordDialog();
                                }
                            }
                        });

                        tvCanle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                passwordDilogError.closeDialog();
                                SMSVerificationActivity.forgetPasswordstart(getActivity(), DataUtil.getPhone());
                            }
                        });

                    }
                }).build();
        passwordDilogError.showDialog();
    }


    /**
     * Passes the paid amount and the entered amount through MathUtil.doubleTOString with 2, the
     * integral, and the litres as (realPay + integral) divided by the gun price with scale 2; e.g.
     * 100 at 8 per litre gives 12.5.
     */
    private void oilingSuccess() {
        startActivity(OilingFinishActivity.newIntent(oilStationName, MathUtil.doubleTOString(realPay, 2),
                MathUtil.doubleTOString(Double.parseDouble(amount), 2), comfirmIntegral + "",
                Arith.div(Arith.add(realPay, comfirmIntegral), oilstationGunPrice, 2) + ""));
    }


    /**
     * Code 30010003 gives the retry form of the error dialog and 30010001 the cancel-only form;
     * every other code becomes a toast.
     */
    private void payError(int errorCode, String msg) {
        if (errorCode == 30010003) {
            setPasswordErrorDialog(msg, 1);
        } else if (errorCode == 30010001) {
            setPasswordErrorDialog(msg, 2);
        } else {
            ToastUtils.showShortToastCenter(getActivity(), msg);
        }
    }


    /**
     * Keeps the server's identify value. Enough balance opens the password dialog with realPay as
     * the amount shown; otherwise it records the shortfall from getDifference and offers a
     * recharge.
     */
    private void oilTicketIsEnough(CheckEnough checkEnough) {
        identify = checkEnough.getIdentify();
        if (checkEnough.isEnough()) {
            isRefresh = false;
            pwdDialogPrice = String.valueOf(realPay);
            pwdDialogTitle = "支付";
            showPasswordDialog();
        } else {
            isRefresh = true;
            differPrice = checkEnough.getDifference();
            insufficientBalanceDialog();
        }
    }

    /**
     * The integral checkbox is shown and ticked only when the integral balance is nonzero, and the
     * balance label adds the integral part only then; e.g. ticket 120.0 with integral 0 shows just
     * the ticket figure.
     */
    private void findOilBalanceData(OilBalanceEntity mData) {
        if (mData != null) {
            balance = mData.getSelbalance();
            oilticketBalance = mData.getOilbalance();
            oilIntegral = mData.getIntegralbalance();
            mCbOilticketIntegral.setVisibility(oilIntegral == 0 ? View.GONE : View.VISIBLE);
            mCbOilticketIntegral.setChecked(oilIntegral == 0 ? false : true);

            tvOilticketBalance.setText(new StringBuilder().append("可用油票余额：").append(oilticketBalance)
                    .append(oilIntegral == 0 ? "" : "   可用积分：" + oilIntegral).toString());
        }
    }

    /**
     * Reads the cached flag, which is -1 when absent. A value of 1 opens the order confirmation, 0
     * shows the default-password prompt from DialogUtil, and an absent flag triggers statuspass,
     * after which the user must press confirm again.
     */
    private void isDefaultPwd() {
        int isPaypass = SPUtils.get("paypass", Integer.valueOf(-1)).intValue();
        if (isPaypass == 1) {
            //不是默认密码
            showconfirmationDialog();
        } else if (isPaypass == 0) {
            //是默认密码再次确认弹窗
            DialogUtil.showPaypassDialog(getActivity());
        } else {
            statuspass();
        }
    }

    /**
     * Like payError, but only 30010003 gets a dialog (the retry form); every other code becomes a
     * toast.
     */
    private void verifyFail(int errorCode, String msg) {
        if (errorCode == 30010003) {
            setPasswordErrorDialog(msg, 1);
        } else {
            ToastUtils.showShortToastCenter(getActivity(), msg);
        }
    }

    /**
     * The confirm button opens NewOilRechargeActivity and then closes the dialog; the relabelled
     * left button only closes it.
     */
    private void insufficientBalanceDialog() {
        insufficientBalanceDialog = new DialogControl.DialogBuidler<MyDialog>(getActivity())
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.insufficient_balance_dialog)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View v) {

                        TextView tvCanle = (TextView) v.findViewById(R.id.tv_cancle);
                        tvCanle.setText("放弃支付");
                        TextView tvComfirm = (TextView) v.findViewById(R.id.tv_comfirm);
                        tvCanle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                insufficientBalanceDialog.closeDialog();
                            }
                        });
                        tvComfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), NewOilRechargeActivity.class));
                                insufficientBalanceDialog.closeDialog();
                            }
                        });

                    }
                }).build();

        insufficientBalanceDialog.showDialog();
    }


    /**
     * 解冻逻辑
     */
    private boolean isCheck2;

    /**
     * isCheck2 is true only when the unlock box is both visible and ticked; a hidden box gives
     * false, unlike isCheck, which is true while the box is hidden.
     */
    private void setIsCheck() {
        if (cbOilticketDispach.isShown()) {
            if (cbOilticketDispach.isChecked()) {
                isCheck2 = true;
            } else {
                isCheck2 = false;
            }
        } else {
            isCheck2 = false;
        }
    }

    /**
     * Fetches coupon balances on the io scheduler and handles them on the main thread. The order
     * view is made visible only when there is more than one entry, labelled with the first entry's
     * activity name. Errors go to ViewUtil.handlerBaseError.
     */
    private void getfactorycouponsbalance() {
        showLoadingDialog(null);
        compositeSubscription.add(RetrofitAPI.getOilService()
                .getallbalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                    @Override
                    protected void onResponse(FactoryIssueListEntity response) {
                        dismissLoadingDialog();
                        factoryList = response.getData();
                        if (factoryList.size() > 1) {
                            tvKksx.setVisibility(View.VISIBLE);
                            tvKksx.setText(Html.fromHtml("选择扣款顺序<br><font color ='#666666'><small>" + factoryList.get(0).getActivityname() + "</small></font>"));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        ViewUtil.handlerBaseError(getActivity(), e);
                        dismissLoadingDialog();
                    }
                })
        );
    }

    /**
     * Sends the order chosen in the sort dialog, without a loading dialog. On success, if the
     * dialog exists, it refreshes through updataData and the label shows the new first entry.
     */
    private void getsequencebalance(String activityid, int direction, String activitytjid) {

        compositeSubscription.add(RetrofitAPI.getOilService()
                .sequencecouponsbalance(activityid, activitytjid, direction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                    @Override
                    protected void onResponse(FactoryIssueListEntity response) {
                        if (sortDialog != null) {
                            sortDialog.updataData();
                            //设置扣款顺序成功 刷新界面
                            tvKksx.setText(Html.fromHtml("选择扣款顺序<br><font color ='#666666'><small>" + response.getData().get(0).getActivityname() + "</small></font>"));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        ViewUtil.handlerBaseError(getActivity(), e);
                    }
                })
        );
    }

    /**
     * Sticky delivery hands over a detail event posted before this fragment registered; detailInfo
     * is read only in initData, so it must arrive before the lazy load to take effect.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (FastUtil.isItTAG(event, OilStationDetailActivity.class)) {
            detailInfo = (OilStationDetailInfo) event.getBundle().getSerializable("oilstationinfo");
        }
    }

    /**
     * Returns true after hiding the custom keyboard, telling the host the back press was handled;
     * returns false when no keyboard is showing.
     */
    public boolean onBackPressed() {
        if (keyBoardUtil != null && keyBoardUtil.isShow) {
            keyBoardUtil.hideKeyboardLayout();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast with ClassCastException when the host activity lacks BackHandledInterface,
        // because onStart calls it without a check.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    /**
     * Runs on every start, so the fragment registers itself again each time it becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 告诉FragmentActivity，当前Fragment在栈顶
        mBackHandledInterface.setSelectedFragment(this);
    }

    /**
     * Unsubscribes pending coupon requests before the view goes away, so their callbacks do not
     * touch destroyed views.
     */
    @Override
    public void onDestroyView() {
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Span size for the 3-column gun grid: type 0 fills a row, type 1 takes one of three cells,
     * and any other type gets 0.
     */
    private int itemCount(int reset) {
        if (reset == 0) {
            return 3;
        } else if (reset == 1) {
            return 1;
        } else {
            return 0;
        }
    }
}
