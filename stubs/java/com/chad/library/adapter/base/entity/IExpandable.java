package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stand-in replacement for BaseRecyclerViewAdapterHelper's expandable item: a row whose
 * sub-items the adapter shows under it while it is expanded.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
