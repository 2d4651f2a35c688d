/*
 * A LinearLayout that adds nothing to its parent class and has only the two-argument constructor
 * used when the view is inflated from XML.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UnionRoutesSelectItem extends LinearLayout{
    public UnionRoutesSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
