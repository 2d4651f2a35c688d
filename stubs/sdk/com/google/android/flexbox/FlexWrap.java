// Stand-in for FlexboxLayout's FlexWrap constants (com.google.android.flexbox), which no registry serves.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 0;

    private FlexWrap() {
    }
}
