package com.galtenia.tapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose animated images redraw it frame by frame through AnimatedImageUpdateHandler.
 */
public class MyGifTextView extends TextView {

	public MyGifTextView(Context context) {
		super(context);
	}

	public MyGifTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
