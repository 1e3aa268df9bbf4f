package com.draveno.common.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter with one row layout (getLayoutId). Child views given mOnClickListener report
 * their row to the OnItemChildClickListener2.
 */
public abstract class BaseRecyclerAdapter<T, H extends BaseReclyViewHolder> extends BaseQuickAdapter<T, H> {
    private OnItemChildClickListener2<T> mOnItemChildClickListener2;

    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getDataPosition(v);
            if (position < 0 || position >= size() || mOnItemChildClickListener2 == null) {
                return;
            }
            mOnItemChildClickListener2.onItemClick(BaseRecyclerAdapter.this, position, mData.get(position), v);
        }
    };

    public BaseRecyclerAdapter(List<T> data) {
        super(data);
    }

    public abstract int getLayoutId();

    @Override
    protected H onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId());
    }

    /**
     * The list is kept, not copied; null gives an empty list.
     */
    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public int size() {
        return mData.size();
    }

    public List<T> getArray() {
        return mData;
    }

    /**
     * The last item, or null when there is none.
     */
    public T getLastData() {
        return mData.isEmpty() ? null : mData.get(mData.size() - 1);
    }

    /**
     * Later rows are rebound too, since their positions move up by one.
     */
    public void remove(int position) {
        mData.remove(position);
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, mData.size() - position);
    }

    public void notifyReclyDataChange() {
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener2(OnItemChildClickListener2<T> onItemChildClickListener2) {
        mOnItemChildClickListener2 = onItemChildClickListener2;
    }

    public interface OnItemChildClickListener2<T> {
        void onItemClick(BaseQuickAdapter adapter, int position, T t, View view);
    }
}
