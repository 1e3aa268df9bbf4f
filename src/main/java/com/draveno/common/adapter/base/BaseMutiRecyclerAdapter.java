package com.draveno.common.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Recycler adapter whose rows take the layout added for their item type. A type with no layout
 * added falls back to getLayoutId(), which is 0 (none) unless a subclass gives one.
 */
public abstract class BaseMutiRecyclerAdapter<T extends MultiItemEntity, H extends BaseReclyViewHolder> extends BaseRecyclerAdapter<T, H> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMutiRecyclerAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected H onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mLayouts.get(viewType, getLayoutId());
        if (layoutId == 0) {
            throw new IllegalStateException("No layout added for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutId);
    }
}
