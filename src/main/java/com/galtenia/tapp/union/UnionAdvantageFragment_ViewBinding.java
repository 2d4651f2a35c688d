/*
 * Binds the five views of UnionAdvantageFragment to its fields and wires the save button to
 * saveChange. unbind clears the fields and removes the click listener.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionAdvantageFragment_ViewBinding implements Unbinder {
	private UnionAdvantageFragment target;

	/**
	 * Kept apart from the target's field so unbind can still remove the click listener after that
	 * field is nulled.
	 */
	private View unionChangeView;

	@UiThread
	public UnionAdvantageFragment_ViewBinding(final UnionAdvantageFragment target, View source) {
		this.target = target;

		target.union_route = Utils.findRequiredViewAsType(source, R.id.union_route, "field 'union_route'", TextView.class);
		target.brief_edit = Utils.findRequiredViewAsType(source, R.id.brief_edit, "field 'brief_edit'", EditText.class);
		// The button is found once and serves as both the field value and the click source, so the
		// error text names both the field and the method.
		View view = Utils.findRequiredView(source, R.id.union_change, "field 'union_change' and method 'saveChange'");
		target.union_change = Utils.castView(view, R.id.union_change, "field 'union_change'", Button.class);
		unionChangeView = view;
		// The debouncing listener ignores a tap that follows another too closely, so a quick
		// double tap calls saveChange only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.saveChange();
			}
		});
		target.union_parternerroute = Utils.findRequiredViewAsType(source, R.id.union_parternerroute, "field 'union_parternerroute'", TextView.class);
		target.primBrifEdit = Utils.findRequiredViewAsType(source, R.id.prim_prif_edit, "field 'primBrifEdit'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UnionAdvantageFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.union_route = null;
		target.brief_edit = null;
		target.union_change = null;
		target.union_parternerroute = null;
		target.primBrifEdit = null;

		// Without this, a click on the still-attached button would call saveChange on a fragment
		// whose view fields are now null.
		unionChangeView.setOnClickListener(null);
		unionChangeView = null;
	}
}
