/*
 * Binds claimable coupons in one fixed layout. CouponAdapterHelper fills the shared fields, then
 * the isreceive flag decides whether the row shows a received badge or a get button wired to the
 * adapter's click listener.
 */
package com.draveno.shop.coupon.adapter;

import android.view.View;
import android.widget.ImageView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ViewUtil;
import com.draveno.shop.R;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.business.CouponAdapterHelper;

import java.util.List;

public class GetCouponAdapter extends BaseRecyclerAdapter<CouponBean, BaseReclyViewHolder> {

    public GetCouponAdapter(List<CouponBean> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_get_coupon;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, CouponBean item) {
        CouponAdapterHelper.commonConvert(helper, item);
        int isreceive = item.getIsreceive();
        View btnGet = helper.getView(R.id.btn_get);
        ImageView imgCouponState = helper.getView(R.id.img_coupon_state);
        // Only 1 counts as received, and any other value shows the button. Each branch sets both
        // views because a reused holder may still show the other state. INVISIBLE keeps the hidden
        // view's space, so the row does not shift.
        if (isreceive == 1) {
            helper.setImageDrawable(R.drawable.icon_coupon_received, R.id.img_coupon_state);
            ViewUtil.setVisibility(imgCouponState, View.VISIBLE);
            ViewUtil.setVisibility(btnGet, View.INVISIBLE);
        } else {
            ViewUtil.setVisibility(imgCouponState, View.INVISIBLE);
            ViewUtil.setVisibility(btnGet, View.VISIBLE);
            helper.setOnChildClickListner(R.id.btn_get, mOnClickListener);
        }
    }
}
