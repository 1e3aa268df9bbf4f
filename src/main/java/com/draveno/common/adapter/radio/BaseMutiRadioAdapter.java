/*
 * Keeps at most one item checked in a list. selectPosition tracks the chosen index in mData, and
 * mSelectCheckView tracks the Checkable currently showing it, so a new pick can uncheck the old
 * one without a rebind. The click type decides whether taps on the whole row or on the check view
 * call setCheck. convert re-syncs the tracked view as rows are recycled, while setData, remove and
 * setDefaultSelect keep selectPosition in line with the data.
 */
package com.draveno.common.adapter.radio;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.cos.xml.utils.StringUtils;
import com.draveno.common.R;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;

import java.util.List;

public class BaseMutiRadioAdapter<T extends IMutiRadioChecker> extends BaseMutiRecyclerAdapter<T, BaseReclyViewHolder> {
    public static final int ITEM_CLICK = 1;
    public static final int ITEM_CHILD_CLICK = 2;
    private int selectPosition = -1;
    private OnSelectListner<T> mOnSelectListner;
    private Checkable mSelectCheckView;
    protected BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final Checkable checkable = (Checkable) view.findViewById(checkId());
            setCheck(checkable, position);
        }
    };
    protected OnItemChildClickListener2<T> mOnItemChildClickListener = new OnItemChildClickListener2<T>() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, int position, T t, View view) {
            final Checkable checkable = (Checkable) view;
            setCheck(checkable, position);
        }
    };
    private int mClickType;

    public BaseMutiRadioAdapter(List<T> data, int clickType) {
        super(data);
        mClickType = clickType;
        if (clickType == ITEM_CLICK) {
            setOnItemClickListener(onItemClickListener);
        } else if (clickType == ITEM_CHILD_CLICK) {
            setOnItemChildClickListener2(mOnItemChildClickListener);
        }
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, T item) {
        final TextView textView = helper.getView(contentViewId());
        if (textView != null) {
            textView.setText(item.getContent());
        }
        Checkable checkView = (Checkable) helper.getView(checkId());
        if (mClickType == ITEM_CHILD_CLICK) {
            helper.setOnChildClickListner(checkId(), mOnClickListener);
        }
        checkView.setChecked(item.isChecked());
        // A recycled check view that was tracked as selected but now shows an unchecked item is
        // dropped, so setCheck will not uncheck a row that belongs to another item.
        if (item.isChecked()) {
            mSelectCheckView = checkView;
        } else if (mSelectCheckView == checkView) {
            mSelectCheckView = null;
        }
    }

    protected void setCheck(Checkable checkView, int position) {
        // Tapping the already selected row does nothing, so the listener fires only when the
        // selection changes.
        if (selectPosition == position) {
            return;
        }
        final Checkable checkable = checkView;
        checkable.setChecked(true);
        final T t = getItem(position);
        t.setChecked(true);
        // The old model and the old view are both unchecked. The model covers the state shown when
        // the row is rebound, and the view covers what is visible now.
        if (selectPosition != -1) {
            mData.get(selectPosition).setChecked(false);
        }
        if (mSelectCheckView != null) {
            mSelectCheckView.setChecked(false);
        }
        if (mOnSelectListner != null && t != null) {
            if (selectPosition != position) {
                mOnSelectListner.select(t);
            }
        }
        selectPosition = position;
        mSelectCheckView = checkable;
    }

    public void setOnSelectListner(OnSelectListner<T> onSelectListner) {
        mOnSelectListner = onSelectListner;
    }

    @Override
    public void setData(List<T> data) {
        // The selection index belongs to the old list, so it is reset after the new data is set.
        super.setData(data);
        clear();
    }

    private void clear() {
        selectPosition = -1;
        mSelectCheckView = null;
    }

    /**
     * Both ids default to R.id.checkbox, so one view shows both the text and the check state
     * unless a subclass overrides them.
     */
    public int contentViewId() {
        return R.id.checkbox;
    }

    public int checkId() {
        return R.id.checkbox;
    }

    public T getSelectData() {
        if (selectPosition == -1) {
            return null;
        }
        return ListUtil.safeGetData(mData, selectPosition);
    }

    /**
     * Returns -1 with no change when there is no data, the id is empty or no item has that id.
     * Otherwise any other previously selected row is unchecked and refreshed, the match is checked
     * and refreshed, and its index is returned. For example, ids [a, b, c] with 0 selected and id
     * c leave 2 selected and return 2. The select listener is not called, and mSelectCheckView is
     * set later by convert.
     */
    public int setDefaultSelect(String id) {
        if (!ListUtil.haveData(mData)) {
            return -1;
        }
        if (!StringUtils.isEmpty(id)) {
            final int size = mData.size();
            int found = -1;
            for (int i = 0; i < size; i++) {
                if (StringUtil.equals(mData.get(i).getId(), id)) {
                    found = i;
                    break;
                }
            }
            // 没有匹配的 id 时不做选中
            if (found == -1) {
                return -1;
            }
            if (selectPosition != -1 && selectPosition != found) {
                mData.get(selectPosition).setChecked(false);
                notifyItemChanged(selectPosition);
            }
            selectPosition = found;
            mData.get(selectPosition).setChecked(true);
            notifyItemChanged(selectPosition);
            return selectPosition;
        }
        return -1;
    }

    /**
     * @return 选中项的 id，没有数据或没有选中时为 null
     */
    public String getId() {
        if (size() == 0) {
            return null;
        }
        if (selectPosition != -1) {
            return mData.get(selectPosition).getId();
        }
        return null;
    }

    @Override
    public void remove(int position) {
        // Keeps selectPosition on the same item. With index 3 selected, removing index 1 shifts it
        // to 2, and removing the selected row itself clears the selection.
        if (position == selectPosition) {
            selectPosition = -1;
        } else if (position < selectPosition) {
            selectPosition--;
        }
        super.remove(position);
    }

    public interface OnSelectListner<T> {
        void select(T t);
    }
}
