package com.draveno.inside.widet.linear;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons are an adapter's items, bound as in PoolLinearListView, so the group
 * keeps one of them checked. With recycling off, removed buttons are dropped instead of pooled.
 */
public class PoolRadioGroup extends RadioGroup {
    private final BindAdapterHelper mBindAdapterHelper;
    private ViewGroupLayoutBaseAdapter mAdapter;
    private ListPool mListPool;

    public PoolRadioGroup(Context context) {
        this(context, null);
    }

    public PoolRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBindAdapterHelper = new BindAdapterHelper(this);
    }

    public void setListPool(ListPool listPool) {
        mListPool = listPool;
        mBindAdapterHelper.setListPool(listPool);
    }

    public void setItemPadding(int padding) {
        mBindAdapterHelper.setItemPadding(padding);
    }

    public void setReclyed(boolean reclyed) {
        mBindAdapterHelper.setReclyed(reclyed);
    }

    public void setAdapter(ViewGroupLayoutBaseAdapter adapter) {
        mAdapter = adapter;
        if (adapter == null) {
            removeAllViews();
            return;
        }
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
