/*
 * Looks up the union_code image view by id in the fragment's inflated view and stores it in the
 * fragment's field. unbind clears that field and may be called only once.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionAddFragment_ViewBinding implements Unbinder {
	private UnionAddFragment target;

	@UiThread
	public UnionAddFragment_ViewBinding(UnionAddFragment target, View source) {
		this.target = target;

		target.union_code = Utils.findRequiredViewAsType(source, R.id.union_code, "field 'union_code'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UnionAddFragment target = this.target;
		// A second unbind finds target already null and throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.union_code = null;
	}
}
