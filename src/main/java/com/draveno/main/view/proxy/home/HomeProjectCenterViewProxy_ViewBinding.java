/*
 * Looks up the four views a HomeProjectCenterViewProxy needs in an inflated layout and stores them
 * in its fields, then clears those fields on unbind. The constructor runs against a layout that
 * already exists, and unbind may run only once.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.main.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the search container, the status tabs and their pager, and the content container of HomeProjectCenterViewProxy.
 */
public class HomeProjectCenterViewProxy_ViewBinding implements Unbinder {
  private HomeProjectCenterViewProxy target;

  public HomeProjectCenterViewProxy_ViewBinding(final HomeProjectCenterViewProxy target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent or the view has another
    // type, so a layout change shows up here at bind time.
    target.vpSeachContainer = Utils.findRequiredViewAsType(source, R.id.vp_seach_container, "field 'vpSeachContainer'", FrameLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mVpContentContainer = Utils.findRequiredViewAsType(source, R.id.vp_content_container, "field 'mVpContentContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeProjectCenterViewProxy target = this.target;
    // A second unbind fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSeachContainer = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mVpContentContainer = null;
  }
}
