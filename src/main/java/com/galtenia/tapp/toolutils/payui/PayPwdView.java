/*
 * A numeric password EditText that a length filter caps at PASSWORD_LENGTH characters; its text
 * watcher calls the callback whenever the text reaches exactly that length.
 */
package com.galtenia.tapp.toolutils.payui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 六位支付密码输入框：输满六位时回调 InputCallBack
 */
public class PayPwdView extends EditText {

    public interface InputCallBack {
        void onInputFinish(String password);
    }

    public static final int PASSWORD_LENGTH = 6;

    private InputCallBack mInputCallBack;

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class combined with the password variation gives a digit keyboard and masks
        // the characters as they are typed.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setGravity(Gravity.CENTER);
        setHint("请输入" + PASSWORD_LENGTH + "位支付密码");
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The callback fires each time the length becomes six, including through setText.
                // Deleting one digit and typing another therefore calls it again, and the text is
                // left in place after the call.
                if (s.length() == PASSWORD_LENGTH && mInputCallBack != null) {
                    mInputCallBack.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        mInputCallBack = inputCallBack;
    }
}
