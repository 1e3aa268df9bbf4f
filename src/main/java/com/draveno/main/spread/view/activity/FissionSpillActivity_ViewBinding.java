/*
 * Binds FissionSpillActivity's text, image and reward-button fields by id and wires the reward,
 * share and save buttons to openRewardDialog, openShare and save through debouncing click
 * listeners. The button views are kept so unbind can later clear their listeners along with the
 * target's fields.
 */
package com.draveno.main.spread.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class FissionSpillActivity_ViewBinding implements Unbinder {
  private FissionSpillActivity target;

  private View btnRewardView;

  private View btnShareView;

  private View btnSaveView;

  public FissionSpillActivity_ViewBinding(FissionSpillActivity target) {
    // Given only the activity, every lookup starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FissionSpillActivity_ViewBinding(final FissionSpillActivity target, View source) {
    this.target = target;

    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    View view;
    // btn_reward is both a field and a click target, so one required lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_reward, "field 'mBtnReward' and method 'openRewardDialog'");
    target.mBtnReward = Utils.castView(view, R.id.btn_reward, "field 'mBtnReward'", LinearLayout.class);
    btnRewardView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRewardDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'openShare'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    FissionSpillActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReward = null;
    target.mImgThumb = null;
    target.mBtnReward = null;

    // Listeners are removed so these views no longer call back into the activity.
    btnRewardView.setOnClickListener(null);
    btnRewardView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
