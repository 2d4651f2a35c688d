/*
 * Contract for switching a screen area between loading, empty and no-network status views, or
 * hiding them all; extending IRelease adds a release step for dropping held references.
 */
package com.galtenia.tapp.refactor.base.multiple_status;

import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.EmptyFragment;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.LoadingFragment;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.NoNetworkFragment;

public interface IMultipleStatus extends IRelease {

    void displayLoading(LoadingFragment loadingFragment);

    void displayEmpty(EmptyFragment emptyFragment);

    void displayNoNetwork(NoNetworkFragment noNetworkFragment);

    void concealAll();
}
