/*
 * Renders the members of a group in a multi-type list. Types 0 and 1 load the member's avatar from
 * a URL, and type 2 shows a default empty-slot image. Types 1 and 2 share one layout. Each row's
 * container is one fifth of the window wide when there is more than one item, and fills the row
 * otherwise.
 */
package com.draveno.shop.groupwork.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ListUtil;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.bean.GroupWorkUserBean;

import java.util.List;

/**
 * 拼团的用户列表
 */
public class GroupWorkUserAdapter extends BaseMutiRecyclerAdapter<GroupWorkUserBean, BaseReclyViewHolder> {

    private int mItemWidth;

    public GroupWorkUserAdapter(List<GroupWorkUserBean> data) {
        super(data);
        addItemType(0, R.layout.item_recly_group_wor_user);
        addItemType(1, R.layout.item_recly_group_wor_user2);
        addItemType(2, R.layout.item_recly_group_wor_user2);
        // This is computed once, in the constructor. For example, a 1080-pixel window gives
        // 216-pixel cells.
        mItemWidth = CommonAppConfig.getWindowWidth() / 5;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, GroupWorkUserBean item) {
        View container = helper.getView(R.id.container);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The width is set in both branches on every bind, so a recycled holder never keeps the
        // width from an earlier bind.
        if (ListUtil.size(mData) > 1) {
            layoutParams.width = mItemWidth;
        } else {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so a lone member stretches across the
            // whole row.
            layoutParams.width = -1;
        }
        int itemViewType = helper.getItemViewType();
        if (itemViewType == 0 || itemViewType == 1) {
            helper.setImageUrl(item.getAvatar(), R.id.img_avatar);
        } else if (itemViewType == 2) {
            // 空位显示默认头像
            helper.setImageDrawable(R.drawable.icon_group_work_empty_avatar, R.id.img_avatar);
        }
    }
}
