/*
 * Wires a BaseLoginProxy to its layout. Three views go into its fields, and a tap on the login
 * button calls its login method. unbind undoes both, and the binding can't be reused after it.
 */
package com.draveno.main.view.proxy.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.main.R;

/**
 * Binds the login button, the agreement check and its text of a BaseLoginProxy.
 */
public class BaseLoginProxy_ViewBinding implements Unbinder {
  private BaseLoginProxy target;

  private View view_btn_login;

  public BaseLoginProxy_ViewBinding(final BaseLoginProxy target, View source) {
    this.target = target;

    View view;
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mImgCheckTip = Utils.findRequiredViewAsType(source, R.id.img_check_tip, "field 'mImgCheckTip'", CheckImageView.class);
    target.mBtnTip = Utils.findRequiredViewAsType(source, R.id.btn_tip, "field 'mBtnTip'", TextView.class);
    // The login button is looked up a second time for its click handler. The view is kept in
    // view_btn_login so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view_btn_login = view;
    // The debouncing listener drops a tap that follows another too closely, so a quick double tap
    // calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    BaseLoginProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mImgCheckTip = null;
    target.mBtnTip = null;

    // Removing the listener stops the button from still reaching the proxy after unbind.
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
  }
}
