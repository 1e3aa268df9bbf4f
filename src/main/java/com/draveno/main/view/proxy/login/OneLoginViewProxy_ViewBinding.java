/*
 * Binds OneLoginViewProxy's view fields and click handlers to views inside a source view, and
 * undoes this in unbind. Each lookup uses the findRequired helpers, so binding stops with an
 * exception if an id is missing from the layout. Clicks go through DebouncingOnClickListener,
 * which ignores a second click that comes straight after the first. The four clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package com.draveno.main.view.proxy.login;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.CheckImageView;
import com.draveno.main.R;

public class OneLoginViewProxy_ViewBinding implements Unbinder {
  private OneLoginViewProxy target;

  private View viewBtnLogin;

  private View viewBtnRegister;

  private View viewBtnBack;

  private View viewBtnOntherLogin;

  public OneLoginViewProxy_ViewBinding(final OneLoginViewProxy target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both as the mBtnLogin field and as the click target that calls
    // setBtnLogin.
    View view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'setBtnLogin'");
    target.mBtnLogin = view;
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnLogin(p0);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhone'", TextView.class);
    target.mBtnTip = Utils.findRequiredViewAsType(source, R.id.btn_tip, "field 'mBtnTip'", TextView.class);
    target.mImgCheckTip = Utils.findRequiredViewAsType(source, R.id.img_check_tip, "field 'mImgCheckTip'", CheckImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'toRegister'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onther_login, "method 'ontherLogin'");
    viewBtnOntherLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontherLogin();
      }
    });
  }

  @Override
  public void unbind() {
    OneLoginViewProxy target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnLogin = null;
    target.mTvPhone = null;
    target.mBtnTip = null;
    target.mImgCheckTip = null;

    // Removing the listeners stops clicks from reaching the proxy after its fields are nulled.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnOntherLogin.setOnClickListener(null);
    viewBtnOntherLogin = null;
  }
}
