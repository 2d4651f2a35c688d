/*
 * Ties a view, a presenter and a model to the base MVP interfaces without adding any methods of
 * their own.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.opinion_feedback;

import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

public interface IOpinionFeedback {
    interface IView extends IBaseMvpView{

    }

    interface IPresenter extends IBasePresenter{

    }

    interface IModel extends IBaseModel{

    }
}
