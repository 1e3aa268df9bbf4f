package com.draveno.shop.view.proxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

/**
 * Connects BuyTypeInsBottomViewProxy's annotated fields to views in its layout and forwards three
 * button clicks to its handler methods; unbind reverses this. Each lookup is required, so a
 * missing or wrongly typed view fails at construction, with the field name in the message. Clicks
 * pass through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
public class BuyTypeInsBottomViewProxy_ViewBinding implements Unbinder {
  private BuyTypeInsBottomViewProxy target;

  public BuyTypeInsBottomViewProxy_ViewBinding(final BuyTypeInsBottomViewProxy target, View source) {
    this.target = target;

    target.mImgShopCart = Utils.findRequiredViewAsType(source, R.id.img_shop_cart, "field 'mImgShopCart'", ImageView.class);
    target.mTvShopCart = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart, "field 'mTvShopCart'", TextView.class);
    View view;
    // The three clickable views are also kept in fields so unbind can remove their listeners after
    // the target's references are cleared.
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "field 'mBtnShopCart' and method 'toShopCart'");
    target.mBtnShopCart = Utils.castView(view, R.id.btn_shop_cart, "field 'mBtnShopCart'", ConstraintLayout.class);
    viewShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_shop, "field 'mBtnAddShop' and method 'clickShopCart'");
    target.mBtnAddShop = Utils.castView(view, R.id.btn_add_shop, "field 'mBtnAddShop'", TextView.class);
    viewAddShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the add-to-cart click passes the clicked view on, because it is used as the
        // animation's start point.
        target.clickShopCart(p0);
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
    target.mTvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'mTvRedPoint'", TextView.class);
    target.mTvSeckillTip = Utils.findRequiredViewAsType(source, R.id.tv_seckill_tip, "field 'mTvSeckillTip'", TextView.class);
  }

  private View viewShopCart;

  private View viewAddShop;

  private View viewBuy;

  @Override
  public void unbind() {
    // target is set to null before anything else, so a second unbind throws instead of clearing
    // again. Nulling the fields and listeners stops the proxy and the views from holding each
    // other.
    BuyTypeInsBottomViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShopCart = null;
    target.mTvShopCart = null;
    target.mBtnShopCart = null;
    target.mBtnAddShop = null;
    target.mBtnBuy = null;
    target.mTvRedPoint = null;
    target.mTvSeckillTip = null;

    viewShopCart.setOnClickListener(null);
    viewShopCart = null;
    viewAddShop.setOnClickListener(null);
    viewAddShop = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
