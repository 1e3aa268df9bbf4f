/*
 * Binds the refresh view from a FamousTeacherActivity's layout into its mRefreshView field; unbind
 * clears that field once and throws if called again.
 */
package com.draveno.main.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;

public class FamousTeacherActivity_ViewBinding implements Unbinder {
  private FamousTeacherActivity target;

  public FamousTeacherActivity_ViewBinding(FamousTeacherActivity target) {
    // Looks up views in the window's decor view, so the content view must be set before this
    // binding is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public FamousTeacherActivity_ViewBinding(FamousTeacherActivity target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RxRefreshView.class);
  }

  @Override
  public void unbind() {
    FamousTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
  }
}
