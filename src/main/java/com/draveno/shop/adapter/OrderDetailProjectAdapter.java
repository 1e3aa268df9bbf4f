package com.draveno.shop.adapter;

import android.text.TextUtils;
import android.view.View;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.shop.R;

import java.util.List;

/**
 * The projects of one order: thumb, title, lecturer and the price paid. In a group-buy order each
 * row carries the group tag and shows the group price.
 */
public class OrderDetailProjectAdapter extends ViewGroupLayoutBaseAdapter<ProjectBean> {
    private boolean mGroupWork;

    public OrderDetailProjectAdapter(List<ProjectBean> list) {
        super(list);
    }

    @Override
    public void convert(BaseReclyViewHolder helper, ProjectBean item) {
        helper.setImageUrl(item.getThumb(), R.id.img_thumb);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getLecturerNickName());
        boolean groupPrice = mGroupWork && !TextUtils.isEmpty(item.getMoneyPink());
        helper.setText(R.id.tv_price, groupPrice ? UIFactory.createPrice(item.getMoneyPink()) : item.getHandlePrice());
        ViewUtil.setVisibility(helper.getView(R.id.tv_price_tag), mGroupWork ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId(ProjectBean projectBean) {
        return R.layout.item_recly_order_detail_project;
    }

    /**
     * Takes effect at the next bind.
     */
    public void setGroupWork(boolean groupWork) {
        mGroupWork = groupWork;
    }
}
