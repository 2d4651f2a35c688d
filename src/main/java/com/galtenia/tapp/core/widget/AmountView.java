/*
 * Provides a quantity picker: a layout with a minus button, a count field and a plus button. Its
 * value is kept between 1 and a stock limit and reported to one registered listener. The
 * constructor inflates the layout, wires both buttons and the text watcher to this view, then
 * sizes the children from styled attributes. Button taps change amount and write it into the
 * field, and every text change, typed or written by a tap, passes through afterTextChanged, which
 * parses it, caps it at goods_storage and reports it. Call setGoods_storage before use, since the
 * limit starts at 1.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.core.R;

public class AmountView extends LinearLayout  implements View.OnClickListener,
        TextWatcher
{
    private static final String TAG = AmountView.class.getSimpleName();
    private OnAmountChangeListener mListener;
    private Button btnDecrease;
    private Button btnIncrease;
    private TextView etAmount;
    /**
     * Current count; starts at 1, the lower bound that the decrease button keeps.
     */
    private int amount = 1;

    /**
     * Upper bound for both the increase button and typed input; with the default of 1 the increase
     * button never raises the count.
     */
    private int goods_storage = 1;

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public AmountView(Context context)
    {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (TextView) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.AmountView);
        int btnWidth = a.getDimensionPixelSize(
                R.styleable.AmountView_btnWidth,
                LayoutParams.WRAP_CONTENT);
        // The fallback 80 is taken as raw pixels, not dp, because getDimensionPixelSize returns
        // its default unchanged.
        int tvWidth = a.getDimensionPixelSize(R.styleable.AmountView_tvWidth,
                80);
        int tvTextSize = a.getDimensionPixelSize(
                R.styleable.AmountView_tvTextSize, 0);
        // A size of 0 means the attribute was absent, so the checks below keep the layout's own
        // text size.
        int btnTextSize = a.getDimensionPixelSize(
                R.styleable.AmountView_btnTextSize, 0);
        a.recycle();

        // One LayoutParams object is shared by both buttons; a negative btnWidth such as the
        // WRAP_CONTENT default is a size mode rather than a pixel count.
        LayoutParams btnLayoutParams = new LayoutParams(btnWidth,
                LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnLayoutParams);
        btnIncrease.setLayoutParams(btnLayoutParams);
        if (btnTextSize != 0)
        {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX,btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX,btnTextSize);
        }

        LayoutParams tvLayoutParams = new LayoutParams(tvWidth,
                LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvLayoutParams);
        if (tvTextSize != 0)
        {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }

    }

    /**
     * 设置可选库存
     *
     * @param goods_storage
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btnDecrease)
        {
            // Taps never move the count below 1 or above goods_storage; at a bound the text is
            // left alone, but the listener below is still called with the unchanged value.
            if (amount > 1)
            {
                --amount;
                // setText re-enters afterTextChanged, which reports the new value to the listener
                // before onClick reports it again.
                etAmount.setText(amount + "");
            }
        } else if (id == R.id.btnIncrease)
        {
            if (amount < goods_storage)
            {
                ++amount;
                etAmount.setText(amount + "");
            }
        }
        etAmount.clearFocus();
        if (mListener != null)
            mListener.onAmountChange(this, amount);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // An empty field is ignored, so clearing it leaves amount at its last value and sends no
        // callback.
        String amount_str = s.toString();
        if (amount_str.isEmpty()) {
            return;
        }
        int amount_int;
        try {
            amount_int = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            // Text that does not fit an int, such as a number above Integer.MAX_VALUE, is replaced
            // by the limit; that setText re-enters this method with a parsable value.
            etAmount.setText(goods_storage + "");
            return;
        }
        // amount is stored before the cap check, so it can briefly exceed the limit: with a limit
        // of 50, typing 70 sets amount to 70, then setText("50") re-enters, sets it to 50 and
        // reports 50. Only the upper bound is checked on typed input.
        amount = amount_int;
        if (amount > goods_storage) {
            etAmount.setText(goods_storage + "");
            return;
        }
        if (mListener != null)
            mListener.onAmountChange(this, amount_int);


    }

    public interface OnAmountChangeListener
    {
        void onAmountChange(View view, int amount);
    }

}
