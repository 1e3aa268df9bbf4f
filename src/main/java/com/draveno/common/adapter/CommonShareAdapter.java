/*
 * Hands BaseRecyclerAdapter a new three-bean list built for each adapter and binds each bean's
 * icon and name into an item_recly_share row. The library's position-based row clicks are turned
 * into calls to the app's OnItemClickListener that carry the bean itself.
 */
package com.draveno.common.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.R;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The share targets, icon over name: QQ, WeChat, then the poster ("pill") last. The list is the
 * adapter's own, so callers may edit it before it is shown.
 */
public class CommonShareAdapter extends BaseRecyclerAdapter<MobBean, BaseReclyViewHolder> {

    public CommonShareAdapter(Context context) {
        super(createList());
        mContext = context;
    }

    private static List<MobBean> createList() {
        List<MobBean> list = new ArrayList<>();
        list.add(new MobBean(MobConst.QQ));
        list.add(new MobBean(MobConst.WX));
        list.add(new MobBean(MobConst.PILL));
        return list;
    }

    public List<MobBean> getList() {
        // The live list, not a copy; callers that change it after it is shown must notify the
        // adapter themselves.
        return mData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_share;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, MobBean item) {
        helper.setImageDrawable(item.getIcon(), R.id.img_icon);
        helper.setText(R.id.tv_name, item.getName());
    }

    public void setOnItemClickListener(final com.draveno.common.interfaces.OnItemClickListener<MobBean> listener) {
        // Null removes any earlier listener instead of wrapping null.
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the data; such clicks are dropped.
                MobBean bean = getItem(position);
                if (bean != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });
    }
}
