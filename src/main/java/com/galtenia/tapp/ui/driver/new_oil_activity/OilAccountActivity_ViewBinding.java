/*
 * Binds the nine views that OilAccountActivity reads to its fields by id and attaches no click
 * handlers, because the activity wires its own listeners in initView after binding. unbind nulls
 * the same nine fields and then clears target, so a second unbind throws.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.yanzhenjie.sofia.StatusView;

public class OilAccountActivity_ViewBinding<T extends OilAccountActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    public OilAccountActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is of another class, and
        // the quoted text names the field in that error, so a layout change breaks at bind time
        // instead of later.
        target.status_view = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'status_view'", StatusView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_oil_mingxi = Utils.findRequiredViewAsType(source, R.id.tv_oil_mingxi, "field 'tv_oil_mingxi'", TextView.class);
        target.tv_oil_chongzhi = Utils.findRequiredViewAsType(source, R.id.tv_oil_chongzhi, "field 'tv_oil_chongzhi'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_oil_price = Utils.findRequiredViewAsType(source, R.id.tv_oil_price, "field 'tv_oil_price'", TextView.class);
        target.oil_account_name = Utils.findRequiredViewAsType(source, R.id.oil_account_name, "field 'oil_account_name'", TextView.class);
        target.my_oil = Utils.findRequiredViewAsType(source, R.id.my_oil, "field 'my_oil'", TextView.class);
        target.oil_price = Utils.findRequiredViewAsType(source, R.id.oil_price, "field 'oil_price'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind leaves target null, so this check rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.status_view = null;
        target.toolbar = null;
        target.tv_oil_mingxi = null;
        target.tv_oil_chongzhi = null;
        target.iv_back = null;
        target.tv_oil_price = null;
        target.oil_account_name = null;
        target.my_oil = null;
        target.oil_price = null;

        this.target = null;
    }
}
