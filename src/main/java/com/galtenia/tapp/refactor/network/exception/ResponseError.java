/*
 * Base for errors tied to a response; the public mStatus holds the status or HTTP code given at
 * construction.
 */
package com.galtenia.tapp.refactor.network.exception;

public abstract class ResponseError extends BaseError {

    public String mStatus = null;

    public ResponseError(String message, String status) {
        super(message);
        mStatus = status;
    }

}
