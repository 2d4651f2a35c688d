/*
 * Defines the two-callback contract that the request helpers in this package report through, a
 * do-nothing MethodProxy, a Context holder for subclasses, and one request method name.
 */
package com.galtenia.tapp.base;

import android.content.Context;

public class BaseMethed {

    public static final String BASE_USER_INFO="user.index.getbytjid";

    protected Context context;

    public BaseMethed(Context c) {
        super();
        this.context = c;
    }

    /**
     * Both callbacks are empty, so a caller can override only the one it needs.
     */
    public static class MethodProxy implements MethodFinished {

        @Override
        public void onOk() {
        }

        @Override
        public void onErr(String e) {
        }

    }

    public static interface MethodFinished {

        public void onOk();

        public void onErr(String err);

    }

}
