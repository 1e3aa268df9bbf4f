/*
 * Binds a SeckillShopCartViewProxy's tip view and time views from a source view, and clears those
 * fields on unbind. Each id is resolved with Utils.findRequiredViewAsType, which throws when a
 * view is missing or has the wrong type. The six time TextViews are also collected in id order
 * into mTvTimeViewList. The proxy's countdown writes into that list, so its order matters.
 */
package com.draveno.shop.seckill.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class SeckillShopCartViewProxy_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a later unbind sees the null and throws.
   */
  private SeckillShopCartViewProxy target;

  public SeckillShopCartViewProxy_ViewBinding(SeckillShopCartViewProxy target, View source) {
    this.target = target;

    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTime4'", TextView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    target.mTvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'mTvStateTip'", TextView.class);
    // tv_time_2, 4 and 6 appear both here and in their own fields, so the list and those fields
    // point to the same views.
    target.mTvTimeViewList = Utils.listFilteringNull(
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_3, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_5, "field 'mTvTimeViewList'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTimeViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    SeckillShopCartViewProxy target = this.target;
    // Prevents a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views while the proxy itself may still be referenced.
    target.mTvTime2 = null;
    target.mTvTime4 = null;
    target.mTvTime6 = null;
    target.mTvStateTip = null;
    target.mTvTimeViewList = null;
  }
}
