/*
 * Lays six boxes in a row and places an invisible, number-only EditText over them at the size of
 * the whole view, so it gets the touches and the typing. After every text change the digits are
 * copied one per box, and the listener, if set, hears inputComplete at six digits and
 * invalidContent at any other length, including after deleting down to empty.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;

/**
 * 短信验证码输入框：一排 6 个格子显示输入的数字，输满 6 位回调 inputComplete，未满回调 invalidContent
 */
public class VerifyCodeView extends RelativeLayout {

    private static final int MAX = 6;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    private final EditText editText;
    private final TextView[] textViews = new TextView[MAX];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        // Four density-independent pixels on each side of every box; at density 2 this is 8
        // pixels.
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(20);
            tv.setTextColor(getResources().getColor(R.color.textcolor));
            tv.setBackgroundResource(R.drawable.bg_red_hollow_rectangle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            boxes.addView(tv, lp);
            textViews[i] = tv;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at six characters, so the box loop never has more digits
        // than boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text, together with the hidden cursor and clear background, keeps the
        // field's own drawing out of sight, so only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        // Added last, so the field lies above the boxes and takes the taps that bring up the
        // keyboard.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                for (int i = 0; i < MAX; i++) {
                    // Boxes past the text's length are cleared, which also empties them after a
                    // deletion.
                    textViews[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                if (text.length() == MAX) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.invalidContent();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Reads the field directly, so it returns whatever is typed even while fewer than six digits
     * are in.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }
}
