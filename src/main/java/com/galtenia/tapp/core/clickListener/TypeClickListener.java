/*
 * Callback interface with one method receiving a type name string.
 */
package com.galtenia.tapp.core.clickListener;

/**
 * 费用类型：油费，通行费费，过磅费等
 */

public interface TypeClickListener {
    public void TypeClickListener(String type);
}
