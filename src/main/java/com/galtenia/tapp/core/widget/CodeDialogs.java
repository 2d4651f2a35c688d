/*
 * Centered verification-code dialog like CodeDialog, except that it reads the code from a
 * PasswordInputView. A TextWatcher on that view passes the text to the CodeClickListener as soon
 * as it holds six characters. A 60-second TimeCount starts in onStart and on each resend tap, and
 * stops in onStop. It disables the resend button while counting and enables it again at the end.
 * Both constructors share setProperty and initView: the first also lets the window resize for the
 * keyboard, while the second shows or hides the resend button instead. KeyBoard is a separate
 * static helper that opens or closes the soft keyboard for any EditText after a short delay.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.clickListener.CodeClickListener;
import com.galtenia.tapp.core.clickListener.SendSmsClickistener;

import java.util.Timer;
import java.util.TimerTask;

public class CodeDialogs extends Dialog {

    private Context context;
    private TextView tv_type;
    private ImageView im_dismiss;
    private String phone;
    private CodeClickListener codeClickListener;
    private PasswordInputView pet_bank;
    private Button bt_repeat;
    private TimeCount time; //倒计时工具
    private SendSmsClickistener sendSmsClickistener;//重新发送短信Listenner

    public CodeDialogs(Context context, CodeClickListener codeClickListener, SendSmsClickistener sendSmsClickistener) {
        super(context, R.style.dialogs);
        setContentView(R.layout.dialog_codes);
        // The window shrinks when the keyboard appears, keeping the input in view; the
        // four-argument constructor leaves this mode unset.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹出键盘，窗口上移
        this.context = context;
        this.codeClickListener = codeClickListener;
        this.sendSmsClickistener = sendSmsClickistener;
        setProperty();
        // 60 000 ms in total, ticking every 1 000 ms.
        time = new TimeCount(60000, 1000);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * showRepeat only shows or hides the resend button. The countdown is started in onStart
     * either way.
     */
    public CodeDialogs(Context context, CodeClickListener codeClickListener, SendSmsClickistener sendSmsClickistener, boolean showRepeat) {
        super(context, R.style.dialogs);
        setContentView(R.layout.dialog_codes);
        this.context = context;
        this.codeClickListener = codeClickListener;
        this.sendSmsClickistener = sendSmsClickistener;
        setProperty();
        time = new TimeCount(60000, 1000);
        this.setCanceledOnTouchOutside(false);
        initView();
        if (showRepeat) {
            bt_repeat.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            bt_repeat.setVisibility(View.GONE);
        }
    }

    private void setProperty() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;//表示随父的大小
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;//表示随子
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        tv_type = (TextView) findViewById(R.id.tv_type);
        im_dismiss = (ImageView) findViewById(R.id.im_dismiss);
        pet_bank = (PasswordInputView) findViewById(R.id.pet_bank);
        im_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bt_repeat = (Button) findViewById(R.id.bt_repeat);
        bt_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the button for a fresh 60 seconds before requesting another SMS with the
                // fixed argument "1".
                time.start();
                sendSmsClickistener.SendSmsClickistener("1");
            }
        });
        pet_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the text length becomes 6, for example after the sixth digit, or
                // after deleting one of six and typing it again; other lengths are ignored.
                if (s.length() == 6) {
                    codeClickListener.CodeClickListener(s.toString());
                }
            }
        });
    }

    /**
     * 开启或关闭软键盘
     */
    public static void KeyBoard(final EditText txtSearchKey, final String status) {
        // Each call creates a new Timer whose task runs once, 300 ms later, on the Timer's own
        // thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) txtSearchKey
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // Only the exact status "open" shows the keyboard, using SHOW_FORCED; any other
                // value hides it through the field's window token.
                if (status.equals("open")) {
                    imm.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(txtSearchKey.getWindowToken(),
                            0);
                }
            }
        }, 300);
    }

    /**
     * Builds the prompt with the phone tail colored from index 6, where the fixed prefix ends,
     * through the end of the tail; the second span is empty because it starts and ends at the same
     * index. Returns this so it can be chained after the constructor.
     */
    public CodeDialogs setType(String type) {
        this.phone = type;
        String text1 = "已发送至尾号" + type + "的手机";
        int number_start1 = ("已发送至尾号" + type).length();
        int number_end1 = ("已发送至尾号" + type + "的手机").length();
        SpannableStringBuilder style3 = new SpannableStringBuilder(text1);
        style3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.phonecolor)), 6, number_start1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.phonecolor)), number_end1, number_end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_type.setText(style3);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        time.start();//默认开启计时器
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops ticks from changing the button after the dialog leaves the screen;
        // the next show restarts the count from 60 seconds in onStart.
        time.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the clickable, filled resend button once the countdown completes.
            bt_repeat.setText("重新发送");
            bt_repeat.setClickable(true);
            bt_repeat.setTextColor(context.getResources().getColor(R.color.white));
            bt_repeat.setBackground(context.getResources().getDrawable(R.drawable.bt_shape));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every second the button is locked and labelled with the whole seconds left, so 42
            // 700 ms shows 42.
            bt_repeat.setBackground(context.getResources().getDrawable(R.drawable.bg_red_hollow_rectangle));
            bt_repeat.setClickable(false);
            bt_repeat.setTextColor(context.getResources().getColor(R.color.textcolor));
            bt_repeat.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }
}
