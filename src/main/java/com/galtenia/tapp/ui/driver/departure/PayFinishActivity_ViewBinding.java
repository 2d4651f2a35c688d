/*
 * Connects PayFinishActivity's six view fields to views in its layout by id, and clears them again
 * in unbind. ButterKnife.bind in onCreate creates it, so those fields are non-null only between
 * binding and unbind.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class PayFinishActivity_ViewBinding<T extends PayFinishActivity> implements Unbinder {

    protected T target;

    public PayFinishActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so each of these ids must exist.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.myToolbarTitle = Utils.findRequiredViewAsType(source, R.id.my_toolbar_title, "field 'myToolbarTitle'", TextView.class);
        target.tvMoneyFinishDec = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_dec, "field 'tvMoneyFinishDec'", TextView.class);
        target.tvMoneyFinishInfo = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_info, "field 'tvMoneyFinishInfo'", TextView.class);
        target.tvMoneyFinishInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_info_address, "field 'tvMoneyFinishInfoAddress'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.myToolbarTitle = null;
        target.tvMoneyFinishDec = null;
        target.tvMoneyFinishInfo = null;
        target.tvMoneyFinishInfoAddress = null;
        target.btnOk = null;

        this.target = null;
    }
}
