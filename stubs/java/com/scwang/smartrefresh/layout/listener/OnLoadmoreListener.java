// Stand-in for the SmartRefreshLayout 1.0 library (written for this project from its callers; not the library's code).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the content reaches its end (scrolled to the bottom, or pulled up there).
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
