/*
 * Wires a HomePageViewProxy to its inflated layout. The constructor finds the refresh view, search
 * button, interest text and red-point text and stores them in the target's fields. It also
 * attaches debounced click handlers that call toSearch, toStudyStage and toShopCart. unbind must
 * come after the constructor, exactly once; it nulls those fields and removes the three listeners.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;

public class HomePageViewProxy_ViewBinding implements Unbinder {
  private HomePageViewProxy target;

  /**
   * These three views are kept only so unbind can remove their click listeners; the shop-cart view
   * has no matching field on the target.
   */
  private View btnSearchView;

  private View tvInterestView;

  private View btnShopCartView;

  public HomePageViewProxy_ViewBinding(final HomePageViewProxy target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is missing from source,
    // so a layout without any of these views fails at construction.
    target.mRxRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRxRefreshView'", RxRefreshView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'toSearch'");
    target.mBtnSearch = view;
    btnSearchView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap leads to one toSearch call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interest, "field 'mTvInterest' and method 'toStudyStage'");
    target.mTvInterest = Utils.castView(view, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    tvInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStudyStage();
      }
    });
    target.mTvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'mTvRedPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "method 'toShopCart'");
    btnShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopCart();
      }
    });
  }

  @Override
  public void unbind() {
    HomePageViewProxy target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRxRefreshView = null;
    target.mBtnSearch = null;
    target.mTvInterest = null;
    target.mTvRedPoint = null;

    // Removing the listeners stops these views from holding the anonymous handlers, which
    // reference the target.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    tvInterestView.setOnClickListener(null);
    tvInterestView = null;
    btnShopCartView.setOnClickListener(null);
    btnShopCartView = null;
  }
}
