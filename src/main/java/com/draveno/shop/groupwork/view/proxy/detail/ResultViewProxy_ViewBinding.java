/*
 * Binds the tip image and tip text of a ResultViewProxy from the source view, and unbind clears
 * both fields. A second unbind throws an IllegalStateException.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class ResultViewProxy_ViewBinding implements Unbinder {
  private ResultViewProxy target;

  public ResultViewProxy_ViewBinding(ResultViewProxy target, View source) {
    this.target = target;

    // The description strings name the field in the exception thrown when an id is missing or the
    // view has another type.
    target.mImgGroupTip = Utils.findRequiredViewAsType(source, R.id.img_group_tip, "field 'mImgGroupTip'", ImageView.class);
    target.mTvGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_group_tip, "field 'mTvGroupTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any repeat call hits the check above.
    this.target = null;

    target.mImgGroupTip = null;
    target.mTvGroupTip = null;
  }
}
