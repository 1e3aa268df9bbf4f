/*
 * Shows a list of users as rows, each filling one shared row layout with the user's avatar and
 * nickname from its UserBean.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.bean.UserBean;
import com.draveno.main.R;

import java.util.List;

/**
 * 用户列表（关注的老师、相关老师、学员）：头像与昵称。
 */
public class SimpleUserAdapter extends BaseRecyclerAdapter<UserBean, BaseReclyViewHolder> {

    public SimpleUserAdapter(List<UserBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        // Every row uses this one layout, since getLayoutId takes no item or position to choose
        // by.
        return R.layout.item_recly_simple_user;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, UserBean item) {
        helper.setImageUrl(item.getAvatar(), R.id.img_avator);
        helper.setText(R.id.tv_name, item.getUserNiceName());
    }
}
