/*
 * Binds the views of a group-work shop bottom bar into a GroupWorkShopBottomViewProxy and wires
 * four clickable views to its handler methods. The constructor looks up each view by id in the
 * source view, casts it and stores it in the target's fields. The four clickable views are also
 * kept here so unbind can detach their listeners. unbind may run only once, because a second call
 * throws, and it leaves every bound field of the target null.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class GroupWorkShopBottomViewProxy_ViewBinding implements Unbinder {
  private GroupWorkShopBottomViewProxy target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after that field is
   * nulled. The three fields below work the same way.
   */
  private View viewShopCart;

  private View viewBuy;

  private View viewGroupWork;

  private View viewLookDetail;

  public GroupWorkShopBottomViewProxy_ViewBinding(final GroupWorkShopBottomViewProxy target,
      View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing from
    // source or the view has another type, so a layout change fails at bind time.
    target.mImgShopCart = Utils.findRequiredViewAsType(source, R.id.img_shop_cart, "field 'mImgShopCart'", ImageView.class);
    target.mTvShopCart = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart, "field 'mTvShopCart'", TextView.class);
    target.mTvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'mTvRedPoint'", TextView.class);
    View view;
    // Looked up once as a plain View so the same instance is both cast into the target field and
    // given the click listener. The description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "field 'mBtnShopCart' and method 'toShopCart'");
    target.mBtnShopCart = Utils.castView(view, R.id.btn_shop_cart, "field 'mBtnShopCart'", ConstraintLayout.class);
    viewShopCart = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset runs, so a quick
    // double tap calls toShopCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'clickBuyNow'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBuyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_work, "field 'mBtnGroupWork' and method 'launchGroupWork'");
    target.mBtnGroupWork = Utils.castView(view, R.id.btn_group_work, "field 'mBtnGroupWork'", TextView.class);
    viewGroupWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchGroupWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look_detail, "field 'mBtnLookDetail' and method 'lookDetail'");
    target.mBtnLookDetail = Utils.castView(view, R.id.btn_look_detail, "field 'mBtnLookDetail'", TextView.class);
    viewLookDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookDetail();
      }
    });
  }

  @Override
  public void unbind() {
    GroupWorkShopBottomViewProxy target = this.target;
    // Repeated unbind is rejected because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.mImgShopCart = null;
    target.mTvShopCart = null;
    target.mTvRedPoint = null;
    target.mBtnShopCart = null;
    target.mBtnBuy = null;
    target.mBtnGroupWork = null;
    target.mBtnLookDetail = null;

    // Detaching the listeners drops the anonymous classes' reference to the released target.
    viewShopCart.setOnClickListener(null);
    viewShopCart = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewGroupWork.setOnClickListener(null);
    viewGroupWork = null;
    viewLookDetail.setOnClickListener(null);
    viewLookDetail = null;
  }
}
