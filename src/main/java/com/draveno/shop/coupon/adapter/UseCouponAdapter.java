/*
 * Lists coupons the user can pick one at a time, on top of a radio-style base adapter given the
 * starting checked position. Type 0 rows use a bottom layout and type 1 rows a coupon layout.
 */
package com.draveno.shop.coupon.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.radio.BaseMutiRadioAdapter;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.SelectCouponBean;
import com.draveno.shop.coupon.business.CouponAdapterHelper;

import java.util.List;

public class UseCouponAdapter extends BaseMutiRadioAdapter<SelectCouponBean> {

    public UseCouponAdapter(List<SelectCouponBean> list, int checkPosition) {
        super(list, checkPosition);
        addItemType(0, R.layout.item_select_coupon_bottom);
        addItemType(1, R.layout.item_recly_user_coupon_list);
    }


    @Override
    protected void convert(BaseReclyViewHolder helper, SelectCouponBean item) {
        super.convert(helper, item);
        // Type 0 rows keep only the base binding, while every other type also gets the coupon
        // fields.
        if (helper.getItemViewType() != 0) {
            CouponAdapterHelper.commonConvert(helper, item);
        }
    }

    @Override
    public int checkId() {
        return R.id.btn_use;
    }
}
