/*
 * Builds a title bar from an inflated layout with a left label, a centre label, a right label and
 * a divider line, and offers chainable setters that each return this. The three-argument
 * constructor inflates the views and wires left and right clicks to one shared listener field. It
 * then seeds text, colour, drawable and line visibility from the HeadLayout styleable attributes
 * by calling those same setters. Setting non-empty text or a non-null drawable on a side also
 * makes that side visible, but clearing them never hides it.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.IHeadLayout;

public class HeadLayout extends ConstraintLayout implements IHeadLayout {

    private TextView tv_left;
    private TextView tv_middle;
    private TextView tv_right;
    private View v_line;
    /**
     * Read at click time rather than captured, so a listener set after construction, or replaced
     * later, still receives clicks; while it is null, clicks are ignored.
     */
    private OnHeadClickListener listener = null;

    public HeadLayout(Context context) {
        this(context, null);
    }

    public HeadLayout(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute through to the three-argument constructor,
        // which does all the setup.
        this(context, attrs, -1);
    }

    public HeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.layout_head1, this, true);
        tv_left = findViewById(R.id.tv_left);
        tv_middle = findViewById(R.id.tv_middle);
        tv_right = findViewById(R.id.tv_right);
        v_line = findViewById(R.id.v_line);
        
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLeftClick(view);
                }
            }
        });
        
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick(view);
                }
            }
        });
        
        // Values are read by index into the HeadLayout styleable array: 0 is read as line
        // visibility, 1 to 3 as the left drawable, text and colour, 4 and 5 as the middle text and
        // colour, and 6 to 8 as the right drawable, text and colour.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeadLayout);
        
        if (array != null) {
            // 读取 R.styleable.HeadLayout 中的属性，文字颜色默认 #333333
            CharSequence left_text = array.getText(2);
            int leftTextColor = array.getColor(3, Color.parseColor("#333333"));
            Drawable leftDrawable = array.getDrawable(1);
            // Only non-empty text is pushed, so an unset attribute leaves the layout's own text
            // and visibility as they are; colour and drawable are applied either way, and a
            // missing drawable clears the left compound drawable.
            if (!TextUtils.isEmpty(left_text)) {
                setLeftText(left_text);
            }
            setLeftTextColor(leftTextColor);
            setLeftDrawable(leftDrawable);
            
            CharSequence middle_text = array.getText(4);
            int middleTextColor = array.getColor(5, Color.parseColor("#333333"));
            if (!TextUtils.isEmpty(middle_text)) {
                setMiddleText(middle_text);
            }
            setMiddleTextColor(middleTextColor);
            
            CharSequence right_text = array.getText(7);
            int rightTextColor = array.getColor(8, Color.parseColor("#333333"));
            Drawable rightDrawable = array.getDrawable(6);
            if (!TextUtils.isEmpty(right_text)) {
                setRightText(right_text);
            }
            setRightTextColor(rightTextColor);
            setRightDrawable(rightDrawable);
            
            boolean isShowLine = array.getBoolean(0, true);
            setIsShowLine(isShowLine);
            
            array.recycle();
        }
    }
    
    @Override
    public IHeadLayout setLeftText(CharSequence text) {
        // Empty text still replaces the label but does not hide it, so hide the label explicitly
        // with setIsShowLeft(false).
        if (!TextUtils.isEmpty(text)) {
            setIsShowLeft(true);
        }
        tv_left.setText(text);
        return this;
    }
    @Override
    public IHeadLayout setLeftText(int text) {
        return setLeftText(getResources().getText(text));
    }

    @Override
    public IHeadLayout setLeftTextColor(int color) {
        tv_left.setTextColor(color);
        return this;
    }

    @Override
    public IHeadLayout setLeftDrawable(Drawable drawable) {
        if (drawable != null) {
            setIsShowLeft(true);
            // setCompoundDrawables needs the drawable's bounds set beforehand, so they are set
            // here to its minimum size, for example 0,0,48,48 for a 48 by 48 pixel icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tv_left.setCompoundDrawables(drawable, null, null, null);
        return this;
    }
    /**
     * Loads the resource through ResourcesCompat with no theme, so theme attributes inside the
     * drawable are not resolved.
     */
    private Drawable getDrawable(int drawableRes) {
        return ResourcesCompat.getDrawable(getResources(), drawableRes, null);
    }
    @Override
    public IHeadLayout setLeftDrawable(int drawableRes) {
        return setLeftDrawable(getDrawable(drawableRes));
    }

    /**
     * 中間文本框
     */
    @Override
    public IHeadLayout setMiddleText(CharSequence text) {
        tv_middle.setText(text);
        return this;
    }

    @Override
    public IHeadLayout setMiddleText(int text) {
        // Passes the resource id straight to TextView and, like the CharSequence overload, never
        // changes visibility.
        tv_middle.setText(text);
        return this;
    }

    @Override
    public IHeadLayout setMiddleTextColor(int color) {
        tv_middle.setTextColor(color);
        return this;
    }

    /**
     * 右侧文本框
     */
    @Override
    public IHeadLayout setRightText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            setIsShowRight(true);
        }
        tv_right.setText(text);
        return this;
    }
    @Override
    public IHeadLayout setRightText(int text) {
        return setRightText(getResources().getText(text));
    }

    @Override
    public IHeadLayout setRightTextColor(int color) {
        tv_right.setTextColor(color);
        return this;
    }

    @Override
    public IHeadLayout setRightDrawable(Drawable drawable) {
        if (drawable != null) {
            setIsShowRight(true);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Places the drawable at the right end of the label; null removes it without hiding the
        // label.
        tv_right.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    @Override
    public IHeadLayout setRightDrawable(int drawableRes) {
        return setRightDrawable(getDrawable(drawableRes));
    }
    
    @Override
    public IHeadLayout setIsShowLine(boolean isShowLine) {
        // GONE rather than INVISIBLE, so the line gives up its space in the layout.
        v_line.setVisibility(isShowLine ? VISIBLE : GONE);
        return this;
    }

    /**
     *
     * @param isShow true:show
     */
    @Override
    public IHeadLayout setIsShowLeft(boolean isShow) {
        tv_left.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }
    @Override
    public IHeadLayout setIsShowRight(boolean isShow) {
        tv_right.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public IHeadLayout setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }
    
    /**
     * 监听器
     */
    @Override
    public IHeadLayout setOnHeadClickListener(OnHeadClickListener listener) {
        this.listener = listener;
        return this;
    }
    
    /**
     * Resolves the theme's actionBarSize attribute and converts its dimension to pixels for this
     * display; returns 0 when the theme does not define it.
     */
    private int getActionBarHeight(Context ctx) {
        TypedValue tv = new TypedValue();
        if (ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize,
                tv, true))
        {
            return TypedValue.complexToDimensionPixelSize(
                    tv.data, ctx.getResources().getDisplayMetrics());
        }
        return 0;
    }

    @Override
    public void release() {
        // Detaches the inflated children first; once the fields below are cleared, any setter
        // would dereference null, so this view must not be used again after release.
        removeAllViews();
        
        if (tv_left != null) tv_left = null;
        if (tv_middle != null) tv_middle = null;
        if (tv_right != null) tv_right = null;
        if (v_line != null) v_line = null;
        if (listener != null) listener = null;
    }
}
