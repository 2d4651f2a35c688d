/*
 * Self-drawn two-state toggle. Each finger lift runs performClick, which flips the state, redraws
 * and then tells the listener the new SWITCH_ON or SWITCH_OFF value. setStatus changes and redraws
 * without notifying, so code can set a state silently. The track is a pill filled blue when on and
 * grey when off, with a white knob at its right or left end.
 */
package com.galtenia.tapp.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件：点按切换开/关，状态变化时通知 OnSwitchChangedListener。
 */
public class SlideSwitch extends View {

	public static final int SWITCH_OFF = 0;
	public static final int SWITCH_ON = 1;

	private int mSwitchStatus = SWITCH_OFF;
	private OnSwitchChangedListener mOnSwitchChangedListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Default size is 52 by 30 dp, e.g. 156 by 90 px at density 3; resolveSize lets an exact
		// or smaller parent limit win.
		int w = resolveSize((int) (52 * density), widthMeasureSpec);
		int h = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		// Caps the track at twice the height so a wide view still draws a pill: 90 px high and 200
		// wide gives a 180 px track.
		float trackW = Math.min(getWidth(), h * 2);
		mRect.set(0, 0, trackW, h);
		mPaint.setColor(mSwitchStatus == SWITCH_ON ? Color.rgb(0x22, 0x76, 0xF0) : Color.rgb(0xCC, 0xCC, 0xCC));
		canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
		mPaint.setColor(Color.WHITE);
		// The knob centre sits h/2 from the chosen end; radius h/2 - 3 leaves a 3 px ring of track
		// around it.
		float cx = mSwitchStatus == SWITCH_ON ? trackW - h / 2 : h / 2;
		canvas.drawCircle(cx, h / 2, h / 2 - 3, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		// Consumes every event so the gesture keeps arriving through ACTION_UP; lifting anywhere,
		// even outside the view, counts as a click.
		return true;
	}

	@Override
	public boolean performClick() {
		setStatus(mSwitchStatus != SWITCH_ON);
		if (mOnSwitchChangedListener != null) {
			mOnSwitchChangedListener.onSwitchChanged(this, mSwitchStatus);
		}
		// Runs any OnClickListener after the state has already flipped and the switch listener has
		// been told.
		return super.performClick();
	}

	public void setStatus(boolean on) {
		mSwitchStatus = on ? SWITCH_ON : SWITCH_OFF;
		invalidate();
	}

	public int getStatus() {
		return mSwitchStatus;
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		mOnSwitchChangedListener = listener;
	}

	public interface OnSwitchChangedListener {
		void onSwitchChanged(SlideSwitch slideSwitch, int status);
	}
}
