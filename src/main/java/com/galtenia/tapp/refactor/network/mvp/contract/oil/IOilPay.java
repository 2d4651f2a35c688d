/*
 * MVP contract for the oil pay screen whose view, IPrensenter and model interfaces are all empty,
 * so they add nothing beyond their base interfaces.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

/**
 * 加油下单（OrderConfirmationActivity）：请求都经 NyManage 发出，这里只有视图与展示器的约定
 */
public interface IOilPay {

    interface IView extends IBaseMvpView {
    }

    interface IPrensenter extends IBasePresenter {
    }

    interface IModel extends IBaseModel {
    }
}
