package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.chad.library.adapter.base.entity.IExpandable;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter, written from its callers: a
 * RecyclerView adapter over a data list, with header views above the data and a footer view
 * below it (both full width in a grid), item and child click listeners that report data positions
 * (headers not counted), and holders of the class named by the subclass's K type argument.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111;
    private static final int FOOTER_VIEW = 0x10000333;

    protected List<T> mData;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private Class<?> mHolderClass;

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getDataPosition(v);
            if (position >= 0 && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        }
    };

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Makes the holder of one data row; header and footer rows are made here.
     */
    protected abstract K onCreateDefViewHolder(ViewGroup parent, int viewType);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        if (mHolderClass == null) {
            mHolderClass = findHolderClass();
        }
        try {
            Constructor<?> constructor = mHolderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + mHolderClass.getName() + "(View)", e);
        }
    }

    /**
     * The first BaseViewHolder type found among the type arguments, from this class up.
     */
    private Class<?> findHolderClass() {
        for (Class<?> cls = getClass(); cls != null && cls != BaseQuickAdapter.class; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof TypeVariable) {
                    arg = ((TypeVariable<?>) arg).getBounds()[0];
                }
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
            }
        }
        return BaseViewHolder.class;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (position >= headerCount + mData.size()) {
            return FOOTER_VIEW;
        }
        return getDefItemViewType(position - headerCount);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            LinearLayout layout = viewType == HEADER_VIEW ? mHeaderLayout : mFooterLayout;
            ViewParent oldParent = layout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(layout);
            }
            holder = createBaseViewHolder(layout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.mAdapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // The layout manager may have been replaced since the header or footer was added; spans
        // must not change in the middle of a layout, so that check waits for the next frame.
        if (needsHeaderFooterSpan()) {
            mRecyclerView.removeCallbacks(mSpanHeaderAndFooter);
            mRecyclerView.post(mSpanHeaderAndFooter);
        }
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            return;
        }
        // Set before convert, so a click listener that convert puts on the row wins.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(mItemClickListener);
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    /**
     * Puts the sub-items of every collapsed expandable row under it, and marks it expanded.
     */
    @SuppressWarnings("unchecked")
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            T item = mData.get(i);
            if (item instanceof IExpandable && !((IExpandable) item).isExpanded()) {
                IExpandable expandable = (IExpandable) item;
                expandable.setExpanded(true);
                List subItems = expandable.getSubItems();
                if (subItems != null && !subItems.isEmpty()) {
                    mData.addAll(i + 1, subItems);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Null when the position is outside the data.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    /**
     * Headers are stacked in one vertical layout, which is the first row of the list.
     */
    public void addHeaderView(View header) {
        boolean created = false;
        if (mHeaderLayout == null) {
            mHeaderLayout = createHeaderFooterLayout(header);
            created = true;
        }
        mHeaderLayout.addView(header);
        if (created) {
            notifyItemInserted(0);
        }
        spanHeaderAndFooter();
    }

    /**
     * The footer is the last row of the list and holds only this view.
     */
    public void setFooterView(View footer) {
        boolean created = false;
        if (mFooterLayout == null) {
            mFooterLayout = createHeaderFooterLayout(footer);
            created = true;
        }
        mFooterLayout.removeAllViews();
        mFooterLayout.addView(footer);
        if (created) {
            notifyItemInserted(getItemCount() - 1);
        }
        spanHeaderAndFooter();
    }

    private LinearLayout createHeaderFooterLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    protected int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        spanHeaderAndFooter();
    }

    private final Runnable mSpanHeaderAndFooter = new Runnable() {
        @Override
        public void run() {
            if (needsHeaderFooterSpan()) {
                spanHeaderAndFooter();
                mRecyclerView.requestLayout();
            }
        }
    };

    private boolean needsHeaderFooterSpan() {
        return mRecyclerView != null && getHeaderLayoutCount() + getFooterLayoutCount() > 0
                && mRecyclerView.getLayoutManager() instanceof GridLayoutManager
                && !(((GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanSizeLookup()
                instanceof HeaderFooterSpanSizeLookup);
    }

    /**
     * In a grid the header and footer rows take the whole width.
     */
    private void spanHeaderAndFooter() {
        if (!needsHeaderFooterSpan()) {
            return;
        }
        final GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        manager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
                    return manager.getSpanCount();
                }
                return lookup.getSpanSize(position);
            }
        });
    }

    private abstract static class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    }

    /**
     * The stand-in has no load-more footer of its own (paging is left to the list's owner), so
     * there is nothing to switch.
     */
    public void setEnableLoadMore(boolean enable) {
    }

    /**
     * The data position of the row that holds the view, or -1 if the view is in no row of this
     * adapter's list.
     */
    protected int getDataPosition(View view) {
        View child = view;
        ViewParent parent = child.getParent();
        while (parent instanceof View) {
            if (parent instanceof RecyclerView && ((RecyclerView) parent).getAdapter() == this) {
                int position = ((RecyclerView) parent).getChildAdapterPosition(child);
                return position == RecyclerView.NO_POSITION ? -1 : position - getHeaderLayoutCount();
            }
            child = (View) parent;
            parent = child.getParent();
        }
        return -1;
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || mOnItemChildClickListener == null) {
            return;
        }
        mOnItemChildClickListener.onItemChildClick(this, view, position - getHeaderLayoutCount());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
