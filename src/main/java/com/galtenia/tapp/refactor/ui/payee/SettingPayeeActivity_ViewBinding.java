/*
 * Adds this activity's search field and search icon to the base list binding, with the icon's
 * click routed to the activity's no-argument onViewClicked. unbind lets the base class clear its
 * bindings first, then clears these fields and removes the icon's listener.
 */
package com.galtenia.tapp.refactor.ui.payee;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseListActivity_ViewBinding;

public class SettingPayeeActivity_ViewBinding<T extends SettingPayeeActivity> extends BaseListActivity_ViewBinding<T> {
    /**
     * Kept so unbind can still remove the listener after the target's imgSearch field is cleared.
     */
    private View imgSearchClickView;

    public SettingPayeeActivity_ViewBinding(final T target, View source) {
        // The base binding runs first and binds the list views shared by list screens before the
        // two search views here.
        super(target, source);

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        View imgSearch = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = Utils.castView(imgSearch, R.id.img_search, "field 'imgSearch'", ImageView.class);
        imgSearchClickView = imgSearch;
        imgSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is ignored; the activity's handler only re-reads the search
                // text.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Taken into a local before the base cleanup so the two fields below are cleared without
        // reading this.target again.
        T target = this.target;
        super.unbind();

        target.etSearch = null;
        target.imgSearch = null;

        // Removes the anonymous listener, which captures target, so the icon no longer refers to
        // the activity.
        imgSearchClickView.setOnClickListener(null);
        imgSearchClickView = null;
    }
}
