/*
 * Looks up the tip image, tip text and recycler view of a ResultViewProxy2 in the source view and
 * stores them in its fields, and unbind nulls them again. mTvNumTip is not set here.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class ResultViewProxy2_ViewBinding implements Unbinder {
  private ResultViewProxy2 target;

  public ResultViewProxy2_ViewBinding(ResultViewProxy2 target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.mImgGroupTip = Utils.findRequiredViewAsType(source, R.id.img_group_tip, "field 'mImgGroupTip'", ImageView.class);
    target.mTvGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_group_tip, "field 'mTvGroupTip'", TextView.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResultViewProxy2 target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGroupTip = null;
    target.mTvGroupTip = null;
    target.mReclyView = null;
  }
}
