/*
 * Unchecked exception for programming errors, outside the BaseError hierarchy.
 */
package com.galtenia.tapp.refactor.network.exception;

/**
 * 描述: 程序错误
 */
public class ProgramException extends RuntimeException {
    public ProgramException(String message) {
        super(message);
    }
}
