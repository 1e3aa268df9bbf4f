/*
 * Binds GroupWorkLaunchViewProxy's views through Butter Knife. The constructor looks up each view
 * by id, stores it in the proxy's fields and attaches debounced click listeners that call commit
 * and close. unbind reverses all of this, and a second unbind throws.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.shop.R;

public class GroupWorkLaunchViewProxy_ViewBinding implements Unbinder {
  private GroupWorkLaunchViewProxy target;

  /**
   * Kept only so that unbind can detach the click listener; the close button has no field of its
   * own in the proxy.
   */
  private View btnCommitView;

  private View btnCloseView;

  public GroupWorkLaunchViewProxy_ViewBinding(final GroupWorkLaunchViewProxy target, View source) {
    this.target = target;

    View view;
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", RoundedImageView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", RecyclerView.class);
    // One lookup serves both the mBtnCommit field and the commit click handler; the description
    // text is what the error message names if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    target.mTvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mTvProjectType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    GroupWorkLaunchViewProxy target = this.target;
    // A null target means unbind already ran, so calling it twice fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mTvPrice = null;
    target.mReclyView = null;
    target.mBtnCommit = null;
    target.mTvProjectType = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // proxy that has been let go.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
