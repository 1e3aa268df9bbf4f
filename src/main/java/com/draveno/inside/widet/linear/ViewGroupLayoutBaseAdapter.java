package com.draveno.inside.widet.linear;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for a plain view group (PoolLinearListView, PoolRadioGroup): it makes one child view per
 * item, keeps each child's holder, and binds items through convert. The list given is kept, not
 * copied, so a caller that changes it calls notifyDataChanged afterwards.
 */
public abstract class ViewGroupLayoutBaseAdapter<T> {
    protected List<T> mData;
    private ViewGroup mParent;
    private BindAdapterHelper mBindAdapterHelper;
    private final Map<View, BaseReclyViewHolder> mViewHolders = new HashMap<>();
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemChildClickListener<T> mOnItemChildClickListener;

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseReclyViewHolder holder = getViewHolder(v);
            if (holder == null || mOnItemClickListener == null) {
                return;
            }
            int position = holder.getObjectPosition();
            if (position < 0 || position >= getCount()) {
                return;
            }
            mOnItemClickListener.onItemClicked(ViewGroupLayoutBaseAdapter.this, v, mData.get(position), position);
        }
    };

    /**
     * Given to child views with setOnChildClickListner(id, position, listener): the position comes
     * back from the view's Integer tag.
     */
    protected View.OnClickListener mOnChildClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = ViewUtil.getTag(v, Integer.class);
            if (position == null || position < 0 || position >= getCount() || mOnItemChildClickListener == null) {
                return;
            }
            mOnItemChildClickListener.onItemClick(position, mData.get(position), v);
        }
    };

    public ViewGroupLayoutBaseAdapter(List<T> list) {
        mData = list != null ? list : new ArrayList<T>();
    }

    public abstract void convert(BaseReclyViewHolder helper, T item);

    protected abstract int getLayoutId(T item);

    /**
     * Called by the list view that shows this adapter, before its first bind.
     */
    void attach(ViewGroup parent, BindAdapterHelper bindAdapterHelper) {
        mParent = parent;
        mBindAdapterHelper = bindAdapterHelper;
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * The layout of the item at the position.
     */
    public int getLayoutId2(int position) {
        return getLayoutId(getItem(position));
    }

    /**
     * A new child view for the item at the position, with its holder kept; it is not yet added to
     * the parent.
     */
    public View getView(int position) {
        if (mParent == null) {
            throw new IllegalStateException("The adapter is not set on a list view");
        }
        int layoutId = getLayoutId2(position);
        View view = LayoutInflater.from(mParent.getContext()).inflate(layoutId, mParent, false);
        BaseReclyViewHolder holder = new BaseReclyViewHolder(view);
        holder.setLayoutGroupId(layoutId);
        putViewHolder(view, holder);
        return view;
    }

    /**
     * The view that replaces a child of another layout at the position.
     */
    public View getView2(int position) {
        return getView(position);
    }

    /**
     * Binds the item into the child: its position, the item click and convert.
     */
    public void bindView(View view, int position, T item) {
        BaseReclyViewHolder holder = getViewHolder(view);
        if (holder == null) {
            holder = new BaseReclyViewHolder(view);
            putViewHolder(view, holder);
        }
        holder.setObjectPosition(position);
        // A pooled view may keep another adapter's listener; it finds no holder there and does
        // nothing.
        if (mOnItemClickListener != null) {
            view.setOnClickListener(mItemClickListener);
        }
        convert(holder, item);
    }

    public BaseReclyViewHolder getViewHolder(View view) {
        return mViewHolders.get(view);
    }

    public BaseReclyViewHolder getAndRemoveViewHolder(View view) {
        return mViewHolders.remove(view);
    }

    public void putViewHolder(View view, BaseReclyViewHolder holder) {
        mViewHolders.put(view, holder);
    }

    /**
     * Called after every bind pass.
     */
    public void convertCompelte() {
    }

    /**
     * The list is kept, not copied; null gives an empty list.
     */
    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataChanged();
    }

    /**
     * Rebinds every item, adding or removing children to match the count.
     */
    public void notifyDataChanged() {
        if (mBindAdapterHelper != null) {
            mBindAdapterHelper.bind();
        }
    }

    /**
     * Rebinds the item at the position only; when the children no longer match the items, all are
     * rebound.
     */
    public void notifyDataChanged(int position) {
        if (mParent == null || position < 0 || position >= getCount()) {
            return;
        }
        if (mParent.getChildCount() != getCount()) {
            notifyDataChanged();
            return;
        }
        View child = mParent.getChildAt(position);
        BaseReclyViewHolder holder = getViewHolder(child);
        if (holder == null || holder.getLayoutGroupId() != getLayoutId2(position)) {
            notifyDataChanged();
            return;
        }
        bindView(child, position, getItem(position));
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClicked(ViewGroupLayoutBaseAdapter<T> adapter, View v, T data, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemClick(int position, T data, View v);
    }
}
