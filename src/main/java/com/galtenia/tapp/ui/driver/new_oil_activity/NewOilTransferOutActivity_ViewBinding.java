/*
 * Connects the widgets of the transfer-out screen to fields of a NewOilTransferOutActivity, and
 * sends taps on the confirm button and the back icon to the activity's onViewClicked. The
 * constructor looks up each view by id in the source view and stores it on the target. unbind
 * reverses this by nulling the same fields and detaching the two click listeners. Construction
 * must come first, and unbind can run only once, because a second call finds target null and
 * throws.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.yanzhenjie.sofia.StatusView;

public class NewOilTransferOutActivity_ViewBinding<T extends NewOilTransferOutActivity> implements Unbinder {
    /**
     * Kept so unbind can clear its fields; set to null at the end of unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Held apart from target.btnOk because unbind nulls the target's fields before it removes the
     * listeners, so this reference is the only way left to reach the button.
     */
    private View viewBtnOk;

    private View viewIvBack;

    public NewOilTransferOutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class, and the quoted text names the field in that error, so a layout mismatch
        // fails at bind time.
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_Recharge, "field 'etRecharge'", EditText.class);
        target.oilAccountCount = Utils.findRequiredViewAsType(source, R.id.oil_account_count, "field 'oilAccountCount'", TextView.class);
        target.oilPrice = Utils.findRequiredViewAsType(source, R.id.oil_price, "field 'oilPrice'", TextView.class);
        target.etRechargeShen = Utils.findRequiredViewAsType(source, R.id.et_Recharge_shen, "field 'etRechargeShen'", EditText.class);
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.oilVolume = Utils.findRequiredViewAsType(source, R.id.oil_volume, "field 'oilVolume'", TextView.class);
        target.rlJine = Utils.findRequiredViewAsType(source, R.id.rl_jine, "field 'rlJine'", RelativeLayout.class);
        // One lookup serves both the field and the click handler, and the description names both
        // in the error if the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
        viewBtnOk = view;
        // The debounced listener ignores a tap that arrives before the re-enable posted by the
        // previous tap has run, so a fast double tap on confirm reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Uses the same handler as the confirm button; the activity receives the tapped view, so
        // it can tell the two apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.oilAccountName = Utils.findRequiredViewAsType(source, R.id.oil_account_name, "field 'oilAccountName'", TextView.class);
        target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first call clears this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusView = null;
        target.toolbar = null;
        target.etRecharge = null;
        target.oilAccountCount = null;
        target.oilPrice = null;
        target.etRechargeShen = null;
        target.view3 = null;
        target.oilVolume = null;
        target.rlJine = null;
        target.btnOk = null;
        target.ivBack = null;
        target.oilAccountName = null;
        target.rlVip = null;

        // Listeners are removed through the saved views because target.btnOk and target.ivBack
        // were already nulled above.
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        this.target = null;
    }
}
