/*
 * Runs a screen that moves oil-ticket balance from the signed-in user to another member,
 * identified by a 6-character member id or found by phone number. Startup loads the balance into
 * totalOilPrice and, if "paypass" is not cached, fetches the pay-password status. Typing in the
 * member field triggers a user lookup that fills the name and the member id, or opens a picker.
 * The confirm tap then checks the cached status, the member id and the amount against the balance
 * before opening PayFragment. Its password comes back through onInputFinish, and oilout sends the
 * transfer; the reply opens a success, password-error or toast outcome.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.UserEntity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.safety.MD5;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.PayFragment;
import com.galtenia.tapp.toolutils.payui.PayPwdView;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.util.DialogUtil;
import com.yanzhenjie.sofia.Sofia;
import com.yanzhenjie.sofia.StatusView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PayPwdView.InputCallBack so that the PayFragment opened in qianBaoPay can hand the
 * entered password back to onInputFinish.
 */
public class NewOilTransferOutActivity extends AppToolbarActivity implements PayPwdView.InputCallBack {
    public static final String ID = "oil_Id";
    public static final String OILTOTAL = "oil_total";
    public static final String OIL_NAME = "oil_name";
    public static final String OIL_TODAY_PRICE = "oil_today_price";
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.oil_price)
    TextView oilPrice;//油价
    @BindView(R.id.oil_account_name)
    TextView oilAccountName;//姓名

    @BindView(R.id.rl_jine)
    RelativeLayout rlJine;
    @BindView(R.id.et_recharge)
    EditText etRecharge;//金额

    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;

    @BindView(R.id.oil_account_count)
    TextView oilAccountCount;//账户余额
    @BindView(R.id.btn_ok)
    AppCompatButton btnOk;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.oil_volume)
    TextView oilVolume;//体积
    @BindView(R.id.et_recharge_shen)
    EditText etRechargeShen;//会员号
    /**
     * Captured from the member field in qianBaoPay and read later in onInputFinish, so the
     * transfer goes to the id present when confirm passed its checks.
     */
    private String memberId;
    /**
     * Written by the amount watcher on every edit and again by qianBaoPay. It feeds only the
     * balance check and the PayFragment caption text.
     */
    private double payMoney;

    /**
     * Stays 0 until queryOilBalance succeeds, so until then any positive amount fails the balance
     * check in qianBaoPay.
     */
    private double totalOilPrice;

    private String oil_count = "0.0";
    private PayFragment fragment;
    MyDialog idDialog;
    /**
     * Gates queryUser so that one lookup fires each time the member field reaches a valid length.
     * It is re-armed by focus or by the text leaving that length.
     */
    private boolean isRequire;
    private TJidAdapter tJidAdapter;

    //验证手机号码
    public static boolean matchPhone(String phone) {
        // Accepts exactly 11 digits: a 1, then one of 3–9, then nine more. For example
        // "13912345678" matches and "12912345678" does not. The pattern is compiled on every call.
        Pattern p = Pattern.compile("^1[3456789]\\d{9}$"); // 验证手机号
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initToolbar, because setAnyBarAlpha reads the bound
        // statusView and toolbar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_new_transfer_out);
        ButterKnife.bind(this);
        initToolbar();
        initView();
        //初始化支付密码
        if (!SPUtils.contains("paypass")) {
            // Only an uncached status is fetched here; if this request fails, the key stays unset
            // and isDefaultPwd asks again on the next confirm tap.
            statuspass();
        }
        //查询余额
        queryOilBalance();
    }

    private void statuspass() {
        showProgressDialog("加载中");
        NyManage.getInstance(this).statuspassNew(new JsonCallback<BindCarBean.DataBean>() {

            @Override
            public void onSuccess(BindCarBean.DataBean s) {
                hideProgressDialog();
                // Stores 1 when the server says the password is not the default, and 0 when it is
                // the default or the body is null. For example, isdefaultpass true gives 0, so
                // confirm shows the set-password dialog.
                SPUtils.put("paypass", Integer.valueOf(s != null && !s.getIsdefaultpass() ? 1 : 0));
            }

            @Override
            public void onFailure(String msg) {
                hideProgressDialog();
            }

            @Override
            public void OnNullData(int code, String msg) {
                hideProgressDialog();

            }

        });
    }

    private void initToolbar() {
        // Makes the status bar transparent and lets content draw under it, with a white navigation
        // bar.
        Sofia.with(this)
                .navigationBarBackground(ContextCompat.getDrawable(this, R.color.white))
                .invasionStatusBar()
                .statusBarBackground(0);
        // Drawable.setAlpha takes 0–255, so 20 gives about 8% opacity rather than 20%.
        setAnyBarAlpha(20);


    }

    private void setAnyBarAlpha(int alphaPercent) {
        // mutate() gives each background its own state, so the alpha change does not spread to
        // other views sharing the same drawable.
        Drawable toolbarBackground = statusView.getBackground().mutate();
        toolbarBackground.setAlpha(alphaPercent);
        Drawable toolbarBg = toolbar.getBackground().mutate();
        toolbarBg.setAlpha(alphaPercent);
    }

    private void initView() {


        // Gaining focus arms the lookup, so the next edit that leaves a valid length queries
        // again.
        etRechargeShen.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isRequire = true;

            }

        });
        etRechargeShen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text starting with 1 is looked up at 6 characters as a member id or at 11 as a
                // phone. Any other first character is looked up only at 6. For example "138001"
                // and "13800000000" both query, "23456" does not. Any other length hides the name
                // and re-arms the flag.
                String etString = etRechargeShen.getText().toString().trim();
                //判断如果 以1开头则比较规则截取手机号和会员号，否则只判断会员号

                if (etString.toString().trim().startsWith("1")){


                    //如果是11位手机号
                    if (etString.toString().length() == 11 || etString.toString().length() == 6) {
                        // The flag is cleared right after the async request starts. When the
                        // callback later writes the member id into this field, the watcher runs
                        // again but does not query a second time.
                        if (isRequire) {
                            queryUser(etString);
                            isRequire = false;
                        }

                    } else {
                        oilAccountName.setText("");
                        oilAccountName.setVisibility(View.GONE);
                        isRequire = true;
                    }
                }else {
                    if (etString.toString().length() == 6) {
                        if (isRequire) {
                            queryUser(etString);
                            isRequire = false;
                        }

                    } else {
                        isRequire = true;
                        oilAccountName.setText("");
                        oilAccountName.setVisibility(View.GONE);
                    }
                }


            }
        });
        etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String rechargPri = etRecharge.getText().toString().trim();

                // The boolean result is ignored; the call is made only for its side effect on
                // payMoney.
                isCheckLegal(rechargPri);

            }
        });
        // The cashier filter runs first, then LengthFilter(8) caps the total. With these arguments
        // the integer part is limited to 8 - 2 - 1 = 5 digits, so at most "12345.67".
        InputFilter[] inputFilters = new InputFilter[]{new CashierInputFilter(8, 5, 2, "etInputMoney"), new InputFilter.LengthFilter(8)};
        etRecharge.setFilters(inputFilters);
    }

    /**
     * 判断是否能进入下一步
     *
     * @param rechargPri 油的多少
     */
    private boolean isCheckLegal(String rechargPri) {
        // Runs on every keystroke and keeps payMoney in step with the field. Empty, "0", a lone
        // point and the hint text all reset it to 0.
        if (!TextUtils.isEmpty(rechargPri) && !"0".equals(rechargPri) && !".".equals(rechargPri) && !TextUtils.equals(rechargPri, "请输入您的金额")) {
            // The input filter admits only digits and points, so the strings parsed here are
            // shaped like "12", "12." (12.0) or "0." (0.0). The last passes the checks but still
            // sets payMoney to 0.
            payMoney = Double.valueOf(rechargPri);
            return true;
        } else {
            payMoney = 0;
            return false;
        }

    }


    private LoadingDialog dialog;


    /**
     * 查询用户
     *
     * @param mobile
     */
    private void queryUser(String mobile) {
        showProgressDialog("");

        // The search key is whatever the member field held at the trigger: a phone number or a
        // member id.
        NyManage.getInstance(this).queryUser(mobile, new JsonCallback<List<UserEntity>>() {
            @Override
            public void onSuccess(List<UserEntity> userEntities) {
                if (userEntities != null) {
                    // One match shows the name, or else the masked phone with a "not real-name
                    // verified, transfer carefully" warning. It then writes the match's member id
                    // into the field and moves focus to the amount. Several matches open the
                    // picker, and an empty list toasts "user does not exist". A null list only
                    // hides the progress dialog.
                    if (userEntities.size() == 1)

                    {
                        if (!TextUtils.isEmpty(userEntities.get(0).getName().trim())) {
                            oilAccountName.setVisibility(View.VISIBLE);
                            oilAccountName.setText(userEntities.get(0).getName());
                        } else {
                            if (!TextUtils.isEmpty(userEntities.get(0).getMobile().trim())) {
                                oilAccountName.setVisibility(View.VISIBLE);
                                oilAccountName.setText(RegexpUtil.invisiblePhone(userEntities.get(0).getMobile()));
                            }
                            toast("该会员号尚未实名，请谨慎转账");
                        }
                        // A looked-up phone is replaced by the member's id here, which leaves the
                        // field in the 6-character form that qianBaoPay demands.
                        etRechargeShen.setText(userEntities.get(0).getTjid());
                        etRecharge.requestFocus();
                        etRecharge.setFocusable(true);
                        etRecharge.setFocusableInTouchMode(true);

                    } else if (userEntities.size() > 1) {
                        showTjidDialog(userEntities);

                    } else if (userEntities.size() == 0) {
                        toast("该用户不存在");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                // Clearing the name keeps a stale match from showing next to a failed lookup.
                oilAccountName.setText("");
                oilAccountName.setVisibility(View.GONE);
                ToastUtils.showLongToastCenter(App.getAppContext(), msg + "");

                hideProgressDialog();
            }

            @Override
            public void OnNullData(int code, String msg) {
                hideProgressDialog();
                // Code 1 is shown as "user does not exist", like an empty result list.
                if (code == 1) {
                    toast("该用户不存在");

                } else {
                    toast(msg + "");
                }
                oilAccountName.setVisibility(View.GONE);
                oilAccountName.setText("");


            }
        });
    }


    //多个手机号
    private void showTjidDialog(List<UserEntity> userEntities) {

        // The picker cannot be dismissed by touching outside or pressing back, so it closes only
        // through a row tap or cancel. The adapter is created once and reused, and its rows are
        // replaced with setNewData on each show.
        idDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg).setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_multi_tjid)
                .setOnclikListenr(viewnew -> {
                    TextView tvCancel = (TextView) viewnew.findViewById(R.id.tv_cancel);

                    RecyclerView recyclerViewTjid = (RecyclerView) viewnew.findViewById(R.id.recycler_view_tjid);

                    recyclerViewTjid.setLayoutManager(new LinearLayoutManager(this));
                    if (tJidAdapter == null) {
                        tJidAdapter = new TJidAdapter();
                    }
                    tJidAdapter.setNewData(userEntities);
                    recyclerViewTjid.setAdapter(tJidAdapter);
                    //点击适配器的item选择 则回显是哪个手机号 并且关闭弹窗

                    tJidAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // A picked row fills the name only when it is non-blank. Unlike the
                        // single-match path, it shows no masked phone and no warning.
                        UserEntity data = (UserEntity) adapter.getData().get(position);
                        if (!TextUtils.isEmpty(data.getName().trim())) {
                            oilAccountName.setVisibility(View.VISIBLE);
                            oilAccountName.setText(data.getName());
                        }

                        etRechargeShen.setText(data.getTjid());
                        etRecharge.requestFocus();
                        etRecharge.setFocusable(true);
                        etRecharge.setFocusableInTouchMode(true);
                        idDialog.closeDialog();

                    });
                    //关闭弹窗
                    tvCancel.setOnClickListener(view1 -> {

                        idDialog.closeDialog();
                    });

                }).build();

        idDialog.setCanceledOnTouchOutside(false);
        idDialog.setCancelable(false);
        idDialog.showDialog();

    }

    class TJidAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {


        public TJidAdapter() {
            super(R.layout.item_multi_tjid);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserEntity item) {
            // Each row shows the member id, a space, then the value StringUtils.isEmetyString
            // returns for the name.
            helper.setText(R.id.tv_tjid, item.getTjid() + " " + StringUtils.isEmetyString(item.getName()));
        }
    }

    //油票转出
    public void TransferOut(double payMoney, String password, String memberId) {
        showProgressDialog("油票转出中...");
        // The amount sent is the trimmed amount-field text, not the payMoney argument. The
        // password goes out only as its MD5 hash, and the last argument is an empty string.
        NyManage.getInstance(this).oilout(memberId, etRecharge.getText().toString().trim(), MD5.md5(password), "", new JsonCallback<String>() {
            @Override
            public void onSuccess(String bankCards) {
                hideProgressDialog();
                setTransferSuccess();
                // Clearing both fields fires their watchers: payMoney drops to 0, the name is
                // hidden and the lookup flag is re-armed.
                etRecharge.setText("");
                etRechargeShen.setText("");


            }

            @Override
            public void onFailure(String msg) {

                hideProgressDialog();
                ToastUtils.showShortToastCenter(App.getAppContext(), msg + "");

            }

            @Override
            public void OnNullData(int code, String msg) {
                hideProgressDialog();
                // Code 1 counts as success, the same as onSuccess. 30010003 opens the error dialog
                // with a retry button and 30010001 opens it with cancel. Any other code only
                // toasts the message.
                if (code == 1) {
                    setTransferSuccess();
                    etRecharge.setText("");
                    etRechargeShen.setText("");
                } else if (code == 30010003) {
                    setPasswordErrorDialog(msg, 1);
                } else if (code == 30010001) {
                    setPasswordErrorDialog(msg, 2);
                } else {
                    ToastUtils.showShortToastCenter(App.getAppContext(), msg + "");
                }

            }
        });
    }


    //账户余额：
    private void queryOilBalance() {
        showProgressDialog(null);

        NyManage.getInstance(this).findOilBalance(new JsonCallback<OilBalanceEntity>() {
            @Override
            public void onSuccess(OilBalanceEntity oilBalanceEntity) {
                hideProgressDialog();
                // The stored limit and the displayed balance come from the same getter. On
                // OnNullData or failure both stay at their defaults.
                totalOilPrice = oilBalanceEntity.getOilbalance();
                oilAccountCount.setText(oilBalanceEntity.getOilbalance() + "");

            }

            @Override
            public void onFailure(String msg) {
                hideProgressDialog();
                ToastUtils.showShortToastCenter(App.getAppContext(), msg + "");
            }

            @Override
            public void OnNullData(int code, String msg) {
                hideProgressDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                // Confirm first goes through the cached password status; only status 1 reaches the
                // member and amount checks.
                isDefaultPwd();
                break;
        }
    }

    private void isDefaultPwd() {
        // The default -1 covers the case where "paypass" is not yet stored. Then the tap requests
        // the status again. 1 goes on to payment, and 0 shows the set-password dialog.
        int pass = SPUtils.get("paypass", -1);
        if (pass == 1) {
            qianBaoPay();
        } else if (pass == 0) {
            DialogUtil.showPaypassDialog(this);
        } else {
            statuspass();
        }

    }


    /**
     * Fields are re-read on every call, including a retry from the password-error dialog. Since an
     * error leaves the fields as they were, a retry resends the same member and amount.
     */
    public void qianBaoPay() {
        memberId = etRechargeShen.getText().toString().trim();

        if (memberId.length() != 6) {
            Toast.makeText(this, "请输入正确的会员号", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty field or a lone point counts as 0 and ends at the "enter amount" toast.
        String typed = etRecharge.getText().toString().trim();
        String oilPirce = TextUtils.isEmpty(typed) || ".".equals(typed) ? "0" : typed;
        payMoney = Double.parseDouble(oilPirce);
        //跳转到支付页面进行确认
        //1、余额不足
        if (payMoney > 0) {
            // For example, with a balance of 100.5, an amount of 120 opens the
            // insufficient-balance dialog. An amount of 80 opens PayFragment captioned "油票转让：80.0
            // 油票", since a double concatenates with its ".0".
            if (payMoney > totalOilPrice) {
                insufficientBalanceDialog();
                return;
            }
            //密码框
            Bundle bundle = new Bundle();
            bundle.putString("extra_content", "油票转让：" + payMoney + " " + "油票");

            fragment = new PayFragment();
            fragment.setArguments(bundle);
            // Registering this activity routes the finished password entry back to onInputFinish.
            fragment.setPaySuccessCallBack(this);
            fragment.show(getSupportFragmentManager(), "Pay");
        } else {

            Toast.makeText(this, "请输入转出油票", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onInputFinish(String password) {
        // The password sheet is dismissed before the request starts, so a retry after an error
        // builds a new PayFragment.
        fragment.dismiss();
        TransferOut(payMoney, password, memberId);
    }

    /**
     * Each dialog is kept in a field so its own button listener can reach closeDialog.
     */
    MyDialog myDialog;
    MyDialog myDialog1, myDialog2;

    //余额不足提示
    private void insufficientBalanceDialog() {
        // Uses the same single-button layout as the success dialog, only with different text.
        myDialog = new DialogControl.DialogBuidler<>(NewOilTransferOutActivity.this)
                .setThemeResid(R.style.myDialg).setResLayouId(R.layout.insufficient_balance_dialog1).setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View viewnew) {
                        TextView tvComfirm = (TextView) viewnew.findViewById(R.id.tv_comfirm);
                        TextView tvDes = (TextView) viewnew.findViewById(R.id.tv_des);
                        tvDes.setText("您的剩余油票不足,无法转让");

                        tvComfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog.closeDialog();
                            }
                        });
                    }
                }).build();

        myDialog.showDialog();

    }

    /**
     * The left button always reads "找回密码" and opens SMS verification with the stored phone. The
     * right button reads "重试" for type 1 and restarts qianBaoPay; for type 2 it reads "取消" and
     * only closes.
     */
    private void setPasswordErrorDialog(String msg, int type) {
        myDialog1 = new DialogControl.DialogBuidler<>(NewOilTransferOutActivity.this)
                .setThemeResid(R.style.myDialg).setResLayouId(R.layout.activity_recharge_password_dialog_error).setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View viewnew) {
                        TextView revCancle = (TextView) viewnew.findViewById(R.id.tv_cancle);
                        TextView tvComfirm = (TextView) viewnew.findViewById(R.id.tv_comfirm);
                        TextView tvDes = (TextView) viewnew.findViewById(R.id.tv_password_error);
                        tvDes.setText(msg);

                        revCancle.setText("找回密码");
                        tvComfirm.setText(type == 1 ? "重试" : "取消");
                        revCancle.setTextColor(getResources().getColor(R.color.gray66));
                        tvComfirm.setTextColor(getResources().getColor(R.color.gray66));
                        tvComfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog1.closeDialog();
                                if (type == 1) {
                                    qianBaoPay();
                                }
                            }
                        });
                        revCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog1.closeDialog();
                                SMSVerificationActivity.forgetPasswordstart(NewOilTransferOutActivity.this, DataUtil.getPhone());
                            }
                        });
                    }
                }).build();

        myDialog1.showDialog();
    }

    private void setTransferSuccess() {
        // Outside touches do not close it, so the confirm button leads to the MessageEvent post
        // and the finish() that ends this screen.
        myDialog2 = new DialogControl.DialogBuidler<>(NewOilTransferOutActivity.this)
                .setThemeResid(R.style.myDialg).setResLayouId(R.layout.insufficient_balance_dialog1).setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View viewnew) {
                        TextView tvComfirm = (TextView) viewnew.findViewById(R.id.tv_comfirm);
                        TextView tvDes = (TextView) viewnew.findViewById(R.id.tv_des);
                        tvDes.setText("油票转出成功!");
                        tvComfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog2.closeDialog();
                                /*通知 加载数据*/
                                EventBus.getDefault().post(MessageEvent.newInstance(NewOilTransferOutActivity.class.getName()));
                                finish();
                            }
                        });
                    }
                }).build();
        myDialog2.setCanceledOnTouchOutside(false);
        myDialog2.showDialog();

    }


    /**
     * 数字输入过滤器
     */
    public class CashierInputFilter implements InputFilter {
        /**
         * The running value is compared as a double against Integer.MAX_VALUE, and edits that
         * reach it are refused.
         */
        private final int MAX_VALUE = Integer.MAX_VALUE;
        private final String POINTER = ".";
        /**
         * The defaults of 2 decimals and 7 integer digits apply only to the no-argument
         * constructor.
         */
        private int POINTER_AFTER_LENGTH = 2;
        private int POINTER_BEFORE_LENGTH = 7;
        private int _maxLength = 10;
        private Pattern mPattern;
        private String flag;
        private static final String ZERO = "0";


        public CashierInputFilter() {
            // Matches any run of digits and points, including the empty string; the count of
            // points is checked separately in filter().
            mPattern = Pattern.compile("([0-9]|\\.)*");
        }

        public CashierInputFilter(int maxLength, int beforeLength, int afterLength, String flag) {
            _maxLength = maxLength;
            POINTER_BEFORE_LENGTH = beforeLength;
            POINTER_AFTER_LENGTH = afterLength;
            this.flag = flag;
            mPattern = Pattern.compile("([0-9]|\\.)*");
            // The beforeLength argument is replaced by maxLength - afterLength - 1. With (8, 5, 2)
            // that is 8 - 2 - 1 = 5, which matches the argument.
            POINTER_BEFORE_LENGTH = maxLength - POINTER_AFTER_LENGTH - 1;
        }

        /**
         * @param source 新输入的字符串
         * @param start  新输入的字符串起始下标
         * @param end    新输入的字符串终点下标
         * @param dest   输入之前文本框内容
         * @param dstart 原内容被替换区间的起始坐标
         * @param dend   原内容被替换区间的终点坐标
         * @return 输入内容
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();//即将输入
            String inputText = dest.toString();//已经输入的
            // Deletions arrive with an empty source, and returning "" lets the removal go ahead.
            if (TextUtils.isEmpty(sourceText))
                return "";
            Matcher matcher = mPattern.matcher(source);
            // 已经输入小数点的情况下，只能输入数字
            if (inputText.contains(POINTER)) {
                if (!matcher.matches()) {
                    return "";
                }

                if (sourceText.contains(POINTER)) { // 只能输入一个小数点
                    return "";
                }

                // 验证小数位精度是否正确
                int posPointer = inputText.indexOf(POINTER);
                // Counts the characters from the point to the end of the edit. For example, typing
                // at the end of "12.34" gives 5 - 2 = 3, which is over 2, so the edit is refused.
                int pointerAfterLength = dend - posPointer;
                if (dstart == POINTER_BEFORE_LENGTH && posPointer == POINTER_BEFORE_LENGTH)//整数位已满，不能在小数点前继续输入
                    return dest.subSequence(dstart, dend);
                if (pointerAfterLength > POINTER_AFTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            } else {
                // 没有输入小数点的情况下，只能输入小数点和数字；输入数字时限制整数位长度
                if (!matcher.matches()) {
                    return "";
                } else {
                    // Reaching the integer limit forces the decimal part. Typing "6" at position 5
                    // of "12345" gives "12345.00" and drops the digit; typing "." gives "12345.00"
                    // too.
                    if (dstart == POINTER_BEFORE_LENGTH) {
                        if (sourceText.contains(POINTER)) {
                            return dest.subSequence(dstart, dend) + sourceText + "00";
                        }
                        return dest.subSequence(dstart, dend) + ".00";
                    } else {  // 限制输入长度
                        // 小数点、0
                        if (POINTER.equals(source) || ZERO.equals(source)) {
                            // On an empty field a typed point or a typed zero becomes "0".
                            if (TextUtils.isEmpty(inputText)) {
                                return ZERO;
                            }
                        }
                        // Refuses a second leading zero: with "0" already typed, another "0"
                        // returns "", so the field never starts with "00".
                        if (!TextUtils.isEmpty(inputText) && inputText.length() >= 2 || ZERO.equals(source)) {
                            String prefix1 = inputText.substring(0, 1);
                            String prefix2 ;
                            if (inputText.length()>=2){
                                prefix2 = inputText.substring(1,2);
                            }else {
                                prefix2 = sourceText+"";
                            }
                            if (ZERO.equals(prefix1)&&ZERO.equals(prefix2)){
                                return "";
                            }

                        }
                    }
                }
            }
            // The value checked appends the typed text to the end of the old text, whatever the
            // cursor position. For example, "12" and "3" give 123.
            double sumText = Double.parseDouble(inputText + sourceText);
            if (sumText >= MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            } else {
                // The typed text replaces the selected range, which is empty for a plain insertion.
                return sourceText;
            }
        }

    }

}
