/*
 * Shows a driver's account screen with four tabs: the record list, transfer, top-up and
 * withdrawal. The current tab lives in operType, and changeTagsView switches panels and button
 * styles together. Every server call goes through CommAsyncTask, whose onFinished or onError
 * callback updates the fields and views. The shared accountInfo is refreshed by getBalanceInfo on
 * every resume and after a transfer, and the withdrawal checks and status display read it. A
 * top-up first asks the server for the payment configuration, then signs an order string and runs
 * the Alipay PayTask on a worker thread; the result comes back through mHandler.
 */
package com.galtenia.tapp.comp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dialog.TransferPayDialog;
import com.galtenia.tapp.R;
import com.galtenia.tapp.adapter.DriverAccountRecordItemAdapter;
import com.galtenia.tapp.agent.AgentAccountManagementDetailActivity;
import com.galtenia.tapp.alipay.PayResult;
import com.galtenia.tapp.alipay.SignUtils;
import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.util.MyInterface;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.view.XScorllListView;
import com.galtenia.tapp.view.iview.ITransferPayView;
import com.galtenia.tapp.vo.AccountInfo;
import com.galtenia.tapp.vo.AccountRecordInfo;
import com.galtenia.wall.remote.ParamMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

// 司机账户管理
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AccountManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, XListViewListener {

    /**
     * Stays null until the first tb.user.getinfo reply arrives; doDrawConfirm refuses to run while
     * it is null, and getBalanceInfo shows a progress message only in that state.
     */
    private AccountInfo accountInfo;

    private TextView nameTv;

    private TextView balanceTv;

    private EditText transferAccountEt;//对方账号

    private EditText transferMoneyEt;//金额

    private EditText transferPwdEt;//密码

    private EditText transferNoteEt;//备注

    private TextView transnameTv;//对方账号姓名
    /**
     * Re-enabled whenever the transfer account field gains focus; nothing shown here disables it.
     */
    private Button btnConfirm;

    private Button btnTransportConfirm;


    private EditText drawAccountEt;//提现账号

    private EditText drawMoneyEt;//提现金额

    private EditText drawPwdEt;//提现密码

    private EditText drawNoteEt;//提现备注

    //充值
    private EditText transportEt;

    //提现
    private TextView myTime;
    /**
     * The withdrawal status widgets below are filled and shown or hidden only by showWithdraw.
     */
    private LinearLayout myPrompt;
    private LinearLayout myLayWithdraw;

    private TextView myWithdraw;

    private TextView myAmount;
    private TextView myConfirm;
    private TextView myExcute;

    /**
     * The four tab buttons in order: record list, transfer, top-up and withdrawal; changeTagsView
     * restyles all of them on each switch.
     */
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;

    /**
     * Holds the records and also serves as panel 1 in showContentView.
     */
    private XScorllListView list_view;


    /**
     * Panels for tabs 2, 3 and 4; showContentView keeps at most one of them visible.
     */
    private View transferView;
    private View transportView;
    private View drawView;

    /**
     * Its list is reassigned to recordList on each update, so the adapter and the activity share
     * one list.
     */
    private DriverAccountRecordItemAdapter adapter;

    //1:查看账户信息 2：转账 3：充值 4：提现
    private int operType = 1;

    /**
     * Gets its bounds set in onCreate because setCompoundDrawables does not draw a drawable that
     * has no bounds.
     */
    private Drawable iconChecked;

    /**
     * Accumulates pages across onLoadMore calls and is cleared only when a first-page reply
     * arrives.
     */
    private ArrayList<AccountRecordInfo> recordList = new ArrayList<AccountRecordInfo>();
    protected String userId, userName;

    /**
     * True while a later page is being fetched, so updateRecordView skips scrolling back to the
     * top and the user keeps their place.
     */
    private boolean isLoadMore = false;
    private ScrollView mSv;


    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread with the activity, so handleMessage runs on the UI thread and can
     * show toasts for results sent from the payment thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay in doPay's worker thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AccountManagerActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(AccountManagerActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(AccountManagerActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };




    /**
     * The order of steps matters: the transfer fields and btnConfirm must be looked up before
     * loadView, because loadView attaches a focus listener that uses them; showContentView must
     * come after loadView, which assigns list_view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_account_manager);
        initHeaderView();
        mSv = (ScrollView)findViewById(R.id.scorll_view);
        // Bounds are set to the drawable's own minimum size, since compound drawables need
        // explicit bounds to show.
        iconChecked = res.getDrawable(R.drawable.icon_checked);
        iconChecked.setBounds(0, 0, iconChecked.getMinimumWidth(), iconChecked.getMinimumHeight());

        transferView = findViewById(R.id.driver_account_tansfer_layout);
        transportView = findViewById(R.id.driver_account_transport_layout);
        drawView = findViewById(R.id.driver_account_draw_layout);

        btnConfirm = (Button)findViewById(R.id.driver_transfer_confirm);

        transferAccountEt = (EditText) findViewById(R.id.driver_transfer_account);
        transferMoneyEt = (EditText) findViewById(R.id.driver_transfer_money);
        transferPwdEt = (EditText) findViewById(R.id.driver_transfer_pay_pwd);
        transferNoteEt = (EditText) findViewById(R.id.driver_transfer_note);

        drawAccountEt = (EditText) findViewById(R.id.driver_draw_account);
        drawMoneyEt = (EditText) findViewById(R.id.driver_draw_money);
        drawPwdEt = (EditText) findViewById(R.id.driver_draw_pay_pwd);
        drawNoteEt = (EditText) findViewById(R.id.driver_draw_note);


        transportEt = (EditText) findViewById(R.id.driver_transport_money);
        btnTransportConfirm = (Button)findViewById(R.id.driver_transport_alipay_confirm);
        btnTransportConfirm.setOnClickListener(this);

        loadView();

        // operType is still 1 here, so the record list starts visible and the other three panels
        // start hidden.
        showContentView();
    }

    /**
     * Reloads the balance each time the screen comes back, for example after returning from the
     * record detail screen, so changes made elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBalanceInfo();
        if(mSv!=null){
            mSv.smoothScrollTo(0, 0);
        }
    }

    /**
     * Sends userId as totjid. A non-null reply replaces accountInfo entirely and is then rendered
     * by updateView; on error the server message is shown.
     */
    public void getBalanceInfo(){
        ParamMap params = new ParamMap();
        params.put("totjid", userId);
       CommAsyncTask task = new CommAsyncTask(this, "tb.user.getinfo", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                if (param != null) {
                    accountInfo = new AccountInfo();
                    accountInfo.loadFromServerMapData(param);
                    updateView();
                }
            }

            @Override
            public void onError(String err) {
                Toast.makeText(AccountManagerActivity.this, err, Toast.LENGTH_LONG).show();
            }
        });
        // Only the first load shows a progress message; later quiet refreshes from onResume or
        // transferOk just update the numbers in place.
        if(accountInfo==null){
            task.setDialogMessage("正在获取账户信息...");
        }
        task.execute(params);
    }


    /**
     * Paging cursor for the record list. Null means fetch the first page, and otherwise its value
     * is sent so the server returns the rows after it.
     */
    private String alid = null;
    /**
     * Total record count reported by the server with the first page; updateRecordView compares it
     * against recordList to decide whether more pages exist.
     */
    private int total = 0;

    /**
     * Fetches one page of records. With no cursor it requests the first page and scrolls to the
     * top. Example: onRefresh sets alid to null, so the request has no alid and the reply clears
     * the list and sets total. Then onLoadMore sends the alid from that reply, and its rows are
     * appended.
     */
    private void getBalanceRecord() {
        ParamMap params = new ParamMap();
        // The server may send the literal text "null", so it is treated the same as a missing
        // cursor.
        if (alid == null || alid.length() == 0 || alid.equals("null")) {
            mSv.smoothScrollTo(0, 0);
            isLoadMore = false;
        } else {
            params.put("alid", alid);
            isLoadMore = true;
        }

        CommAsyncTask task = new CommAsyncTask(this, "tb.acclist.getbytjid", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                refreshFinished();
                if (param != null) {
                    JSONArray row = (JSONArray) param.get("row");
                    // alid still holds the cursor that was sent, because it is replaced only a few
                    // lines below, so this test correctly detects a first-page reply.
                    if (alid == null || alid.length() == 0 || alid.equals("null")) {
                        recordList.clear();
                        // count is read only on the first page; later pages keep the total from
                        // it.
                        total = Integer.parseInt(param.getString("count", "0"));
                    }

                    // An empty or "null" cursor in the reply resets alid to null, so a later
                    // onLoadMore would fetch the first page again.
                    String str = param.getString("alid", "");
                    if (str == null || str.length() == 0 || str.equals("null")) {
                        alid = null;
                    } else {
                        alid = str;
                    }
                    if (row != null) {
                        JSONObject jsonObj;
                        try {
                            // Rows are appended in server order. A parse failure stops the loop at
                            // the bad row, and rows added before it stay in the list.
                            for (int i = 0; i < row.length(); i++) {
                                jsonObj = row.getJSONObject(i);
                                AccountRecordInfo item = new AccountRecordInfo();
                                item.loadFromServerMapData(ToolsUtil.parseJSON2Map(jsonObj));
                                recordList.add(item);
                            }
                        } catch (Exception e) {
                            // 捕获json异常
                            Toast.makeText(AccountManagerActivity.this, "部分记录解析失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Runs even when param is null, so the adapter and the pull-load state are
                // refreshed on every reply.
                updateRecordView();
            }

            @Override
            public void onError(String err) {
                refreshFinished();
                Toast.makeText(AccountManagerActivity.this, err, Toast.LENGTH_LONG).show();
            }
        });
        task.execute(params);
    }

    /**
     * Ends the list's pull-to-refresh state; it is called on both success and error, so the
     * spinner never stays on.
     */
    private void refreshFinished() {
        list_view.stopRefresh();
        list_view.setRefreshTime("刚刚");
    }

    /**
     * Example: total 25 with 20 records loaded enables pull-to-load-more; once all 25 are loaded,
     * it is disabled.
     */
    private void updateRecordView() {
        adapter.list = recordList;
        adapter.notifyDataSetChanged();
        if (recordList.size() < total) {
            list_view.setPullLoadEnable(true);
        } else {
            list_view.setPullLoadEnable(false);
        }
         // 刷新后滚动到顶部
        if(!isLoadMore){
            // The 200 ms delay lets the list lay out its new rows before the ScrollView scrolls
            // back to the top.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSv.smoothScrollTo(0, 0);
                }
            }, 200);
            isLoadMore = false;
        }
    }

    /**
     * The balance string is split on "(" into at most three lines. StringUtils.split merges
     * adjacent separators and drops empty tokens. For example, "100.00(a)(b)" becomes "100.00",
     * "a)" and "b)", which shows as "余额：￥100.00", then "(a)", then "(b)" on separate lines. Any
     * other number of parts prints money unchanged.
     */
    private void updateView() {
        if (accountInfo != null) {
            nameTv.setText(userName + "(" + userId + ")");
            String[] accoutArr = StringUtils.split(accountInfo.money == null ? "" : accountInfo.money, "(");
            if (accoutArr.length == 3) {
                balanceTv.setText("余额：￥" + accoutArr[0] + "\n(" + accoutArr[1] + "\n(" + accoutArr[2]);
            } else if (accoutArr.length == 2) {
                balanceTv.setText("余额：￥" + accoutArr[0] + "\n(" + accoutArr[1]);
            } else {
                balanceTv.setText("余额：￥" + accountInfo.money);
            }

            // Without a bank code the withdrawal form is hidden, and the account field shows a
            // notice instead of an account number.
            if(accountInfo.bankcode == null ||accountInfo.bankcode.length()==0||accountInfo.bankcode.equals("null") ) {
                drawAccountEt.setText("账户提款信息不全，请联系客服完善资料");
                findViewById(R.id.draw_submit_content_view).setVisibility(View.GONE);
            }else{
                drawAccountEt.setText(accountInfo.bankcode);
                if(accountInfo.bank==null       ||accountInfo.bank.length()==0||accountInfo.bank.equals("null")){

                }else{
                // The bank name is appended in parentheses only when it is present and not the
                // text "null".
                drawAccountEt.append("(" + accountInfo.bank + ")");
                }
            }
        }
    }

    /**
     * Created on the first transfer confirm and reused afterwards, so it keeps talking to the same
     * iTransferPayView.
     */
    private TransferPayDialog payDialog;
    /**
     * Gives the transfer dialog access to the transfer form: it reads the fields and clears them
     * on success or a wrong password. The dialog drives the transfer request itself and reports
     * back through transferOk or transferErr.
     */
    private ITransferPayView iTransferPayView = new ITransferPayView() {
        @Override
        public String getUserName() {
            // Returns the payee name filled in by the account field's focus-loss lookup; it is
            // empty if that lookup has not finished or was never run.
            return transnameTv.getText().toString();
        }

        @Override
        public String getPassword() {
            return transferPwdEt.getText().toString();
        }

        @Override
        public void clearPassword() {
            transferPwdEt.setText("");
        }

        @Override
        public String getAccount() {
            return transferAccountEt.getText().toString();
        }

        @Override
        public String getNote() {
            return transferNoteEt.getText().toString();
        }

        @Override
        public String getMoney() {
            return transferMoneyEt.getText().toString();
        }

        // Clears every transfer field, including the looked-up name, and reloads the balance so
        // the deduction shows without leaving the screen.
        @Override
        public void transferOk() {
            transferAccountEt.setText("");
            transferMoneyEt.setText("");
            transferPwdEt.setText("");
            transferNoteEt.setText("");
            transnameTv.setText("");
            getBalanceInfo();
            Toast.makeText(AccountManagerActivity.this,"转账成功",Toast.LENGTH_LONG).show();
        }

        @Override
        public void transferErr(String err) {
            Toast.makeText(AccountManagerActivity.this,err,Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Takes a View, the form used by layout onClick attributes. Input checking and submission are
     * left entirely to TransferPayDialog.start.
     */
    public void doTransferConfirm(View view) {
        if (payDialog == null) {
            payDialog = new TransferPayDialog(this, iTransferPayView);
        }
        payDialog.start();
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns: account info loaded,
     * nonzero balance, bank code present, amount non-empty, amount not zero, amount not negative,
     * password non-empty. The request is sent only when all of them pass.
     */
    public void doDrawConfirm(View view) {
        String money = drawMoneyEt.getText().toString();//提现金额
        String payPwd = drawPwdEt.getText().toString();//支付密码
        String note = drawNoteEt.getText().toString();//提现备注
        if (accountInfo == null) {
            Toast.makeText(this, "账户信息未获取，请稍后重试", Toast.LENGTH_LONG).show();
            return;
        }
        String mMoney = accountInfo.money;
        // A balance counts as empty only when it is missing, blank or exactly "0.00".
        if(mMoney!=null&&mMoney.length()>0&&!mMoney.equals("0.00")&&!mMoney.equals("")){

        }else{
            Toast.makeText(getApplicationContext(), "您的余额为零,不能进行提现", Toast.LENGTH_LONG).show();
            return;
        }
        if (accountInfo.bankcode == null || accountInfo.bankcode.length() == 0 ) {
            Toast.makeText(this,"提现账号不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        if (money == null || money.length() == 0 ) {
            Toast.makeText(this,"提现金额不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        // Only these three spellings are rejected here; any other amount is passed to the server
        // as typed.
        if(money.equals("0")||money.equals("00")||money.equals("000")){
            Toast.makeText(this,"提现金额不能为零",Toast.LENGTH_LONG).show();
            return;
        }
        // money is non-empty by this point, so taking the first character cannot go out of range.
        String first   = (String) money.subSequence(0, 1);
        if (first.equals("-")) {
            Toast.makeText(this,"提现金额不能小于零",Toast.LENGTH_LONG).show();
            return;
        }
        if (payPwd == null || payPwd.length() == 0) {
            Toast.makeText(this,"支付密码不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        // The note may be empty; the amount and password are sent exactly as typed.
        ParamMap params = new ParamMap();
        params.put("getmoney", money);
        params.put("getpwd", payPwd);
        params.put("getmemo", note);
        // Hides the keyboard so it does not cover the progress dialog and the result toast.
        hideInputDialog();
        new CommAsyncTask(this, "tb.getlist.commitget", new CommAsyncTask.TaskFinishedListener() {

            @Override
            public void onFinished(ParamMap params) {
                // The field is read again before clearing, so the toast shows the amount still in
                // the field, which is the one submitted unless it was edited during the request.
                String money = drawMoneyEt.getText().toString();
                Toast.makeText(AccountManagerActivity.this, "取现" + money + "元，申请成功", Toast.LENGTH_LONG).show();
                drawMoneyEt.setText("");
                drawPwdEt.setText("");
                drawNoteEt.setText("");
                // Fetches the status of the new request, which switches to the withdrawal tab and
                // shows the pending request.
                withdraw();
            }

            @Override
            public void onError(String err) {
                // The fields are cleared on failure as well, so the password has to be typed again
                // before retrying.
                drawMoneyEt.setText("");
                drawPwdEt.setText("");
                drawNoteEt.setText("");
                Toast.makeText(AccountManagerActivity.this, "提现失败："+err, Toast.LENGTH_LONG).show();
            }
        }).setDialogMessage("正在申请取现，请稍等...").execute(params);
    }

    /**
     * Asks the server for the latest withdrawal request. It is called from the withdrawal tab
     * button and after a successful submit. The tab switches to 4 only inside the callbacks, so
     * the panel appears once the reply, or an error, arrives.
     */
    private void withdraw() {
        ParamMap params = new ParamMap();
        new CommAsyncTask(this, "tb.getlist.status", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                // Status stays "-1" unless the reply carries a non-empty msg, and any status other
                // than "1" or "0" sends showWithdraw to its fallback branch.
                String status = "-1";
                String amount = null;
                String executetime = null;
                String confirmtime = null;
                String createtime = null;
                String msg = params.getString("msg");
                if (msg != null && msg.length() > 0) {
                    status = params.getString("status", "");
                    amount = params.getString("amount", "");
                    executetime = params.getString("executetime", "");
                    confirmtime = params.getString("confirmtime", "");
                    createtime = params.getString("createtime", "");
                }
                showWithdraw(status, msg, amount, executetime, confirmtime, createtime);
            }

            @Override
            public void onError(String err) {
                changeTagsView(4);
                Toast.makeText(AccountManagerActivity.this,err,Toast.LENGTH_LONG).show();
            }
        }).setDialogMessage("正在获取数据，请稍等...").execute(params);
    }

    /**
     * Status "1" shows the submit form together with the last request's details. Status "0" hides
     * the form and shows the prompt, so no new request can be made while one is pending. Any other
     * status hides the prompt, and the form shows only when a bank code is on file. Each time row
     * is hidden when its value is empty or "null".
     */
    private void showWithdraw(String status, String msg, String amount, String executetime, String confirmtime, String createtime) {
        if (status.equals("1")) {
            changeTagsView(4);
            findViewById(R.id.draw_submit_content_view).setVisibility(View.VISIBLE);
            myPrompt.setVisibility(View.GONE);
            drawAccountEt.setVisibility(View.VISIBLE);
            myLayWithdraw.setVisibility(View.VISIBLE);
            myAmount.setText("提现金额：" + amount);
            if (confirmtime == null || confirmtime.isEmpty() || confirmtime.equals("null")) {
                myConfirm.setVisibility(View.GONE);
            } else {
                myConfirm.setVisibility(View.VISIBLE);
            }
            if (executetime == null || executetime.isEmpty() || executetime.equals("null")) {
                myExcute.setVisibility(View.GONE);
            } else {
                myExcute.setVisibility(View.VISIBLE);
            }
            if (createtime == null || createtime.isEmpty() || createtime.equals("null")) {
                myTime.setVisibility(View.GONE);
            } else {
                myTime.setVisibility(View.VISIBLE);
            }
            myWithdraw.setText("提现状态：" + msg);
            myConfirm.setText("完成确认时间：" + confirmtime);
            myExcute.setText("执行时间：" + executetime);
            myTime.setText("创建时间：" + createtime);
        } else if (status.equals("0")) {
            changeTagsView(4);
            findViewById(R.id.draw_submit_content_view).setVisibility(View.GONE);
            myPrompt.setVisibility(View.VISIBLE);
            drawAccountEt.setVisibility(View.VISIBLE);
            myLayWithdraw.setVisibility(View.VISIBLE);
            if (confirmtime == null || confirmtime.isEmpty() || confirmtime.equals("null")) {
                myConfirm.setVisibility(View.GONE);
            } else {
                myConfirm.setVisibility(View.VISIBLE);
            }
            if (executetime == null || executetime.isEmpty() || executetime.equals("null")) {
                myExcute.setVisibility(View.GONE);
            } else {
                myExcute.setVisibility(View.VISIBLE);
            }
            if (createtime == null || createtime.isEmpty() || createtime.equals("null")) {
                myTime.setVisibility(View.GONE);
            } else {
                myTime.setVisibility(View.VISIBLE);
            }
            myWithdraw.setText("提现状态：" + msg);
            myAmount.setText("提现金额：" + amount);
            myConfirm.setText("完成确认时间：" + confirmtime);
            myExcute.setText("执行时间：" + executetime);
            myTime.setText("创建时间：" + createtime);
        } else {
            changeTagsView(4);
            myPrompt.setVisibility(View.GONE);
            // Repeats updateView's bank code rule, so a status reply cannot reveal the form for an
            // account without a bank code.
            if(accountInfo.bankcode == null || accountInfo.bankcode.length()==0||accountInfo.bankcode.equals("null")) {
                findViewById(R.id.draw_submit_content_view).setVisibility(View.GONE);
            }else{
                findViewById(R.id.draw_submit_content_view).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses drawAccountEt only to reach the input method service and a window token; the keyboard
     * is hidden whichever field has focus.
     */
    private void hideInputDialog() {
        InputMethodManager imm = (InputMethodManager) drawAccountEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(drawAccountEt.getApplicationWindowToken(), 0);
        }
    }

    private void loadView() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText("我的账户");
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        myTime = (TextView) findViewById(R.id.dmTime);
        myPrompt = (LinearLayout) findViewById(R.id.dmPrompt);
        myLayWithdraw = (LinearLayout) findViewById(R.id.dlayWithdraw);

        myWithdraw = (TextView) findViewById(R.id.dmWithdraw);

        myAmount = (TextView) findViewById(R.id.dmAmount);
        myConfirm = (TextView) findViewById(R.id.dmConfirm);
        myExcute = (TextView) findViewById(R.id.dmExcute);
        transnameTv=(TextView) findViewById(R.id.account_name);

        nameTv = (TextView) findViewById(R.id.driver_account_name_info);
        balanceTv = (TextView) findViewById(R.id.driver_account_balance_info);
        // Shows the name and id before the first account reply arrives; updateView writes the same
        // text again later.
        nameTv.setText(userName + "(" + userId + ")");
        balanceTv.setText("余额：");
        btn1 = (Button) findViewById(R.id.btn_driver_account_desc_list);
        btn2 = (Button) findViewById(R.id.btn_driver_account_transfer);
        btn3 = (Button) findViewById(R.id.btn_driver_account_transport);
        btn4 = (Button) findViewById(R.id.btn_driver_account_draw);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);

        // Gaining focus clears the password and the looked-up name, so an old payee name never
        // appears next to an edited account. Losing focus looks up the name for the typed account.
        transferAccountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    transferPwdEt.setText("");
                    transnameTv.setText("");
                    btnConfirm.setEnabled(true);
                }else{
                    String qtjid = transferAccountEt.getText().toString();
                    // An empty account is not looked up, which leaves the name blank.
                    if(null!=(qtjid)&&qtjid.length()!=0){
                        ParamMap params =  new ParamMap();
                        params.put("qtjid", qtjid);
                        // The name is written when the reply arrives; if focus has returned to the
                        // field, a late reply can refill a name that was just cleared.
                        new CommAsyncTask(AccountManagerActivity.this, "user.index.getbytjid", new CommAsyncTask.TaskFinishedListener() {
                            @Override
                            public void onFinished(ParamMap param) {
                                if (param != null) {
                                    String str=param.getString("name", "");
                                    transnameTv.setText(str);
                                }
                            }

                            @Override
                            public void onError(String err) {
                                Toast.makeText(AccountManagerActivity.this, "用户信息出错", Toast.LENGTH_LONG).show();
                            }
                        }).execute(params);
                    }
                }


            }
        });
        // Pull-to-load-more stays off until updateRecordView learns the total from the first page.
        list_view = (XScorllListView) findViewById(R.id.driver_account_record_list_view);
        // The adapter callback does nothing; row taps are handled by onItemClick.
        adapter = new DriverAccountRecordItemAdapter(this, recordList, new MyInterface.AdapterCallBack() {
            @Override
            public void callBack(int position, int opertype) {

            }
        });
        list_view.setPullLoadEnable(false);
        list_view.setAdapter(adapter);
        list_view.setXListViewListener(this);
        list_view.setOnItemClickListener(this);
        list_view.setShowHeaderView();
        // Starts the first-page load right away; its reply is what first enables paging.
        onRefresh();
    }

    /**
     * Position 0 is skipped, and later rows map to recordList index position - 1, matching the
     * header row the list shows. The record is passed to the detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            AccountRecordInfo info = recordList.get(position - 1);
            Intent intent = new Intent(this, AgentAccountManagementDetailActivity.class);
            intent.putExtra("agentinfo", info);
            intent.putExtra("agentbooleans",true);
            startActivity(intent);
        }
    }

    /**
     * Any operType outside 1 to 4 leaves every panel's visibility unchanged.
     */
    private void showContentView() {
        switch (operType) {
            case 1:
                list_view.setVisibility(View.VISIBLE);
                transferView.setVisibility(View.GONE);
                transportView.setVisibility(View.GONE);
                drawView.setVisibility(View.GONE);
                break;
            case 2:
                list_view.setVisibility(View.GONE);
                transferView.setVisibility(View.VISIBLE);
                transportView.setVisibility(View.GONE);
                drawView.setVisibility(View.GONE);
                break;
            case 3:
                list_view.setVisibility(View.GONE);
                transferView.setVisibility(View.GONE);
                transportView.setVisibility(View.VISIBLE);
                drawView.setVisibility(View.GONE);
                break;
            case 4:
                list_view.setVisibility(View.GONE);
                transferView.setVisibility(View.GONE);
                transportView.setVisibility(View.GONE);
                drawView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void doBack(View view) {
        this.finish();
    }

    /**
     * Stores the new tab, switches the panel, and gives the chosen button the checked background,
     * blue text and check icon; the other three are reset to the plain blue style with no icon.
     */
    private void changeTagsView(int operType) {
        this.operType = operType;
        showContentView();
        switch (operType) {
            case 1:
                btn1.setBackgroundResource(R.drawable.btn_custom_tag_check_bg);
                btn1.setTextColor(res.getColor(R.color.custom_tag_blue));
                btn1.setCompoundDrawables(null, null, iconChecked, null);

                btn2.setBackgroundResource(R.drawable.btn_blue_selector);
                btn2.setTextColor(res.getColor(R.color.font_color_white));
                btn2.setCompoundDrawables(null, null, null, null);

                btn3.setBackgroundResource(R.drawable.btn_blue_selector);
                btn3.setTextColor(res.getColor(R.color.font_color_white));
                btn3.setCompoundDrawables(null, null, null, null);

                btn4.setBackgroundResource(R.drawable.btn_blue_selector);
                btn4.setTextColor(res.getColor(R.color.font_color_white));
                btn4.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                btn2.setBackgroundResource(R.drawable.btn_custom_tag_check_bg);
                btn2.setTextColor(res.getColor(R.color.custom_tag_blue));
                btn2.setCompoundDrawables(null, null, iconChecked, null);


                btn1.setBackgroundResource(R.drawable.btn_blue_selector);
                btn1.setTextColor(res.getColor(R.color.font_color_white));
                btn1.setCompoundDrawables(null, null, null, null);

                btn3.setBackgroundResource(R.drawable.btn_blue_selector);
                btn3.setTextColor(res.getColor(R.color.font_color_white));
                btn3.setCompoundDrawables(null, null, null, null);

                btn4.setBackgroundResource(R.drawable.btn_blue_selector);
                btn4.setTextColor(res.getColor(R.color.font_color_white));
                btn4.setCompoundDrawables(null, null, null, null);
                break;
            case 3:
                btn3.setBackgroundResource(R.drawable.btn_custom_tag_check_bg);
                btn3.setTextColor(res.getColor(R.color.custom_tag_blue));
                btn3.setCompoundDrawables(null, null, iconChecked, null);

                btn2.setBackgroundResource(R.drawable.btn_blue_selector);
                btn2.setTextColor(res.getColor(R.color.font_color_white));
                btn2.setCompoundDrawables(null, null, null, null);

                btn1.setBackgroundResource(R.drawable.btn_blue_selector);
                btn1.setTextColor(res.getColor(R.color.font_color_white));
                btn1.setCompoundDrawables(null, null, null, null);

                btn4.setBackgroundResource(R.drawable.btn_blue_selector);
                btn4.setTextColor(res.getColor(R.color.font_color_white));
                btn4.setCompoundDrawables(null, null, null, null);


                break;
            case 4:
                btn4.setBackgroundResource(R.drawable.btn_custom_tag_check_bg);
                btn4.setTextColor(res.getColor(R.color.custom_tag_blue));
                btn4.setCompoundDrawables(null, null, iconChecked, null);


                btn2.setBackgroundResource(R.drawable.btn_blue_selector);
                btn2.setTextColor(res.getColor(R.color.font_color_white));
                btn2.setCompoundDrawables(null, null, null, null);

                btn3.setBackgroundResource(R.drawable.btn_blue_selector);
                btn3.setTextColor(res.getColor(R.color.font_color_white));
                btn3.setCompoundDrawables(null, null, null, null);

                btn1.setBackgroundResource(R.drawable.btn_blue_selector);
                btn1.setTextColor(res.getColor(R.color.font_color_white));
                btn1.setCompoundDrawables(null, null, null, null);
                break;
            default:
                break;
        }
    }




    /**
     * Amount in fen, set by prealipay and read back by doPay to build the price, so doPay must run
     * after prealipay sets it.
     */
    private int amount = 0;
    /**
     * Reads the top-up amount, converts it to fen and asks the server to prepare an order. A
     * non-null reply passes the merchant settings and order fields on to doPay.
     */
    private void prealipay() {
        String amountStr = transportEt.getText().toString();
        if (amountStr == null || amountStr.length() == 0) {
            Toast.makeText(this, "请输入支付金额", Toast.LENGTH_SHORT).show();
            return;
        }
        ToolsUtil.hideInput(this);
        ParamMap params = new ParamMap();
        // 金额转换为分，四舍五入避免浮点误差
        double amountVal;
        try {
            amountVal = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的支付金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: "0.1" times 100 is 10.000000000000002 in double arithmetic, which rounds to 10;
        // "12.345" gives 1234.5, which rounds to 1235.
        amount = (int) Math.round(amountVal*100);
        params.put("amount", amount);
        CommAsyncTask task = new CommAsyncTask(this, "tb.user.prealipay", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap param) {
                if(param != null){
                    // Missing keys default to empty strings, which makes doPay's configuration
                    // check stop the payment.
                    String partner = param.getString("partner", "");
                    String seller_email = param.getString("seller_email", "");
                    String rsakey = param.getString("rsakey", "");
                    String out_trade_no = param.getString("out_trade_no", "");
                    String subject = param.getString("subject", "");
                    String callbackurl = param.getString("callbackurl", "");
                    String body = param.getString("body", "");
                    doPay(partner,seller_email,rsakey,out_trade_no,subject,callbackurl,body);
                }
            }

            @Override
            public void onError(String err) {
                Toast.makeText(AccountManagerActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        });
        task.setDialogMessage("正在生成支付信息...");
        task.execute(params);
    }


    // 商户PID
    // 商户收款账号
    // 商户私钥
    private void doPay(String partner,String seller_email,String rsakey,String out_trade_no,String subject,String callbackurl,String body) {
        // Only partner, key and seller are required here; the other order fields are used as
        // received.
        if (TextUtils.isEmpty(partner) || TextUtils.isEmpty(rsakey) || TextUtils.isEmpty(seller_email)) {
            ToolsUtil.showNormalDialog(this,"警告", "缺少支付配置信息", "确定", "取消", null, null, null);
            return;
        }
        // Turns fen back into yuan. For example, 1235 becomes 12.35, and 100 becomes 1.0, which is
        // sent as the text "1.0".
        double price = ((double)amount) / 100;
        String orderInfo = getOrderInfo(partner, seller_email, out_trade_no, subject, body, price+"",callbackurl);

        // 对订单做RSA 签名
        String sign = sign(orderInfo, rsakey);
        try {
            // 对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice; if it were,
            // the unencoded signature would be used.
            e.printStackTrace();
        }

        // 完整的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // PayTask.pay blocks until the payment UI finishes, so it runs on a separate thread and
        // hands its result to mHandler for the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AccountManagerActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // The handler tells payment results apart by the SDK_PAY_FLAG what value.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    private String getSignType() {
        // Appended after the signature in payInfo; it declares RSA as the signature type.
        return "sign_type=\"RSA\"";
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *            待签名订单信息
     */
    private String sign(String content,String RSA_PRIVATE) {
        // Signs with the key the server returned; the resulting signature is URL-encoded by doPay
        // before use.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * create the order info. 创建订单信息
     *
     */
    private String getOrderInfo(String PARTNER,String SELLER, String out_trade_no, String subject, String body, String price,String  callbackurl) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + callbackurl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间为30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付完成后跳转页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Returns key="value" pairs joined by "&", for example
        // partner="…"&seller_id="…"&…&return_url="m.alipay.com", with no "&" at either end.
        return orderInfo;
    }

    /**
     * The record tab also resets paging and reloads from the first page. The withdrawal tab does
     * not switch immediately; withdraw switches it once the status reply arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_driver_account_desc_list:
                changeTagsView(1);
                list_view.setShowHeaderView();
                onRefresh();
                break;
            case R.id.btn_driver_account_transfer:
                changeTagsView(2);

                break;
            case R.id.btn_driver_account_transport:
                changeTagsView(3);
                break;
            case R.id.btn_driver_account_draw:
                withdraw();
                break;
            case R.id.driver_transport_alipay_confirm:
                prealipay();
                break;
            default:
                break;
        }
    }

    /**
     * When this activity is hosted inside a parent activity, back is passed to the parent so the
     * whole container handles it; otherwise the default behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if (this.getParent() != null) {
            this.getParent().onBackPressed();
        } else {
             super.onBackPressed();

        }
    }

    /**
     * Clearing the cursor makes getBalanceRecord fetch the first page, which replaces the list.
     */
    @Override
    public void onRefresh() {
        alid=null;
        getBalanceRecord();
    }

    /**
     * Keeps the current cursor, so the next page is appended to recordList.
     */
    @Override
    public void onLoadMore() {
        getBalanceRecord();
    }
}
