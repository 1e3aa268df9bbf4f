/*
 * Connects OrderDetailActivity to its layout. The constructor looks up each view by id and stores
 * it in the matching field, then attaches click listeners so the cancel button calls
 * openCancleDialog and the pay button calls pay. unbind reverses this by nulling the fields and
 * removing both listeners, and a second call throws.
 */
package com.draveno.shop.view.actvity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept so that unbind can detach the cancel button's listener.
   */
  private View viewCancelOrder;
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, at binding time.
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mTvOrderState2 = Utils.findRequiredViewAsType(source, R.id.tv_order_state2, "field 'mTvOrderState2'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PoolLinearListView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOrderMessage = Utils.findRequiredViewAsType(source, R.id.tv_order_message, "field 'mTvOrderMessage'", TextView.class);
    View view;
    // The cancel button serves both as a field and as a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder' and method 'openCancleDialog'");
    target.mBtnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", TextView.class);
    viewCancelOrder = view;
    // The debouncing listener drops a second tap that comes right after the first, so a double tap
    // opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCancleDialog();
      }
    });
    target.mVpTools = Utils.findRequiredViewAsType(source, R.id.vp_tools, "field 'mVpTools'", ViewGroup.class);
    target.mVpDiscount = Utils.findRequiredViewAsType(source, R.id.vp_discount, "field 'mVpDiscount'", ViewGroup.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvPayTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'mTvPayTip'", TextView.class);
    // The pay button has no field and is used only for its click.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Nulling target right after this check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderState = null;
    target.mTvOrderState2 = null;
    target.mListView = null;
    target.mTvPrice = null;
    target.mTvOrderMessage = null;
    target.mBtnCancelOrder = null;
    target.mVpTools = null;
    target.mVpDiscount = null;
    target.mTvDiscount = null;
    target.mTvPayTip = null;

    // Removing the listeners keeps the views from holding a reference to the activity after
    // unbinding.
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
  /**
   * Set in the constructor and used by unbind to detach the pay listener.
   */
  private View viewPay;
}
