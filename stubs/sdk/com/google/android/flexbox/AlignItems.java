// Stand-in for FlexboxLayout's AlignItems constants (com.google.android.flexbox), which no registry serves.
package com.google.android.flexbox;

public final class AlignItems {
    public static final int STRETCH = 0;

    private AlignItems() {
    }
}
