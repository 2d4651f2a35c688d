/*
 * Binds the tab strip and view pager of SpecialUnionActivity to its fields by looking each up by
 * id in a source view, and clears both fields again on unbind. The one-argument constructor uses
 * the window's decor view as the source, so it has to run after the activity's content view is
 * set, or the required lookups throw.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.view.PagerSlidingTabStrip;

public class SpecialUnionActivity_ViewBinding implements Unbinder {
	private SpecialUnionActivity target;

	@UiThread
	public SpecialUnionActivity_ViewBinding(SpecialUnionActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SpecialUnionActivity_ViewBinding(SpecialUnionActivity target, View source) {
		this.target = target;

		target.union_tabs = Utils.findRequiredViewAsType(source, R.id.union_tabs, "field 'union_tabs'", PagerSlidingTabStrip.class);
		target.pager = Utils.findRequiredViewAsType(source, R.id.union_pager, "field 'pager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SpecialUnionActivity target = this.target;
		// unbind works once per binding: target is cleared just below, so a second call reaches
		// this check and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.union_tabs = null;
		target.pager = null;
	}
}
