/*
 * Computes an order's price after applying one coupon and clamps the result at 0.
 */
package com.draveno.shop.coupon.business;

import com.draveno.common.utils.StringUtil;
import com.draveno.inside.busniess.InsideConstants;
import com.draveno.shop.coupon.bean.CouponBean;

public class CouponHelper {

    /**
     * 测量优惠券使用后的价格
     */
    public static double measureCoupon(double totalPrice, CouponBean couponBean) {
        double result;
        if (couponBean.getType() == InsideConstants.TYPE_COUPON_DISCOUNT) {//折扣优惠券
            // A discount limit is read in tenths, so "8" on 100 gives about 80. A face-value
            // coupon subtracts instead: 100 minus "20" is 80, and 100 minus "120" clamps to 0.
            result = StringUtil.toDouble(couponBean.getLimit()) * 0.1f * totalPrice;
        } else {//面值优惠券
            result = totalPrice - StringUtil.toDouble(couponBean.getLimit());
        }
        if (result < 0) {
            result = 0;
        }
        return result;
    }
}
