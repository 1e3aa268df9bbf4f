package com.draveno.inside.widet.linear;

import android.view.View;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ViewUtil;

import java.util.ArrayDeque;

/**
 * Child views taken out of a list view, kept with their holders so that the next list view that
 * needs a child can reuse one instead of inflating it. One pool may serve several list views of
 * the same kind.
 */
public class ListPool {
    private final ArrayDeque<BaseReclyViewHolder> mHolders = new ArrayDeque<>();

    /**
     * The view leaves its parent and waits in the pool with its holder.
     */
    public void put(View view, BaseReclyViewHolder holder) {
        if (view == null || holder == null) {
            return;
        }
        removeToParent(view);
        holder.convertView = view;
        mHolders.push(holder);
    }

    /**
     * A pooled holder, or null when the pool is empty.
     */
    public BaseReclyViewHolder getCacheHolder() {
        BaseReclyViewHolder holder = mHolders.poll();
        if (holder != null) {
            removeToParent(holder.convertView);
        }
        return holder;
    }

    public void removeToParent(View view) {
        ViewUtil.removeToParent(view);
    }
}
