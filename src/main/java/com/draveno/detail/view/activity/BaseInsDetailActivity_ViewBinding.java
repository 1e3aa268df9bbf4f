/*
 * Binds the views of a BaseInsDetailActivity layout to its fields and wires the fission and share
 * buttons to openFission and openShare. The one-argument constructor searches the window's decor
 * view. The two-argument constructor does the lookups and keeps the clicked views so unbind can
 * later detach their listeners and null every bound field.
 */
package com.draveno.detail.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.detail.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseInsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the bindings as already released.
     */
    private BaseInsDetailActivity target;

    public BaseInsDetailActivity_ViewBinding(BaseInsDetailActivity target) {
        // Uses the window's decor view as root, so every view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public BaseInsDetailActivity_ViewBinding(BaseInsDetailActivity target, View view) {
        this.target = target;
        // Each required lookup fails when the id is missing from the layout or the view isn't of
        // the requested type.
        target.mVpTopContainer = Utils.findRequiredViewAsType(view, R.id.vp_top_container, "field 'mVpTopContainer'", ViewGroup.class);
        target.mIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mVpBottom = Utils.findRequiredViewAsType(view, R.id.vp_bottom, "field 'mVpBottom'", ViewGroup.class);
        target.mTvGetCode = Utils.findRequiredView(view, R.id.tv_get_code, "field 'mTvGetCode'");
        // This view is both a field and a click target. It is kept in viewd15 so unbind can remove
        // its listener.
        View view1 = Utils.findRequiredView(view, R.id.btn_share_fission, "field 'mBtnShareFission' and method 'openFission'");
        target.mBtnShareFission = view1;
        viewd15 = view1;
        // The debouncing listener filters rapid repeated taps, so openFission isn't started twice
        // by one double tap.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFission();
            }
        });
        target.mVpPromotionContainer = Utils.findRequiredViewAsType(view, R.id.vp_promotion_container, "field 'mVpPromotionContainer'", ViewGroup.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvProjectIntroduce = Utils.findRequiredViewAsType(view, R.id.tv_project_introduce, "field 'mTvProjectIntroduce'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvCenterTag = Utils.findRequiredViewAsType(view, R.id.tv_center_tag, "field 'mTvCenterTag'", TextView.class);
        target.mTvTeachingMaterial = Utils.findRequiredViewAsType(view, R.id.tv_teaching_material, "field 'mTvTeachingMaterial'", TextView.class);
        target.mTvStudyCount = Utils.findRequiredViewAsType(view, R.id.tv_study_count, "field 'mTvStudyCount'", TextView.class);
        target.mVipContainer = Utils.findRequiredViewAsType(view, R.id.vip_container, "field 'mVipContainer'", FrameLayout.class);
        target.mGroupWorkUserContainer = Utils.findRequiredViewAsType(view, R.id.group_user_container, "field 'mGroupWorkUserContainer'", ViewGroup.class);
        target.mCouponContainer = Utils.findRequiredViewAsType(view, R.id.coupon_container, "field 'mCouponContainer'", ViewGroup.class);
        target.mVpLectuerContainer = Utils.findRequiredViewAsType(view, R.id.vp_lectuer, "field 'mVpLectuerContainer'", ViewGroup.class);
        // The share button is bound only for its click, not to a field. It is kept in viewd14 for
        // unbinding.
        View view2 = Utils.findRequiredView(view, R.id.btn_share, "method 'openShare'");
        viewd14 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openShare();
            }
        });
    }

    @Override
    public void unbind() {
        BaseInsDetailActivity target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mVpTopContainer = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.mVpBottom = null;
        target.mTvGetCode = null;
        target.mBtnShareFission = null;
        target.mVpPromotionContainer = null;
        target.mTvTitle = null;
        target.mTvProjectIntroduce = null;
        target.mTvPrice = null;
        target.mTvCenterTag = null;
        target.mTvTeachingMaterial = null;
        target.mTvStudyCount = null;
        target.mVipContainer = null;
        target.mGroupWorkUserContainer = null;
        target.mCouponContainer = null;
        target.mVpLectuerContainer = null;

        // The listeners are removed so these views stop calling back into the activity after
        // unbinding.
        viewd15.setOnClickListener(null);
        viewd15 = null;
        viewd14.setOnClickListener(null);
        viewd14 = null;
    }

    /**
     * Kept only so unbind can reach the two views that have click listeners.
     */
    private View viewd15;
    private View viewd14;
}
