/*
 * Binds user center entries into a ViewGroup-based layout, each showing a thumbnail, a name and a
 * data text.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.bean.UserItemBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.main.R;

import java.util.List;

public class MainCenterItemAdapter extends ViewGroupLayoutBaseAdapter<UserItemBean> {
    public MainCenterItemAdapter(List<UserItemBean> data) {
        super(data);
    }

    @Override
    public void convert(BaseReclyViewHolder helper, UserItemBean item) {
        helper.setImageUrl(item.getThumb(), R.id.thumb);
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.tv_data, item.getData());

    }

    @Override
    protected int getLayoutId(UserItemBean userItemBean) {
        return R.layout.item_main_me_0;
    }

}
