// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh), which no registry serves:
// the states the app's code compares against.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    Refreshing,
    Loading
}
