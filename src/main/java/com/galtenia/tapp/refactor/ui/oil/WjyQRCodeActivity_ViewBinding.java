/*
 * Wires a tap on the QR code image to WjyQRCodeActivity.onClick() through a debouncing listener.
 * It keeps the view and the target so unbind can clear the listener and both references.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class WjyQRCodeActivity_ViewBinding<T extends WjyQRCodeActivity> implements Unbinder {
    protected T target;

    private View ivWjyQrcodeView;

    public WjyQRCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.iv_wjy_qrcode, "method 'onClick'");
        ivWjyQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        ivWjyQrcodeView.setOnClickListener(null);
        ivWjyQrcodeView = null;

        this.target = null;
    }
}
