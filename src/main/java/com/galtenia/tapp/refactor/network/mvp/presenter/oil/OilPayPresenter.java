/*
 * Presenter for the oil payment screen that only wires the IOilPay view to a new OilPayModel and
 * declares no requests of its own.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilPay;
import com.galtenia.tapp.refactor.network.mvp.model.oil.OilPayModel;

public class OilPayPresenter extends BasePresenter<IOilPay.IModel, IOilPay.IView>
        implements IOilPay.IPrensenter {

    public OilPayPresenter(IOilPay.IView view) {
        super(view);
    }

    @Override
    protected IOilPay.IModel createModel() {
        return new OilPayModel();
    }
}
