/*
 * Fills five view fields of LoginActivity from a root view and attaches a click listener to the
 * register button that calls toRegister. unbind nulls the fields and detaches that listener. The
 * register view is both a field and a click source, and it is kept separately so unbind can reach
 * its listener.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.MyViewPager;
import com.draveno.main.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the login pages, their indicator, the login types and the register button of LoginActivity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View view_btn_register;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without a root, the search starts at the window's decor view, so the content must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", MyViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'toRegister'");
    view_btn_register = view;
    // DebouncingOnClickListener drops clicks that arrive right after one has been handled, so a
    // quick double tap calls toRegister once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRegister = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mRootView = null;

    // Detaching the listener releases the anonymous class, which holds the activity.
    view_btn_register.setOnClickListener(null);
    view_btn_register = null;
  }
}
