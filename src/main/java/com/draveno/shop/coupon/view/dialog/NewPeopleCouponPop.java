/*
 * Shows a centered popup that lists coupons for a new user, with one button that opens
 * MyCouponActivity and another that closes it. Call setData before init runs, because init hands
 * the adapter whatever list mData holds at that moment, and a later setData only replaces the
 * field.
 */
package com.draveno.shop.coupon.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.inside.pop.BaseCenterPopView;
import com.draveno.shop.R;
import com.draveno.shop.coupon.adapter.NewCouponAdapter;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.view.acitivty.MyCouponActivity;

import java.util.List;

/**
 * 新人有优惠券弹窗
 */
public class NewPeopleCouponPop extends BaseCenterPopView implements View.OnClickListener {
    private List<CouponBean> mData;
    private RecyclerView mReclyView;
    private NewCouponAdapter mCouponAdapter;
    public NewPeopleCouponPop(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mReclyView = findViewById(R.id.reclyView);
        // The adapter is built with the current mData reference, which is null if setData has not
        // been called yet.
        mCouponAdapter = new NewCouponAdapter(mData);
        RxRefreshView.ReclyViewSetting
                .createLinearSetting(getContext())
                .settingRecyclerView(mReclyView);
        // The layout setting is applied before the adapter is attached, so the list is laid out
        // linearly from its first bind.
        mReclyView.setAdapter(mCouponAdapter);
        findViewById(R.id.btn_look_coupon).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon_new_people;
    }

    public void setData(List<CouponBean> data) {
        mData = data;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_look_coupon) {
            lookCoupon();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }

    /**
     * The activity is started from the popup's own context, and the popup is dismissed right after
     * so it does not stay over the new screen.
     */
    private void lookCoupon() {
        Context context = getContext();
        context.startActivity(new Intent(context, MyCouponActivity.class));
        dismiss();
    }
}
