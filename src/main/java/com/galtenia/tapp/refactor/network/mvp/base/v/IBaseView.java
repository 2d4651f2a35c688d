/*
 * Root view contract: an RxLifecycle stream transformer tied to the view's life, plus showing a
 * toast.
 */
package com.galtenia.tapp.refactor.network.mvp.base.v;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface IBaseView {
    /**
     * desc：绑定生命周期
     */
    <T> LifecycleTransformer<T> bindToLife();

    /**
     * desc：显示Toast消息
     */
    void showToast(String msg);
}
