/*
 * Binds membership rights into a ViewGroup-based layout, using one row layout for every item and
 * filling title, tip and icon from each bean.
 */
package com.draveno.main.members.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.main.R;
import com.draveno.main.members.bean.RemeberRightsBean;

import java.util.List;

public class RemeberRightsIntroduceAdapter extends ViewGroupLayoutBaseAdapter<RemeberRightsBean> {
    public RemeberRightsIntroduceAdapter(List<RemeberRightsBean> list) {
        super(list);
    }

    @Override
    public void convert(BaseReclyViewHolder helper, RemeberRightsBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_tip, item.getTip());
        // The icon is set even when it is null, unlike the grid adapter.
        helper.setImageUrl(item.getIcon(), R.id.img_icon);
    }

    @Override
    protected int getLayoutId(RemeberRightsBean remeberRightsBean) {
        return R.layout.item_recly_member_right;
    }
}
