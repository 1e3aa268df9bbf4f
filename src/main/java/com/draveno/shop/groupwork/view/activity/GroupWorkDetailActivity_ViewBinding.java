/*
 * Binds the layout's views to GroupWorkDetailActivity's @BindView fields and routes btn_commit
 * clicks to commit. The single-argument constructor uses the window's decor view as the lookup
 * root. unbind clears every bound field and the click listener, and can run only once.
 */
package com.draveno.shop.groupwork.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.custom.ShadowContainer;
import com.draveno.shop.R;

public class GroupWorkDetailActivity_ViewBinding implements Unbinder {
  private GroupWorkDetailActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View btnCommitView;

  public GroupWorkDetailActivity_ViewBinding(GroupWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupWorkDetailActivity_ViewBinding(final GroupWorkDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or of the wrong type, using the field
    // description in its message.
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", RoundedImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvPriceTag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'mTvPriceTag'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ShadowContainer.class);
    target.mTvGroupWorkTip = Utils.findRequiredViewAsType(source, R.id.tv_group_work_tip, "field 'mTvGroupWorkTip'", TextView.class);
    target.mTvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mTvProjectType'", TextView.class);
    View view;
    // The button is found once as a View and then cast, so one lookup serves both the field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener collapses rapid repeated taps into a single commit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GroupWorkDetailActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvOriginalPrice = null;
    target.mTvPriceTag = null;
    target.mContainer = null;
    target.mTvGroupWorkTip = null;
    target.mTvProjectType = null;
    target.mBtnCommit = null;
    target.mTvTip = null;
    target.mVpContent = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
