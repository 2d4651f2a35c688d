package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.refactor.ui.password.InputPasswordActivity;

import rx.Observable;

/**
 * One screen serves several password tasks, chosen by the view's TASK_TYPE; title and hint also
 * come from the view.
 */
public interface IInputPassword {
    interface IView extends IBaseMvpView {
        /**
         * desc：标识 绑定再次校验原密码/SMS验证
         */
        String getIdentify();

        /**
         * desc：任务类型
         */
        InputPasswordActivity.TASK_TYPE getTaskType();

        /**
         * desc：类型标题
         */
        String getTypeTitle();

        /**
         * desc：类型提示语
         */
        String getTypeHint();

        /**
         * desc：检测密码强度
         */
        void checkPasswordStrength2View(String msg);

        /**
         * desc：校验旧密码
         */
        void verifyOldPassword2View(ValidateOldPassBean.DataBean dataBean);

        /**
         * desc：设置新密码
         */
        void settingNewPassword2View(BaseResponse dataBean);
    }

    /**
     * The strength check takes the entered paypass and the old-password check oldPass;
     * settingNewPassword sends a type, the identify and the new password.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：检测密码强度
         */
        void checkPasswordStrength(String paypass);

        /**
         * desc：校验旧密码
         */
        void verifyOldPassword(String oldPass);

        /**
         * desc：设置新密码
         */
        void settingNewPassword(String type, String identify, String newpass);
    }

    /**
     * The presenter decides which entry goes to which check.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：检测密码强度
         */
        Observable<JsonObject> checkPasswordStrength(String paypass);

        /**
         * desc：校验旧密码
         */
        Observable<JsonObject> verifyOldPassword(String oldPass);

        /**
         * desc：设置新密码
         */
        Observable<JsonObject> settingNewPassword(String type, String identify, String newpass);
    }
}
