/*
 * Binds coupon rows that come in two looks: each bean's item type picks a valid or an invalid
 * layout, and CouponAdapterHelper fills the shared coupon fields. Only valid rows get a click
 * handler on their use button.
 */
package com.draveno.shop.coupon.adapter;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.inside.busniess.InsideConstants;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.business.CouponAdapterHelper;

import java.util.List;

public class CouponListAdapter extends BaseMutiRecyclerAdapter<CouponBean, BaseReclyViewHolder> {

    public CouponListAdapter(List<CouponBean> list) {
        super(list);
        addItemType(InsideConstants.STATUS_COUPON_VALID, R.layout.item_recly_default_coupon);
        addItemType(InsideConstants.STATUS_COUPON_INVALID, R.layout.item_recly_defult_coupon_invalid);
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, CouponBean item) {
        CouponAdapterHelper.commonConvert(helper, item);
        // Invalid coupons get no use-button listener, so a tap on that row's button reaches no
        // handler set here.
        if (item.getItemType() == InsideConstants.STATUS_COUPON_VALID) {
            helper.setOnChildClickListner(R.id.btn_use, mOnClickListener);
        }
    }
}
