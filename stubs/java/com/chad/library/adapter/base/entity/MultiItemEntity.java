package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity, written from its callers:
 * an item that tells a multi-type adapter which layout type it uses.
 */
public interface MultiItemEntity {

    int getItemType();
}
