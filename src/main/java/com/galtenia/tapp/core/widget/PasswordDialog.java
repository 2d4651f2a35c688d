/*
 * A centred, full-width dialog that ignores touches outside it and shows a title, a type and an
 * amount, set through chained setters. It watches a PasswordInputView, and whenever the text
 * becomes exactly 6 characters long it passes that text to the PasswordClickListener. It does not
 * dismiss itself at that point; the caller can clearText to let the user try again, or dismiss it.
 * The static KeyBoard method opens or hides the soft keyboard for any EditText after a 300 ms
 * delay.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.clickListener.PasswordClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class PasswordDialog extends Dialog {
    private Context context;
    private TextView tv_title,tv_type,tv_money;
    private ImageView im_dismiss;
    private String title,type,money;

    private PasswordClickListener passwordClickListener;

    private PasswordInputView pet_bank;

    public PasswordDialog(Context context, PasswordClickListener passwordClickListener) {
        super(context, R.style.dialogs);
        setContentView(R.layout.dilog_password);
        // ADJUST_RESIZE makes the window shrink when the soft keyboard appears, so the input field
        // stays visible above it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.context = context;
        this.passwordClickListener = passwordClickListener;
        setProperty();
        // Touching outside does not close the dialog; only the close icon or code can dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void setProperty() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);//设置位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_money = (TextView) findViewById(R.id.tv_money);
        pet_bank = (PasswordInputView) findViewById(R.id.pet_bank);
        im_dismiss = (ImageView) findViewById(R.id.im_dismiss);

        im_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        pet_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This fires on every change that leaves exactly 6 characters. Typing the sixth
                // character fires once, and deleting to 5 then typing again fires once more. The
                // listener must not be null.
                if (editable.length() == 6){
                    passwordClickListener.PasswordClickListener(editable.toString());
                }
            }
        });
    }

    /**
     * 改变软键盘的打开和关闭
     */
    public static void KeyBoard(final EditText txtSearchKey, final String status) {
        // Each call creates a new Timer, and the task runs once, 300 ms later, on the Timer's own
        // thread rather than the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) txtSearchKey
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // Any status other than exactly "open" hides the keyboard, and a null status
                // throws here.
                if (status.equals("open")) {
                    // 显示软键盘
                    imm.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
                } else {
                    // 隐藏软件盘
                    imm.hideSoftInputFromWindow(txtSearchKey.getWindowToken(), 0);
                }
            }

        }, 300);


    }

    /**
     * 标题
     * @param title
     * @return
     */
    public PasswordDialog setTitle(String title){
        // The setters write straight to views that initView has already looked up, and they return
        // this so calls can be chained: setTitle(..).setType(..).setMoney(..).
        this.title = title;
        tv_title.setText(title);
        return this;
    }

    /**
     * 支付类型
     * @param type
     * @return
     */
    public PasswordDialog setType(String type){
        this.type = type;
        tv_type.setText(type);
        return this;
    }

    /**
     * 金额
     * @param money
     * @return
     */
    public PasswordDialog setMoney(String money){
        this.money = money;
        tv_money.setText(money);
        return this;
    }

    /**
     * 清空输入框
     */
    public void clearText(){
        // Clearing fires the watcher with length 0, which does not call the listener.
        pet_bank.getText().clear();
    }
}
