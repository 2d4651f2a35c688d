/*
 * A ConstraintLayout measured as a square: the orientation read at construction decides which
 * incoming measure spec is passed for both dimensions.
 */
package com.galtenia.tapp.lightweight_frame.img_add_delete;

import android.content.Context;
import android.content.res.Configuration;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class SquareConstraintLayout extends ConstraintLayout {

    private Configuration mConfig;

    public SquareConstraintLayout(Context context) {
        this(context, null);
    }

    public SquareConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareConstraintLayout(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mConfig = getResources().getConfiguration();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (mConfig.orientation){
            case Configuration.ORIENTATION_LANDSCAPE: // 横向时
                // Passing the height spec for the width too makes width follow height in
                // landscape; the portrait branch does the reverse, so there width drives height.
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
                break;
            case Configuration.ORIENTATION_PORTRAIT: // 竖向时
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                break;
            default:
                // Any orientation value other than landscape or portrait, such as undefined, ends
                // measuring with this error.
                throw new AssertionError("This should not be the case.");
        }
    }
}
