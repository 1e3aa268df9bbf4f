/*
 * Shows coupons in the home page list layout, using one layout for every row. All binding is left
 * to CouponAdapterHelper.commonConvert, and no click handlers are attached here.
 */
package com.draveno.shop.coupon.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.business.CouponAdapterHelper;

import java.util.List;

public class NewCouponAdapter extends BaseRecyclerAdapter<CouponBean, BaseReclyViewHolder> {

    public NewCouponAdapter(List<CouponBean> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_page_coupon_list;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, CouponBean item) {
        CouponAdapterHelper.commonConvert(helper, item);
    }


}
