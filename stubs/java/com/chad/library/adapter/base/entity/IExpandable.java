// Stand-in for BaseRecyclerViewAdapterHelper 2.x (written for this project from its callers; not the library's code).
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item whose sub items BaseQuickAdapter.expand inserts after it and collapse removes.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
