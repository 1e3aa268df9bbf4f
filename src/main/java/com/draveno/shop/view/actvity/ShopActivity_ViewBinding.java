/*
 * Connects ShopActivity's annotated fields to views in its layout by id and wires four click
 * handlers, toAddress, judgeUseIntegral, openCoupon and pay, through Butter Knife's
 * DebouncingOnClickListener. The constructor fills every field on the target. unbind nulls those
 * fields and removes the listeners. The clickable views are also kept in this class's own fields
 * so unbind can reach them, including btn_commit, which has no field on the target.
 */
package com.draveno.shop.view.actvity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.shop.R;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private ShopActivity target;

  private View viewVpAddress;

  private View viewBtnIntegral;

  private View viewBtnCoupon;

  /**
   * Kept only here, because the activity binds btn_commit to a method and not to a field.
   */
  private View viewBtnCommit;

  public ShopActivity_ViewBinding(ShopActivity target) {
    // The activity form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws IllegalStateException with the quoted field description when a required
    // id is missing from the layout, so a layout change fails here at bind time.
    target.mVpNoAddr = Utils.findRequiredViewAsType(source, R.id.vp_no_addr, "field 'mVpNoAddr'", ViewGroup.class);
    target.mTvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'mTvNamePhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mVpHaveAddress = Utils.findRequiredViewAsType(source, R.id.vp_have_address, "field 'mVpHaveAddress'", RelativeLayout.class);
    // Views that take a click are looked up once, cast for their field, kept for unbind and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.vp_address, "field 'mVpAddress' and method 'toAddress'");
    target.mVpAddress = Utils.castView(view, R.id.vp_address, "field 'mVpAddress'", ViewGroup.class);
    viewVpAddress = view;
    // The debouncing listener ignores a repeated click that arrives before its reset is posted, so
    // one tap does not run toAddress twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddress();
      }
    });
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_integral, "field 'mBtnIntegral' and method 'judgeUseIntegral'");
    target.mBtnIntegral = Utils.castView(view, R.id.btn_integral, "field 'mBtnIntegral'", ViewGroup.class);
    viewBtnIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.judgeUseIntegral();
      }
    });
    target.mCheckImageIntegral = Utils.findRequiredViewAsType(source, R.id.check_image_integral, "field 'mCheckImageIntegral'", CheckImageView.class);
    target.mTvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'", TextView.class);
    target.mTvCounponResult = Utils.findRequiredViewAsType(source, R.id.tv_counpon_result, "field 'mTvCounponResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_coupon, "field 'mBtnCoupon' and method 'openCoupon'");
    target.mBtnCoupon = Utils.castView(view, R.id.btn_coupon, "field 'mBtnCoupon'", LinearLayout.class);
    viewBtnCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCoupon();
      }
    });
    // The description names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'pay'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops its references to the views.
    target.mVpNoAddr = null;
    target.mTvNamePhone = null;
    target.mTvAddress = null;
    target.mVpHaveAddress = null;
    target.mVpAddress = null;
    target.mImgIcon = null;
    target.mReclyView = null;
    target.mTvTotalPrice = null;
    target.mTvIntegral = null;
    target.mBtnIntegral = null;
    target.mCheckImageIntegral = null;
    target.mTvCouponTitle = null;
    target.mTvCounponResult = null;
    target.mBtnCoupon = null;

    // Listeners are removed so the views no longer call into the activity.
    viewVpAddress.setOnClickListener(null);
    viewVpAddress = null;
    viewBtnIntegral.setOnClickListener(null);
    viewBtnIntegral = null;
    viewBtnCoupon.setOnClickListener(null);
    viewBtnCoupon = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
