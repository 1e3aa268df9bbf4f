/*
 * Feeds LecturerBean items to BaseRecyclerAdapter, which inflates item_recly_avatar for each row
 * and calls convert, where the lecturer's avatar address is loaded into the img_avator image view.
 */
package com.draveno.detail.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.detail.R;
import com.draveno.inside.bean.LecturerBean;

import java.util.List;

/**
 * The lecturers of a package row, shown as a row of avatars.
 */
public class AvatarAdapter extends BaseRecyclerAdapter<LecturerBean, BaseReclyViewHolder> {

    public AvatarAdapter(List<LecturerBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_avatar;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, LecturerBean item) {
        helper.setImageUrl(item.getAvatar(), R.id.img_avator);
    }
}
