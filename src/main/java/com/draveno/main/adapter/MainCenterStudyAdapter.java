/*
 * Shows study entries in a RecyclerView with a thumbnail, a name and a count badge; how the badge
 * shows the item's count is left to UIFactory.setTextCount.
 */
package com.draveno.main.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.bean.UserItemBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;

import java.util.List;

public class MainCenterStudyAdapter extends BaseRecyclerAdapter<UserItemBean,BaseReclyViewHolder> {
    public MainCenterStudyAdapter(List<UserItemBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_main_center_study;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, UserItemBean item) {
        helper.setImageUrl(item.getThumb(),R.id.img_thumb);
        helper.setText(R.id.tv_name,item.getName());
        TextView tvPoint = helper.getView(R.id.tv_point);
        UIFactory.setTextCount(tvPoint,item.getNums());
    }
}
