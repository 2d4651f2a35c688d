package com.tj.niuyun.account.withdrawal;

import com.tj.app.BaseView;

public interface WithdrawalView extends BaseView {
    /**
     * 获取短信验证码网络请求成功
     *
     * @param result  结果
     * @param message 服务器返回的消息
     */
    void onSendSmsSuccess(int result, String message);

    /**
     * 提现成功
     *
     * @param message 服务器返回的消息
     */
    void onWithdrawalSuccess(String message);
}
