/*
 * Shows one icon for each MobBean in the login-type list. It turns the base adapter's
 * position-based clicks into typed callbacks. The constructor stores the given context in the
 * base's mContext. setOnItemClickListener wraps the caller's listener so that it receives the bean
 * at the clicked position.
 */
package com.draveno.main.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.mob.MobBean;
import com.draveno.main.R;

import java.util.List;

/**
 * The third-party login types the config lists, one icon each.
 */
public class LoginTypeAdapter extends BaseRecyclerAdapter<MobBean, BaseReclyViewHolder> {

    public LoginTypeAdapter(Context context, List<MobBean> list) {
        super(list);
        // Stored before any row is bound, so the base adapter has a context from the start.
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_login_type;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, MobBean item) {
        helper.setImageDrawable(item.getIcon(), R.id.img_icon);
    }

    public void setOnItemClickListener(final com.draveno.common.interfaces.OnItemClickListener<MobBean> listener) {
        super.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the bean and the listener are checked, so a null from getItem or a null
                // listener means the click is ignored.
                MobBean bean = getItem(position);
                if (bean != null && listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });
    }
}
