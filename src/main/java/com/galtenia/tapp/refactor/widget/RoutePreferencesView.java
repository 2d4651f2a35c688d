/*
 * Holds four check boxes whose states are mirrored into boolean fields and shown in a popup below
 * an anchor view. gsyx excludes both bmsf and bzgs: checking gsyx clears them, and checking either
 * of them clears gsyx. dismissPopupWindow hands all four current states to the registered
 * listener.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.galtenia.tapp.R;

public class RoutePreferencesView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private CheckBox mCbDbyd;
    private CheckBox mCbBmsf;
    private CheckBox mCbBzgs;
    private CheckBox mCbGsyx;

    /**
     * Start false and change only through onCheckedChanged. The listeners are attached after
     * inflation, so a box checked from XML is not mirrored until it is toggled.
     */
    private boolean dbyd;
    private boolean bmsf;
    private boolean bzgs;
    private boolean gsyx;
    private LinearLayout layout;

    private BasePopupWindow mPopupWindow = null;

    public RoutePreferencesView(Context context) {
        super(context);
    }

    public RoutePreferencesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoutePreferencesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // initView must run before initEvents, because initEvents uses the boxes it finds.
        super.onFinishInflate();
        initView();
        initEvents();
    }

    private void initView() {
        layout = (LinearLayout) findViewById(R.id.rootView);
        mCbDbyd = (CheckBox) findViewById(R.id.cb_dbyd);
        mCbBmsf = (CheckBox) findViewById(R.id.cb_bmsf);
        mCbBzgs = (CheckBox) findViewById(R.id.cb_bzgs);
        mCbGsyx = (CheckBox) findViewById(R.id.cb_gsyx);
    }

    private void initEvents() {
        mCbDbyd.setOnCheckedChangeListener(this);
        mCbBmsf.setOnCheckedChangeListener(this);
        mCbBzgs.setOnCheckedChangeListener(this);
        mCbGsyx.setOnCheckedChangeListener(this);
    }

    private void initValue() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // One tenth of screen height; for example, a 1920 px screen gives 192 px.
        int height = (int) (0.1 * dm.heightPixels);
        int width = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.cb_dbyd:
                dbyd = isChecked;
                break;
            case R.id.cb_bmsf:
                bmsf = isChecked;
                if (isChecked) {
                    if (gsyx) {
                        // setChecked(false) re-enters this method with isChecked false, which
                        // already sets gsyx to false before the next line runs.
                        mCbGsyx.setChecked(false);
                        gsyx = false;
                    }
                }
                break;
            case R.id.cb_bzgs:
                bzgs = isChecked;
                if (isChecked) {
                    if (gsyx) {
                        mCbGsyx.setChecked(false);
                        gsyx = false;
                    }
                }
                break;
            case R.id.cb_gsyx:
                gsyx = isChecked;
                // Example: with bmsf and bzgs checked, checking gsyx unchecks both. Each unchecked
                // box re-enters here with false and only updates its own field.
                if (isChecked) {
                    if (bmsf) {
                        mCbBmsf.setChecked(false);
                        bmsf = false;
                    }
                    if (bzgs) {
                        mCbBzgs.setChecked(false);
                        bzgs = false;
                    }
                }
                break;
        }
    }

    /**
     * Reports the four states on every call, even when no popup is showing.
     */
    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Reporting is skipped while no listener has been set.
        if (routePreferenceListener != null) {
            routePreferenceListener.preferenceChoose(dbyd, bmsf, bzgs, gsyx);
        }
    }

    public void showPopupWindow(View parentView) {
        if (mPopupWindow == null) {
            mPopupWindow = new BasePopupWindow(getContext(), this);
        }
        // Passes x offset 0 and the anchor's height; the anchor must be laid out first for that
        // height to be nonzero.
        BasePopupWindow.showPopupWindow(mPopupWindow, parentView, 0, parentView.getHeight());
    }

    public void setRoutePreferenceListener(RoutePreferenceListener listener) {
        this.routePreferenceListener = listener;
    }

    RoutePreferenceListener routePreferenceListener;

    public interface RoutePreferenceListener {
        void preferenceChoose(boolean dbyd, boolean bmsf, boolean bzgs, boolean gsyx);
    }

}
