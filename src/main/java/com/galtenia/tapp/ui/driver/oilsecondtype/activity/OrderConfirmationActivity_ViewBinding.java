/*
 * Binds the order-confirmation layout to fields of an OrderConfirmationActivity and wires three
 * clickable views (the OK button, the goods selector and tv_kksx) to one shared
 * onViewClicked(View). Each listener passes the tapped view through, so the activity must branch
 * on that view's id to tell the three sources apart. The constructor throws if any required id is
 * missing or has the wrong type. Each clickable view is also kept in a private field so that
 * unbind() can detach its listener after the activity's fields are nulled. Calling unbind() a
 * second time throws.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderConfirmationActivity_ViewBinding<T extends OrderConfirmationActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields hold the clickable views whose listeners unbind() must remove; the other
     * bound views get no listeners and need no field here.
     */
    private View okButtonView;
    private View selectGoodsView;
    private View kksxView;

    public OrderConfirmationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvActOrderComfirmOilAddress = Utils.findRequiredViewAsType(source, R.id.tv_act_order_comfirm_oil_address, "field 'tvActOrderComfirmOilAddress'", TextView.class);
        target.etActOrderComfirmeInputMoney = Utils.findRequiredViewAsType(source, R.id.et_act_order_comfirme_input_money, "field 'etActOrderComfirmeInputMoney'", EditText.class);
        View view;
        // findRequiredView then castView takes two steps here because the raw view is also needed
        // to attach the listener and to keep it for unbind().
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
        okButtonView = view;
        // All three listeners hand p0, the clicked view, to the same handler, so the activity's
        // switch on the view id decides what each tap does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The goods selector reuses the local view variable; the OK button's view is already saved
        // in okButtonView, so reassigning view loses nothing.
        view = Utils.findRequiredView(source, R.id.tv_act_order_comfire_select_goods, "field 'tvActOrderComfireSelectGoods' and method 'onViewClicked'");
        target.tvActOrderComfireSelectGoods = Utils.castView(view, R.id.tv_act_order_comfire_select_goods, "field 'tvActOrderComfireSelectGoods'", TextView.class);
        selectGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvActOrderComfireSelectMarkertPrice = Utils.findRequiredViewAsType(source, R.id.tv_act_order_comfire_select_markert_price, "field 'tvActOrderComfireSelectMarkertPrice'", TextView.class);
        target.tvActOrderComfireSelectCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_act_order_comfire_select_cost_price, "field 'tvActOrderComfireSelectCostPrice'", TextView.class);
        target.tvActOrderComfirePayPrice = Utils.findRequiredViewAsType(source, R.id.tv_act_order_comfire_pay_price, "field 'tvActOrderComfirePayPrice'", TextView.class);
        target.ivActOrderConfirm = Utils.findRequiredViewAsType(source, R.id.iv_act_order_confirm, "field 'ivActOrderConfirm'", CircleImageView.class);
        target.tvOilticketBalance = Utils.findRequiredViewAsType(source, R.id.tv_oilticket_balance, "field 'tvOilticketBalance'", TextView.class);
        target.cbOilticketDispach = Utils.findRequiredViewAsType(source, R.id.cb_oilticket_dispach, "field 'cbOilticketDispach'", CheckBox.class);
        // view12 is bound as a plain View with no type check, unlike view2 below, which must be a
        // TextView or binding fails.
        target.view12 = Utils.findRequiredView(source, R.id.view12, "field 'view12'");
        target.llActOrderComfriePrice = Utils.findRequiredViewAsType(source, R.id.ll_act_order_comfrie_price, "field 'llActOrderComfriePrice'", LinearLayout.class);
        target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", TextView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        // tv_kksx is the third view that is clickable and also bound to a field, handled the same
        // way as the OK button and the goods selector.
        view = Utils.findRequiredView(source, R.id.tv_kksx, "field 'tvKksx' and method 'onViewClicked'");
        target.tvKksx = Utils.castView(view, R.id.tv_kksx, "field 'tvKksx'", TextView.class);
        kksxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Nulling target first makes any later unbind() throw, even though the listeners below are
        // still being removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActOrderComfirmOilAddress = null;
        target.etActOrderComfirmeInputMoney = null;
        target.btnOk = null;
        target.tvActOrderComfireSelectGoods = null;
        target.tvActOrderComfireSelectMarkertPrice = null;
        target.tvActOrderComfireSelectCostPrice = null;
        target.tvActOrderComfirePayPrice = null;
        target.ivActOrderConfirm = null;
        target.tvOilticketBalance = null;
        target.cbOilticketDispach = null;
        target.view12 = null;
        target.llActOrderComfriePrice = null;
        target.view2 = null;
        target.rl = null;
        target.scroll = null;
        target.tvKksx = null;

        // The three listeners are removed in the order they were attached; each one holds the
        // activity, so leaving any of them would keep it reachable.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        selectGoodsView.setOnClickListener(null);
        selectGoodsView = null;
        kksxView.setOnClickListener(null);
        kksxView = null;
    }
}
