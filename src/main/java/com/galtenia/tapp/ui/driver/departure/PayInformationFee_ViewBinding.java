/*
 * Wires PayInformationFee's view fields to the layout and routes clicks on the submit button and
 * the back icon to onViewClicked. The two clickable views are also kept here, so unbind can remove
 * their listeners as well as clearing the target's fields.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class PayInformationFee_ViewBinding<T extends PayInformationFee> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can remove the submit button's click listener.
     */
    private View view2131296371;

    /**
     * Kept so unbind can remove the back icon's click listener.
     */
    private View view2131296739;

    public PayInformationFee_ViewBinding(final T target, View source) {
        this.target = target;

        target.myToolbarTitle = Utils.findRequiredViewAsType(source, R.id.my_toolbar_title, "field 'myToolbarTitle'", TextView.class);
        target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_Recharge, "field 'etRecharge'", EditText.class);
        // bt_login is needed both as a field and as a click source, so the view is looked up once
        // and then cast for the field.
        view2131296371 = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(view2131296371, R.id.bt_login, "field 'btLogin'", Button.class);
        // DebouncingOnClickListener drops a second click that arrives before the main thread has
        // handled the first, so a quick double tap does not call onViewClicked twice.
        view2131296371.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.tvCarWeight = Utils.findRequiredViewAsType(source, R.id.tv_car_weight, "field 'tvCarWeight'", TextView.class);
        target.tvCarLen = Utils.findRequiredViewAsType(source, R.id.tv_car_len, "field 'tvCarLen'", TextView.class);
        target.tvCarDemo = Utils.findRequiredViewAsType(source, R.id.tv_car_demo, "field 'tvCarDemo'", TextView.class);
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        // iv_back has no field on the target, only this click route.
        view2131296739 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296739.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myToolbarTitle = null;
        target.etRecharge = null;
        target.btLogin = null;
        target.tvAddress = null;
        target.tvCarType = null;
        target.tvCarWeight = null;
        target.tvCarLen = null;
        target.tvCarDemo = null;
        target.tvXieyi = null;

        // The anonymous listeners capture target, so detaching them stops these views from holding
        // a reference to the activity.
        view2131296371.setOnClickListener(null);
        view2131296371 = null;
        view2131296739.setOnClickListener(null);
        view2131296739 = null;

        this.target = null;
    }
}
