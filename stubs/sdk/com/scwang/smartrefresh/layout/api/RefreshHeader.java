// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh), which no registry serves:
// a header is a view shown above the content while a refresh runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
