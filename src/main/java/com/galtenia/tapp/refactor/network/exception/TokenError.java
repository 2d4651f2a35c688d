/*
 * Login-expired error whose status is the HTTP code, such as "401".
 */
package com.galtenia.tapp.refactor.network.exception;

/**
 * 描述: 登录失效,重登录
 */
public class TokenError extends ResponseError {


    public TokenError(String code) {
        super(LOGIN_TIMEOUT, code);
    }
}
