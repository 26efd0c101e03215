// Stand-in for the SmartRefreshLayout 1.0 library (written for this project from its callers; not the library's code).
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh / load-more listener gets back: the layout that started the request, so it can end it.
 */
public interface RefreshLayout {

    /** Ends the refresh state now. */
    RefreshLayout finishRefresh();

    /** Ends the refresh state after delayed ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more state now. */
    RefreshLayout finishLoadmore();

    /** Ends the load-more state after delayed ms. */
    RefreshLayout finishLoadmore(int delayed);
}
