/*
 * Binds GroupWorkProjectViewProxy's views through Butter Knife. The constructor fills each
 * single-view field and the list of six countdown views, and unbind nulls them all. A second
 * unbind throws. No click listeners are attached.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class GroupWorkProjectViewProxy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private GroupWorkProjectViewProxy target;

  public GroupWorkProjectViewProxy_ViewBinding(GroupWorkProjectViewProxy target, View source) {
    this.target = target;

    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mTvCurrentPrice'", TextView.class);
    target.mVTag = Utils.findRequiredViewAsType(source, R.id.v_tag, "field 'mVTag'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'mTvStateTip'", TextView.class);
    // tv_time_2, 4 and 6 are looked up here and again for the list below, so both hold the same
    // view objects.
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTime2'", TextView.class);
    target.mTvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTime4'", TextView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    // The argument order fixes the list's indices, which remainTime uses to match each time string
    // to its view. findRequiredViewAsType throws on a missing view, so null filtering only matters
    // if a lookup returns null.
    target.mTvTimeViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTvTimeViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTvTimeViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'mTvTimeViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'mTvTimeViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_time_5, "field 'mTvTimeViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTimeViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    GroupWorkProjectViewProxy target = this.target;
    // Throws when the bindings were already cleared rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mTvCurrentPrice = null;
    target.mVTag = null;
    target.mTvPrice = null;
    target.mTvStateTip = null;
    target.mTvTime2 = null;
    target.mTvTime4 = null;
    target.mTvTime6 = null;
    target.mTvTimeViewList = null;
  }
}
