/*
 * Centered dialog for entering an SMS verification code through a VerifyCodeView and for asking to
 * resend it. A 60-second TimeCount runs from onStart and from each resend tap, and stops in
 * onStop. While it counts, the resend button stays disabled with a seconds countdown, and when it
 * finishes the button is enabled again. A completed code goes to the CodeClickListener, and a
 * resend tap calls the SendSmsClickistener. setType fills the prompt with the phone tail and
 * returns the dialog so calls can be chained.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.clickListener.CodeClickListener;
import com.galtenia.tapp.core.clickListener.SendSmsClickistener;

public class CodeDialog extends Dialog {

    private Context context;
    private TextView tv_type;
    private ImageView im_dismiss;
    private String phone;
    private CodeClickListener codeClickListener;
    private VerifyCodeView verifyCodeView;
    private Button bt_repeat;
    /**
     * Counts down 60 000 ms in 1 000 ms steps and drives how the resend button looks.
     */
    private TimeCount time; //倒计时工具
    private SendSmsClickistener sendSmsClickistener;//重新发送短信Listenner

    public CodeDialog(Context context, CodeClickListener codeClickListener, SendSmsClickistener sendSmsClickistener) {
        super(context, R.style.dialogs);
        setContentView(R.layout.dialog_code);
        this.context = context;
        this.codeClickListener = codeClickListener;
        this.sendSmsClickistener = sendSmsClickistener;
        setProperty();
        time = new TimeCount(60000, 1000);
        // Touches outside the window do not close it; among the dialog's own views, only the close
        // icon dismisses it.
        this.setCanceledOnTouchOutside(false);
        initView();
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
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        bt_repeat = (Button) findViewById(R.id.bt_repeat);
        bt_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the countdown before asking for a new SMS, so the button is locked
                // again for 60 seconds; the argument passed is always "1".
                time.start();
                sendSmsClickistener.SendSmsClickistener("1");
            }
        });
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Runs once the view reports its input complete, and passes along the full entered
                // text.
                codeClickListener.CodeClickListener(verifyCodeView.getEditContent());
            }

            @Override
            public void invalidContent() {
            }
        });

        im_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * type is the phone tail shown in the prompt, and it is also stored as phone.
     */
    public CodeDialog setType(String type) {
        this.phone = type;
        String text1 = "已发送至尾号" + type + "的手机";
        int number_start1 = ("已发送至尾号" + type).length();
        int number_end1 = ("已发送至尾号" + type + "的手机").length();
        SpannableStringBuilder style3 = new SpannableStringBuilder(text1);
        // The colored span starts at index 6, the length of the fixed prefix, and ends after the
        // tail; for the tail 1234 it covers characters 6 to 10.
        style3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.phonecolor)), 6, number_start1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // This span starts and ends at the same index, so it colors none of the current
        // characters.
        style3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.phonecolor)), number_end1, number_end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_type.setText(style3);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The countdown starts each time the dialog is shown; onStop cancels it.
        time.start();//默认开启计时器
    }

    @Override
    protected void onStop() {
        super.onStop();
        time.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the countdown finishes, the button becomes clickable again with the resend
            // label and the filled style.
            bt_repeat.setText("重新发送");
            bt_repeat.setClickable(true);
            bt_repeat.setTextColor(context.getResources().getColor(R.color.white));
            bt_repeat.setBackground(context.getResources().getDrawable(R.drawable.bt_shape));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick locks the button and shows the whole seconds left; integer division turns
            // 42 700 ms into 42.
            bt_repeat.setBackground(context.getResources().getDrawable(R.drawable.bg_red_hollow_rectangle));
            bt_repeat.setClickable(false);
            bt_repeat.setTextColor(context.getResources().getColor(R.color.textcolor));
            bt_repeat.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }
}
