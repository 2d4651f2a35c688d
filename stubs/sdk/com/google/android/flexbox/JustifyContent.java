// Stand-in for FlexboxLayout's JustifyContent constants (com.google.android.flexbox), which no registry serves.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
