/*
 * Wires an FAQModel to its view through the base presenter. refresh and loadmore are empty, so
 * neither sends a request nor calls back the view.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;

public class FAQPresenter extends BaseRefreshPresenter<IFAQ.IModel, IFAQ.IView> implements IFAQ.IPresenter {

    public FAQPresenter(IFAQ.IView view) {
        super(view);
    }

    @Override
    protected IFAQ.IModel createModel() {
        return new FAQModel();
    }

    @Override
    public void refresh(boolean isFirst) {

    }

    @Override
    public void loadmore() {

    }
}
