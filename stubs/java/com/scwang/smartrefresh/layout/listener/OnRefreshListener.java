// Stand-in for the SmartRefreshLayout 1.0 library (written for this project from its callers; not the library's code).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls the content down past the header height and lets go.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
