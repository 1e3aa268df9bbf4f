/*
 * Connects a ProjectVipViewViewProxy to its layout. The constructor finds each view by id in
 * source, casts it to the declared type and stores it in the target's fields. It also attaches a
 * debounced click listener on btn_open_member that passes the clicked view to openMember. unbind
 * nulls those fields and removes the listener, and it throws IllegalStateException if called
 * twice.
 */
package com.draveno.main.members.view.proxy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class ProjectVipViewViewProxy_ViewBinding implements Unbinder {
  private ProjectVipViewViewProxy target;

  /**
   * Holds the open-member button so that unbind can clear its listener.
   */
  private View view2452;

  public ProjectVipViewViewProxy_ViewBinding(final ProjectVipViewViewProxy target, View source) {
    this.target = target;

    View view;
    target.mTvVipTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'mTvVipTip'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_member, "field 'mBtnOpenMember' and method 'openMember'");
    target.mBtnOpenMember = Utils.castView(view, R.id.btn_open_member, "field 'mBtnOpenMember'", Button.class);
    view2452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button and is forwarded as openMember's view argument.
        target.openMember(p0);
      }
    });
    target.mTvVipShow = Utils.findRequiredViewAsType(source, R.id.tv_vip_show, "field 'mTvVipShow'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectVipViewViewProxy target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVipTip = null;
    target.mTvPrice = null;
    target.mBtnOpenMember = null;
    target.mTvVipShow = null;

    view2452.setOnClickListener(null);
    view2452 = null;
  }
}
