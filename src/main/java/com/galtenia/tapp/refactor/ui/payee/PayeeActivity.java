/*
 * Hosts the payee screen: it sets the header title and places a PayeeFragment in the fl_payee
 * container.
 */
package com.galtenia.tapp.refactor.ui.payee;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;

/**
 * 代收款人：承载 PayeeFragment
 */
public class PayeeActivity extends BaseHeadActivity {

    @Override
    public int bindLayoutId() {
        return R.layout.activity_payee;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("代收款人");
        // Checking for an existing fragment keeps a second one from being added when the activity
        // is recreated and the fragment manager has already restored the first.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_payee) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_payee, PayeeFragment.newInstance())
                    .commit();
        }
    }
}
