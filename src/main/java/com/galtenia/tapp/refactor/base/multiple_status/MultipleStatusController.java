/*
 * Shows one status fragment at a time in a container of a FragmentManager and removes them again.
 * Each display method replaces the container's content with a fragment tagged by its class name,
 * and concealAll finds them by those tags. References to the first fragment of each kind are held
 * until release clears them.
 */
package com.galtenia.tapp.refactor.base.multiple_status;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.EmptyFragment;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.LoadingFragment;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.NoNetworkFragment;

public class MultipleStatusController implements IMultipleStatus {

    private FragmentManager manager;
    private int container_id;
    private LoadingFragment loadingFragment;
    private EmptyFragment emptyFragment;
    private NoNetworkFragment noNetworkFragment;

    /**
     * Targets the fl_container id, so the host layout must contain a view with that id.
     */
    public MultipleStatusController(FragmentManager fm) {
        this.manager = fm;
        this.container_id = R.id.fl_container;
    }

    public MultipleStatusController(FragmentManager fm, int container_id) {
        this.manager = fm;
        this.container_id = container_id;
    }

    @Override
    public void displayLoading(LoadingFragment loadingFragment) {
        // Only the first loading fragment passed in is kept, and every later call shows that one,
        // ignoring its argument.
        if (this.loadingFragment == null) {
            this.loadingFragment = loadingFragment;
        }
        // replace drops every fragment already in the container; commitAllowingStateLoss lets this
        // run after the host saved its state, though the change may then be lost on restore.
        manager.beginTransaction().replace(container_id, this.loadingFragment, LoadingFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void displayEmpty(EmptyFragment emptyFragment) {
        if (this.emptyFragment == null) {
            this.emptyFragment = emptyFragment;
        }
        // Here the fragment passed in this call is shown, not the cached one.
        manager.beginTransaction().replace(container_id, emptyFragment, EmptyFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void displayNoNetwork(NoNetworkFragment noNetworkFragment) {
        if (this.noNetworkFragment == null) {
            this.noNetworkFragment = noNetworkFragment;
        }
        manager.beginTransaction().replace(container_id, noNetworkFragment, NoNetworkFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void concealAll() {
        FragmentTransaction ft = manager.beginTransaction();
        // Absent tags return null and are skipped; with none found the transaction commits empty.
        Fragment loadingFragment = manager.findFragmentByTag(LoadingFragment.class.getName());
        Fragment emptyFragment = manager.findFragmentByTag(EmptyFragment.class.getName());
        Fragment noNetworkFragment = manager.findFragmentByTag(NoNetworkFragment.class.getName());
        if (loadingFragment != null) {
            ft.remove(loadingFragment);
        }
        if (emptyFragment != null) {
            ft.remove(emptyFragment);
        }
        if (noNetworkFragment != null) {
            ft.remove(noNetworkFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void release() {
        // Only drops references; fragments still attached stay visible until concealAll.
        if (loadingFragment != null) loadingFragment = null;
        if (emptyFragment != null) emptyFragment = null;
        if (noNetworkFragment != null) noNetworkFragment = null;
    }
}
