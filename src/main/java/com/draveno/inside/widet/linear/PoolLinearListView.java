package com.draveno.inside.widet.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows an adapter's items as its child views, in order, with the item padding
 * after each. Setting the adapter or changing its data rebinds the children; children that are no
 * longer needed go to the ListPool, and new ones are taken from it before any is inflated.
 */
public class PoolLinearListView extends LinearLayout {
    private final BindAdapterHelper mBindAdapterHelper;
    private ViewGroupLayoutBaseAdapter mAdapter;
    private ListPool mListPool;

    public PoolLinearListView(Context context) {
        this(context, null);
    }

    public PoolLinearListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoolLinearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBindAdapterHelper = new BindAdapterHelper(this);
    }

    public void setListPool(ListPool listPool) {
        mListPool = listPool;
        mBindAdapterHelper.setListPool(listPool);
    }

    public void setItemPadding(int padding) {
        mBindAdapterHelper.setItemPadding(padding);
    }

    public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
        mAdapter = adapter;
        if (adapter == null) {
            removeAllViews();
            return;
        }
        // Without a pool of its own the list keeps one, so children are always added and reused.
        if (mListPool == null) {
            setListPool(new ListPool());
        }
        mBindAdapterHelper.setAdapter(adapter);
        adapter.attach(this, mBindAdapterHelper);
        mBindAdapterHelper.bind();
    }

    public ViewGroupLayoutBaseAdapter getAdapter() {
        return mAdapter;
    }
}
