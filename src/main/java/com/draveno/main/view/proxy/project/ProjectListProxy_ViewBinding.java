/*
 * Binds ProjectListProxy's refresh view from the source layout and clears it on unbind.
 * findRequiredViewAsType fails when refreshView is missing or is not an RxRefreshView.
 */
package com.draveno.main.view.proxy.project;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.R;

public class ProjectListProxy_ViewBinding implements Unbinder {
  private ProjectListProxy target;

  public ProjectListProxy_ViewBinding(ProjectListProxy target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RxRefreshView.class);
  }

  @Override
  public void unbind() {
    ProjectListProxy target = this.target;
    // Clearing target on the first call makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
  }
}
