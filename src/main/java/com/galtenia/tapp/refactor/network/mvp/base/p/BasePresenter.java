/*
 * Presenter base holding one view and one model; the constructor builds the model with
 * createModel() and rejects a null model or one that does not extend BaseModel.
 * errorTransform2View routes a BaseError to the view by its type. release() drops both references,
 * and isBindMV stops view calls after release or when the view was null.
 */
package com.galtenia.tapp.refactor.network.mvp.base.p;

import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.exception.TokenError;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

/**
 * 1.基类的P层,只包含v层和m层的维护,并为子类提供变量操作空间(允许子类重设)
 * 2.实现P层的release方法(维护MV层对象)
 */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseMvpView> implements IBasePresenter {


    protected M mModel = null;

    protected V mView = null;

    /**
     * Never set in this class; while false, errors other than token and business errors show the
     * no-network page.
     */
    protected boolean hasLoadData;

    /**
     * 是否关联 MVm 防止空指针
     */
    protected boolean isBindMV = false;


    public BasePresenter(V view) {
        mView = view;
        // createModel() runs inside the superclass constructor, before subclass fields are
        // initialised, so it must not depend on them.
        mModel = createModel();
        if (mModel == null || !(mModel instanceof BaseModel)) {
            throw new IllegalStateException("this is mModel cannot be null and must extends BaseModel," +
                    "in:" + getClass().getName());
        }
        if (view != null && mModel != null) {
            isBindMV = true;
        }
    }


    protected void errorTransform2View(BaseError error) {
        errorTransform2View(error, hasLoadData);
    }


    protected void errorTransform2View(BaseError error, boolean hasLoad) {
        if (isBindMV) {
            if (error instanceof TokenError) {
                //重登录
                mView.checkTokenFailed();
            } else if (error instanceof BusinessError) {
                //servicer error
                mView.onFailed(((BusinessError) error).mStatus, error.getMessage());
            } else {
                // Example: a WeakNetError before any load shows the no-network page; after a load
                // it goes to onFailed with a null status.
                if (!hasLoad) {
                    //无网络页面
                    mView.displayNoNetwork();
                } else {
                    mView.onFailed(null, error.getMessage());
                }
            }
        }
    }


    @Override
    public void release() {
        // The model is released first, then both references are cleared so the presenter no longer
        // holds the view.
        if (mModel != null) {
            mModel.release();
            mModel = null;
        }
        mView = null;
        isBindMV = false;
    }


    protected abstract M createModel();

}
