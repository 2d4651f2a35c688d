/*
 * Callback that status fragments fire when the user asks to reload.
 */
package com.galtenia.tapp.refactor.base.multiple_status;

public interface OnReloadListener {
    void onReload();
}
