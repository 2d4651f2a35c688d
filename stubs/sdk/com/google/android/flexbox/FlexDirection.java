// Stand-in for FlexboxLayout's FlexDirection constants (com.google.android.flexbox), which no registry serves.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
