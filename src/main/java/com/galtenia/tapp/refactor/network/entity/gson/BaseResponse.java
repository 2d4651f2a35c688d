/*
 * Common reply header. status is compared with SUCCESS and with the two token-failure codes, and
 * messages carries the server's text.
 */
package com.galtenia.tapp.refactor.network.entity.gson;

/**
 * 接口应答的公共部分：状态码与提示信息
 */
public class BaseResponse {

    /**
     * 成功
     */
    public static final int SUCCESS = 1;
    /**
     * 未登录
     */
    public static final int NOT_LOGIN = 30000004;
    /**
     * 登录超时
     */
    public static final int LOGIN_OVERTIME = 30000007;

    private int status;

    private String messages;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public boolean isSuccess() {
        // Any status other than 1 is treated as a failure, including a missing status, which stays
        // 0.
        return status == SUCCESS;
    }

    public boolean isTokenFailure() {
        // Either the not-logged-in code or the login-timeout code counts as a token failure.
        return status == NOT_LOGIN || status == LOGIN_OVERTIME;
    }
}
