/*
 * Binds a SeckillViewProxy's image, price, stock, tag, tip and time views from a source view, and
 * nulls them all on unbind. Every lookup goes through Utils.findRequiredViewAsType, which throws
 * if an id is missing or has the wrong type, so the layout must contain all of these views. The
 * six time TextViews are also collected into mTvTimeViewList in id order, and the proxy's
 * remainTime writes the countdown through that list. An unbind clears the stored target, and a
 * second unbind throws.
 */
package com.draveno.shop.seckill.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class SeckillViewProxy_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private SeckillViewProxy target;

  public SeckillViewProxy_ViewBinding(SeckillViewProxy target, View source) {
    this.target = target;

    // The background view receives a status-dependent drawable from the proxy.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mTvCurrentPrice'", TextView.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.v_tag, "field 'mVTag'", TextView.class);
    // The proxy draws the original price in this view with a strike-through.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'mTvStateTip'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTime4'", TextView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    // Index 0 is tv_time_1; entries 1, 3 and 5 are the same objects as mTvTime2, mTvTime4 and
    // mTvTime6.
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
    SeckillViewProxy target = this.target;
    // Throws when the target was already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field, the list included, releases the views while the proxy may still
    // be alive.
    target.mImgBg = null;
    target.mTvCurrentPrice = null;
    target.mTvStock = null;
    target.mVTag = null;
    target.mTvPrice = null;
    target.mTvStateTip = null;
    target.mTvTime2 = null;
    target.mTvTime4 = null;
    target.mTvTime6 = null;
    target.mTvTimeViewList = null;
  }
}
