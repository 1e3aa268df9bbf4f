package com.draveno.inside.widet.linear;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * View-group adapter whose items take the layout added for their item type. The list view binds
 * such an adapter without reusing pooled views, since a pooled view may have another layout.
 */
public abstract class ViewGroupLayoutMutiBaseAdapter<T extends MultiItemEntity> extends ViewGroupLayoutBaseAdapter<T> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public ViewGroupLayoutMutiBaseAdapter(List<T> list) {
        super(list);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getLayoutId(T item) {
        int type = item.getItemType();
        int layoutId = mLayouts.get(type, 0);
        if (layoutId == 0) {
            throw new IllegalStateException("No layout added for item type " + type);
        }
        return layoutId;
    }
}
