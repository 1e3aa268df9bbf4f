/*
 * Butter Knife binding for BannerViewProxy. The constructor finds R.id.banner in the source view
 * and assigns it to the proxy's mBanner, failing if the view is missing or is not a Banner. unbind
 * clears that field.
 */
package com.draveno.inside.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.inside.R;
import com.youth.banner.Banner;

public class BannerViewProxy_ViewBinding implements Unbinder {
  private BannerViewProxy target;

  public BannerViewProxy_ViewBinding(BannerViewProxy target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    BannerViewProxy target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
