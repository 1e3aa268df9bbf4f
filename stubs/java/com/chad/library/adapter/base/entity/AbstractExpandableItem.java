package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stand-in replacement for BaseRecyclerViewAdapterHelper's expandable item base: keeps the
 * sub-items and the expanded flag.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> subItems) {
        mSubItems = subItems;
    }
}
