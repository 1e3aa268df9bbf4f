/*
 * Fills the tab group, the view pager and the red-point text view of MainActivity from a root view
 * and clears them in unbind; it sets no listeners.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.common.custom.TabButtonGroup;
import com.draveno.main.R;

/**
 * Binds the tab buttons, the pager and the red point of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, lookups start at the window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time, and the message names the field.
    target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.mTabGroup, "field 'mTabGroup'", TabButtonGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvRedPoint = Utils.findRequiredViewAsType(source, R.id.mTvRedPoint, "field 'mTvRedPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabGroup = null;
    target.mViewPager = null;
    target.mTvRedPoint = null;
  }
}
