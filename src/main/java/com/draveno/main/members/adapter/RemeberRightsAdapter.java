/*
 * Abstract grid adapter for membership rights. Each cell's MyLinearLayout2 container gets the
 * RecyclerView's current width and the span count, then the cell shows the name and, if present,
 * the icon. Subclasses supply checkDataSize, which setData runs on each new list before the base
 * adapter stores it.
 */
package com.draveno.main.members.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.MyLinearLayout2;
import com.draveno.main.R;
import com.draveno.main.members.bean.RemeberRightsBean;

import java.util.List;

public abstract class RemeberRightsAdapter extends BaseRecyclerAdapter<RemeberRightsBean, BaseReclyViewHolder> {

    private RecyclerView mRecyclerView;
    /**
     * Starts at 4 and changes only through setSpanCount, which affects cells bound afterwards.
     */
    private int mSpanCount = 4;

    public RemeberRightsAdapter(List<RemeberRightsBean> data, RecyclerView recyclerView) {
        super(data);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_remeber_right;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, RemeberRightsBean item) {
        MyLinearLayout2 view = helper.getView(R.id.container);
        // getWidth returns 0 if the RecyclerView has not been laid out yet.
        view.setTargetWidth(mRecyclerView.getWidth());
        view.setSpanCount(mSpanCount);
        helper.setText(R.id.tv_name, item.getName());
        // A null icon leaves the image view unchanged.
        if (item.getIcon() != null) {
            helper.setImageUrl(item.getIcon(), R.id.img_icon);
        }
    }


    @Override
    public void setData(List<RemeberRightsBean> data) {
        // Runs before super.setData, so the subclass sees the new list before it replaces the old
        // one.
        checkDataSize(data);
        super.setData(data);
    }

    protected abstract void checkDataSize(List<RemeberRightsBean> data);

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }
}
