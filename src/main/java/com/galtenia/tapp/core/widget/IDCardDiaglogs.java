/*
 * A keypad dialog, anchored to the bottom of the screen, that builds a string one key at a time
 * and hands it on only after it passes PublicToolClass.personIdValidation. The constructor sets
 * the content, sizes the window and then wires every key to one shared click handler. Each key
 * press appends that key's trimmed label to inputText, up to 18 characters, and shows the result
 * in tv_idcard. The delete area removes the last character. Confirm either passes the text to the
 * listener and dismisses, or keeps the dialog open and shows a toast.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.clickListener.IDCardClickListener;
import com.galtenia.tapp.core.utils.PublicToolClass;

public class IDCardDiaglogs extends Dialog {
    private Context context;
    private TextView tv_idcard, tv_0, tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9, tv_x;
    private Button btn_confirm;
    /**
     * The text being built lives here, and tv_idcard is redrawn from it after every change; it
     * starts empty, so pressing confirm at once validates "".
     */
    private String inputText = "";
    private IDCardClickListener idCardClickListener;
    private LinearLayout lin_delete;

    public IDCardDiaglogs(Context context, IDCardClickListener idCardClickListener) {
        super(context, R.style.dialogs);
        // The content must be set before initView runs, because findViewById only searches the
        // content view already in place; otherwise every lookup returns null.
        setContentView(R.layout.idcarddiaglogs);
        this.context = context;
        this.idCardClickListener = idCardClickListener;
        // The window's layout params can be changed here because the dialog's window already
        // exists once the super constructor returns.
        setProperty();
        setCanceledOnTouchOutside(true);
        initView();
    }

    public void initView() {
        tv_idcard = (TextView) findViewById(R.id.tv_idcard);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_x = (TextView) findViewById(R.id.tv_x);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        lin_delete=(LinearLayout)findViewById(R.id.lin_delete);

        // Each view gets its own listener instance, but they hold no state of their own: the
        // handler decides what to do from the clicked view's id alone.
        tv_0.setOnClickListener(new NyOnClickListener());
        tv_1.setOnClickListener(new NyOnClickListener());
        tv_2.setOnClickListener(new NyOnClickListener());
        tv_3.setOnClickListener(new NyOnClickListener());
        tv_4.setOnClickListener(new NyOnClickListener());
        tv_5.setOnClickListener(new NyOnClickListener());
        tv_6.setOnClickListener(new NyOnClickListener());
        tv_7.setOnClickListener(new NyOnClickListener());
        tv_8.setOnClickListener(new NyOnClickListener());
        tv_9.setOnClickListener(new NyOnClickListener());
        tv_x.setOnClickListener(new NyOnClickListener());
        btn_confirm.setOnClickListener(new NyOnClickListener());
        lin_delete.setOnClickListener(new NyOnClickListener());

    }

    class NyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_0) {
                // The 18-character limit is checked on the displayed text, which is always set
                // from inputText. With 17 characters one more key makes 18, and every press after
                // that is ignored until delete is used.
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_0.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_1) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_1.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_2) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_2.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_3) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_3.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_4) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_4.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_5) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_5.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_6) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_6.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_7) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_7.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_8) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_8.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_9) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    inputText += tv_9.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.tv_x) {
                if (tv_idcard.getText().toString().trim().length() < 18) {
                    // The X key appends its label at any position just like the digits; where it
                    // may appear is left to the check done on confirm.
                    inputText += tv_x.getText().toString().trim();
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.lin_delete) {
                //删除最后一位
                if (inputText.length() > 0) {
                    // This line runs only when the text is not empty, so substring never gets an
                    // end index of -1 and cannot throw. For example, "1234" becomes "123".
                    inputText = inputText.substring(0, inputText.length() - 1);
                    tv_idcard.setText(inputText);
                }
            } else if (id == R.id.btn_confirm) {
                // Only text that passes this check reaches the listener; on failure inputText is
                // kept, so the user can edit it and confirm again.
                boolean isIdCard = PublicToolClass.personIdValidation(inputText);
                if (isIdCard) {
                    // The listener is called without a null check, so the constructor must be
                    // given a non-null one.
                    idCardClickListener.IDCardClickListener(inputText);
                    dismiss();
                } else {
                    Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /****
     * 设置弹框显示位置
     */
    private void setProperty() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity together with MATCH_PARENT width makes the dialog a full-width panel
        // along the bottom edge, as tall as its content.
        window.setGravity(Gravity.BOTTOM);//设置位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
}
