/*
 * Binds the fragment's layout views into the target's fields and wires their clicks, then undoes
 * both on unbind. The constructor looks up each required id under source and casts it to the
 * field's type. Five views (reinstall, changes, relieve, tvSetting, text5) also get a debouncing
 * click listener that calls back into the target, and the binder keeps its own reference to each
 * so unbind can detach it. unbind clears every field, removes those listeners and drops the
 * target, so the binding can be cleared only once.
 */
package com.galtenia.tapp.refactor.ui.payee;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galtenia.tapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayeeFragment_ViewBinding<T extends PayeeFragment> implements Unbinder {
    protected T target;

    /**
     * Binder-owned copies of the clickable views; unbind clears the target's fields first, so it
     * needs these to reach the views and remove their listeners.
     */
    private View reinstallClickView;

    private View changesClickView;

    private View relieveClickView;

    private View tvSettingClickView;

    private View text5ClickView;

    /**
     * source is the inflated root searched for every id; each description string names the field
     * and method so a missing or mistyped view can be reported by that name.
     */
    public PayeeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.civMineHead = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civMineHead'", CircleImageView.class);
        target.tvMineNumber = Utils.findRequiredViewAsType(source, R.id.tv_mine_number, "field 'tvMineNumber'", TextView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.tvMinePhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'tvMinePhone'", TextView.class);
        // Found as a plain View first because the same instance serves both as the typed field and
        // as the click source retained below.
        View reinstall = Utils.findRequiredView(source, R.id.reinstall, "field 'reinstall' and method 'onViewClicked'");
        target.reinstall = Utils.castView(reinstall, R.id.reinstall, "field 'reinstall'", TextView.class);
        reinstallClickView = reinstall;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches
        // onViewClicked once.
        reinstall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so one onViewClicked(View) handler can serve
                // reinstall, changes, relieve and text5 and tell them apart by the view.
                target.onViewClicked(p0);
            }
        });
        View changes = Utils.findRequiredView(source, R.id.changes, "field 'changes' and method 'onViewClicked'");
        target.changes = Utils.castView(changes, R.id.changes, "field 'changes'", TextView.class);
        changesClickView = changes;
        changes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View relieve = Utils.findRequiredView(source, R.id.relieve, "field 'relieve' and method 'onViewClicked'");
        target.relieve = Utils.castView(relieve, R.id.relieve, "field 'relieve'", TextView.class);
        relieveClickView = relieve;
        relieve.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        View tvSetting = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(tvSetting, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        tvSettingClickView = tvSetting;
        tvSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other four views, tvSetting calls the no-argument onViewClicked and
                // does not pass the clicked view.
                target.onViewClicked();
            }
        });
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        target.refreshData = Utils.findRequiredViewAsType(source, R.id.refresh_data, "field 'refreshData'", SmartRefreshLayout.class);
        target.payee = Utils.findRequiredViewAsType(source, R.id.payee, "field 'payee'", CardView.class);
        target.unPayee = Utils.findRequiredViewAsType(source, R.id.un_payee, "field 'unPayee'", ConstraintLayout.class);
        View text5 = Utils.findRequiredView(source, R.id.text5, "field 'text5' and method 'onViewClicked'");
        target.text5 = Utils.castView(text5, R.id.text5, "field 'text5'", TextView.class);
        text5ClickView = text5;
        text5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so a second call fails here instead of
        // clearing listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field leaves the fragment holding no view references once its views are
        // torn down.
        target.civMineHead = null;
        target.tvMineNumber = null;
        target.tvMineName = null;
        target.tvMinePhone = null;
        target.reinstall = null;
        target.changes = null;
        target.relieve = null;
        target.img = null;
        target.tv = null;
        target.tvSetting = null;
        target.text = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.refreshData = null;
        target.payee = null;
        target.unPayee = null;
        target.text5 = null;
        target.flContainer = null;
        target.tvStatus = null;

        // The listeners are the anonymous classes above, which capture target, so removing them
        // keeps the views from holding the fragment.
        reinstallClickView.setOnClickListener(null);
        reinstallClickView = null;
        changesClickView.setOnClickListener(null);
        changesClickView = null;
        relieveClickView.setOnClickListener(null);
        relieveClickView = null;
        tvSettingClickView.setOnClickListener(null);
        tvSettingClickView = null;
        text5ClickView.setOnClickListener(null);
        text5ClickView = null;

        // Marks the binding cleared, which is what the null check at the top tests.
        this.target = null;
    }
}
