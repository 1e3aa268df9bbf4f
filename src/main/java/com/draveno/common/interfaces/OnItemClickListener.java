package com.draveno.common.interfaces;

/**
 * Tap on a list item: the item and its position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(T bean, int position);
}
