/*
 * Lets a user register a driver on that driver's behalf, using a name, phone number and ID number.
 * The protocol text gets a clickable span that opens AgreementActivity. The ID field is filled
 * through IDCardDiaglogs, which calls back into IDCardClickListener. The register button checks
 * the name, then the phone, then the ID, and stops at the first failure with a toast. Only when
 * all three pass does goregistered send helpregdriveruser, and a success closes the screen. The
 * static regex helpers hold the format rules.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.IDCardClickListener;
import com.galtenia.tapp.core.widget.IDCardDiaglogs;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 协助注册司机
 */
public class DriverRegisterActivity extends BaseActivity implements IDCardClickListener {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_driverregister_protocol)
    TextView tvDriverregisterProtocol;

    /**
     * This is bound to the same ed_idcard view that Etidcard is later looked up from. Its clicks
     * are routed to onViewClicked by the generated binding.
     */
    @BindView(R.id.ed_idcard)
    TextView Tvidcard;

    private Button Btzc;

    private EditText Etname;

    private EditText Etphone;
    private EditText Etidcard;

    /**
     * The span's onClick reads this field when the user clicks, not when the span is created, so a
     * callback assigned after addStyle still takes effect. While it is null, clicks are ignored.
     */
    ClickCallBack callBack;

    public interface ClickCallBack {
        void onClick(View view);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_driverregister;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText("注册司机");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initview();
    }

    private void initview() {
        String servicecontent = getResources().getString(R.string.serviceAgreement);
        int length = servicecontent.length();
        // the last 12 characters of the text are the clickable agreement link
        addStyle(tvDriverregisterProtocol, servicecontent, getResources().getColor(R.color.colorPrimary), false, length - 12, length);
        // Sets the callback that the span created just above will call, opening AgreementActivity
        // with an agreement_tag extra.
        setOnClickCallBack(new ClickCallBack() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("agreement_tag", "zhuce");
                intent.setClass(DriverRegisterActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });

        Etname = (EditText) findViewById(R.id.et_name);
        Etphone = (EditText) findViewById(R.id.ed_phone);
        Etidcard=(EditText)findViewById(R.id.ed_idcard);

        Btzc = (Button) findViewById(R.id.bt_zc);
        Btzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = Etname.getText().toString();

                // The name must match REGEX_CHINESE, which means one to nine characters from that
                // ideograph range. A ten-character name, or one that contains Latin letters or
                // spaces, gets the wrong-name toast.
                if (name != null && name.length() != 0) {
                    if (!isChinese(name)) {

                        Toast.makeText(DriverRegisterActivity.this, "请输入正确的姓名", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(DriverRegisterActivity.this, "注册姓名不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                String telephone = Etphone.getText().toString();
                if (telephone != null && telephone.length() != 0) {
                    // For example, "13812345678" passes because "138" matches 13[0-9] and eight
                    // digits follow. "15412345678" fails because 15[0-35-9] leaves out 4.
                    if (!isChinaPhoneLegal(telephone)) {
                        Toast.makeText(DriverRegisterActivity.this, "注册手机号格式不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    Toast.makeText(DriverRegisterActivity.this, "注册手机号不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                // The ID number is read from the bound Tvidcard view, and only its emptiness is
                // checked before the request is sent.
                String idcard =Tvidcard.getText().toString();

                if (idcard == null || idcard.length() == 0) {
                    Toast.makeText(DriverRegisterActivity.this, "注册身份证不能为空", Toast.LENGTH_LONG).show();
                    return;
                }



                goregistered(name, telephone, idcard);
            }
        });
    }


    private void goregistered(String name, String telephone, String idcard) {
        // The request passes the values as typed, with nothing trimmed. Failure and null-data
        // responses show the server's message in a toast, and the screen stays open.
        NyManage.getInstance(this).helpregdriveruser(name, telephone, idcard, new JsonCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                Toast.makeText(DriverRegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(DriverRegisterActivity.this, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void OnNullData(int code, String message) {
                Toast.makeText(DriverRegisterActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The first alternative 1[0-9][0-9] already covers the 15x and 18x ones, so any 11-digit
     * string that starts with 1 matches.
     */
    public static boolean IsPhoneNumber(String phoneNumber) {
        Pattern pattern = Pattern.compile("(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}");
        return Pattern.matches("(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}", phoneNumber);
    }

    /**
     * Accepts exactly 18 characters: 17 digits followed by a digit, x or X. The length check turns
     * away other lengths before the regex runs.
     */
    public static boolean checkIdCard(String idCard) {
        if (idCard == null) {
            return false;
        } else if (idCard.length() != 18) {
            return false;
        }
        Pattern p = Pattern.compile("\\d{17}[0-9xX]");
        Matcher m = p.matcher(idCard);
        return m.matches();
    }
    public static final String REGEX_CHINESE = "^[\u4e00-\u9fa5]{1,9}$";

    public static boolean isChinese(String chinese) {
        return Pattern.matches(REGEX_CHINESE, chinese);
    }

    @Override
    public void IDCardClickListener(String id) {
        // Called by IDCardDiaglogs with the entered number, which replaces the text of the ID
        // field.
        Tvidcard.setText(id);
    }

    @OnClick({R.id.ed_idcard})
    public void onViewClicked() {
        // The activity is passed both as the context and as the IDCardClickListener that receives
        // the result.
        IDCardDiaglogs iddiaglogs=new IDCardDiaglogs(this,this);
        iddiaglogs.show();
    }

    public void setOnClickCallBack(ClickCallBack clickCallBack) {
        callBack = clickCallBack;
    }

    /**
     * Makes the characters from start (included) to end (excluded) clickable, drawn in the given
     * colour and underlined only when isLine is true. Empty or null text leaves the TextView
     * unchanged.
     */
    private void addStyle(TextView tv, String text, int color, final boolean isLine, final int start, final int end) {
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(text);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(isLine);
                }

                @Override
                public void onClick(View widget) {
                    if (callBack != null) {
                        callBack.onClick(widget);
                    }
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
            // clickable part.
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
            tv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        }

    }
    /**
     * Requires exactly 11 digits starting with one of the listed prefixes: 13x, 15x without 154,
     * 166, 170–178, 18x, 198, 199, 145 or 147. The ^ and $ anchors together with matches() reject
     * any extra characters.
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

}
