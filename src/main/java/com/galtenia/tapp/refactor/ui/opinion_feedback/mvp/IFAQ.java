/*
 * Groups the FAQ screen's model, view and presenter contracts. None of them adds a method, so the
 * screen relies only on the base refresh contracts, with FAQBean as the row type.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.FAQBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

public interface IFAQ {

    interface IModel extends IBaseModel {
    }

    interface IView extends IRefreshView<FAQBean> {
    }

    interface IPresenter extends IRefreshPresenter {
    }
}
