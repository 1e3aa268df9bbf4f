/*
 * Butter Knife binding for NotLoginViewProxy. It finds btn_login in the source view and wires a
 * click listener on it that calls target.login(). unbind detaches that listener and clears its
 * references.
 */
package com.draveno.inside.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.inside.R;

public class NotLoginViewProxy_ViewBinding implements Unbinder {
  private NotLoginViewProxy target;

  private View loginView;

  public NotLoginViewProxy_ViewBinding(final NotLoginViewProxy target, View source) {
    this.target = target;

    loginView = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one burst of taps starts login
    // once.
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener stops the button from keeping a reference to the proxy after
    // unbinding.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
