/*
 * Shows one image per row, loading each URL string into the row's single image view.
 */
package com.draveno.homework.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;

import java.util.List;

public class HomeworkDetailAdapter extends BaseRecyclerAdapter<String,BaseReclyViewHolder> {
    public HomeworkDetailAdapter(List<String> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_detail;
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, String item) {
        holder.setImageUrl(item, R.id.img);
    }
}
