/*
 * Confirmation screen shown after an information-fee payment, displaying the waybill number and
 * amount from the starting intent. From here the user can open that waybill's detail page or phone
 * a contact. Tapping OK reads the stored "Phone" preference and splits it on commas into callList.
 * It then shows a list dialog, then a confirm dialog, and asks for CALL_PHONE through
 * RxPermissions before dialing.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.core.widget.CallListDialog;
import com.galtenia.tapp.toolutils.CheckNullUitls;
import com.galtenia.tapp.ui.driver.mine.waybill.activity.WaybillDetailActivity;
import com.galtenia.tapp.ui.driver.new_oil_activity.AppToolbarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayFinishActivity extends AppToolbarActivity {

    ImageView ivBack;
    TextView myToolbarTitle;
    TextView tvMoneyFinishDec;
    TextView tvMoneyFinishInfo;
    TextView tvMoneyFinishInfoAddress;
    AppCompatButton btnOk;


    /**
     * Intent extra keys that callers use to pass the waybill id and the fee text.
     */
    public static final String ORDER_INFO = "order_info";
    public static final String Pay_Money = "pay_money";

    private String orderInfo;
    private String[] sp = {"", ""};
    List<String> callList = new ArrayList<>();
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_finish);
        ButterKnife.bind(this);
        initView();
        getOtherPageData();
    }

    private void subPhone(String phone) {
        // An empty preference stops here, and no dialog is shown.
        if (CheckNullUitls.checkEmpty(phone)) {
            return;
        } else if (phone.contains(",")) {
            sp = phone.split(",");
        } else {
            sp[0] = phone;
        }
        // Rebuilt on every tap: "a,b" gives two entries and a value without a comma gives one.
        // Arrays.asList returns a fixed-size list, so nothing can be added to callList afterwards.
        callList = Arrays.asList(phone.split(","));
        callContactMen();
    }

    private void initView() {
        myToolbarTitle.setText("支付完成");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayFinishActivity.this.finish();
            }
        });
        tvMoneyFinishInfoAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayFinishActivity.this, WaybillDetailActivity.class);
                intent.putExtra("waybill_status", 2);
                intent.putExtra("waybill_id", orderInfo);
                startActivity(intent);
                // Closes this screen, so pressing back on the detail page does not return here.
                PayFinishActivity.this.finish();

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = SPUtils.get("Phone", "");

                subPhone(phone);
            }
        });

    }


    private void callContactMen() {

        CallListDialog callListDialog = new CallListDialog(this, callList);
        callListDialog.setOnBtClickListener(new CallListDialog.OnBtClickListener() {
            @Override
            public void onClick() {
                callListDialog.dismiss();
            }

            @Override
            public void onItemClick(int position) {
                callListDialog.dismiss();
                // position indexes callList, the same list the dialog was built from.
                call(callList.get(position));
            }
        });
        callListDialog.show();
    }


    private void call(String phone) {
        Dialog dialog = new CommomDialog(this, (dialog1, which) -> {
            RxPermissions.getInstance(this).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                // The confirm dialog is dismissed only when permission is granted; on refusal it
                // stays open and a toast is shown.
                if (granted) { // 在android 6.0之前会默认返回true
                    // 已经获取权限
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                    dialog1.dismiss();
                } else {
                    // 未获取权限
                    Toast.makeText(this, "用户拒绝使用权限", Toast.LENGTH_LONG).show();
                }
            });
        }, (dialog12, which) -> {
            dialog12.dismiss();
        }).setTitle("").setContent("是否拨打电话：" + phone).setPositiveButton("确认").setNegativeButton("取消");
        dialog.show();
    }

    private void getOtherPageData() {
        Intent intent = getIntent();
        orderInfo = intent.getStringExtra(ORDER_INFO);
        String money = intent.getStringExtra(Pay_Money);

        // Missing extras become empty strings, so the labels never show the text "null" that
        // string concatenation would produce.
        orderInfo = TextUtils.isEmpty(orderInfo) ? "" : orderInfo;
        money = TextUtils.isEmpty(money) ? "" : money;

        tvMoneyFinishDec.setText("运单编号:" + orderInfo);
        tvMoneyFinishInfo.setText("信息费:" + money + "元");
    }
}
