/*
 * A toolbar with the app theme's background color, a back-arrow navigation icon, a centered
 * single-line title and a right-hand text button that stays hidden until text is set. The setters
 * return this so calls can be chained.
 */
package com.galtenia.tapp.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;

/**
 * 标题栏：返回图标、居中标题、右侧文字按钮
 */
public class MyToolBar extends Toolbar {

    private TextView mTitleView;
    private TextView mRightView;

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        // Passes the theme's toolbar style as the default attribute, as the support Toolbar does.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.app_theme_color));
        // Zero content insets position the custom views from the toolbar's own edges.
        setContentInsetsAbsolute(0, 0);
        setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFFFFFFFF);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine();
        // Gravity.CENTER in Toolbar.LayoutParams centers the title in the bar instead of placing
        // it after the navigation icon.
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRightView = new TextView(context);
        mRightView.setTextColor(0xFFFFFFFF);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mRightView.setPadding(pad, 0, pad, 0);
        mRightView.setGravity(Gravity.CENTER);
        mRightView.setVisibility(GONE);
        // The button is full height and aligned to the end, so its touch area spans the whole bar.
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public MyToolBar setTitleText(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public MyToolBar setTitleRightText(CharSequence text) {
        mRightView.setText(text);
        // Setting any text, even an empty one, makes the button visible.
        mRightView.setVisibility(VISIBLE);
        return this;
    }

    public MyToolBar setTitleRightClickListener(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
        return this;
    }
}
