/*
 * Binds and clears the views of a BaseInsViewProxy. The constructor looks up the container and
 * title views in source and assigns them to the target's fields, and it fails if either view is
 * absent or of the wrong type.
 */
package com.draveno.detail.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.detail.R;

public class BaseInsViewProxy_ViewBinding implements Unbinder {
  private BaseInsViewProxy target;

  public BaseInsViewProxy_ViewBinding(BaseInsViewProxy target, View source) {
    this.target = target;

    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewGroup.class);
    target.mTvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'mTvFirstTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseInsViewProxy target = this.target;
    // unbind works only once, because the first call nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContainer = null;
    target.mTvFirstTitle = null;
  }
}
