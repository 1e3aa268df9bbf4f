/*
 * Fills the content container and the list of HomeMessageViewProxy from a given root view and
 * nulls both in unbind; it sets no listeners.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.main.R;

/**
 * Binds the content container and the message rows' list of HomeMessageViewProxy.
 */
public class HomeMessageViewProxy_ViewBinding implements Unbinder {
  private HomeMessageViewProxy target;

  /**
   * Only the root-view form exists, so the caller must pass the view that holds both ids.
   */
  public HomeMessageViewProxy_ViewBinding(HomeMessageViewProxy target, View source) {
    this.target = target;

    target.mVpContentContainer = Utils.findRequiredViewAsType(source, R.id.vp_content_container, "field 'mVpContentContainer'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeMessageViewProxy target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContentContainer = null;
    target.mRecyclerView = null;
  }
}
