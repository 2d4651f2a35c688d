/*
 * BaseError carrying the PARSE_ERROR message; its constructor takes no arguments.
 */
package com.galtenia.tapp.refactor.network.exception;

/**
 * 描述: 解析错误
 */
public class ParseException extends BaseError {
    public ParseException() {
        super(PARSE_ERROR);
    }
}
