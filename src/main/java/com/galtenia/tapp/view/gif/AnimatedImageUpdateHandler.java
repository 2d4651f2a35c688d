/*
 * Redraws the wrapped MyGifTextView on each updateFrame call through postInvalidate, which Android
 * permits off the UI thread.
 */
package com.galtenia.tapp.view.gif;

import com.galtenia.tapp.view.MyGifTextView;

/**  
 * <b>更新TextView以实现动画的刷新</b>  
 */
public class AnimatedImageUpdateHandler {

    private MyGifTextView mTextView;

    public AnimatedImageUpdateHandler(MyGifTextView mTextView) {
        super();
        this.mTextView = mTextView;
    }

    public void updateFrame() {
    	mTextView.postInvalidate();
    }

}
