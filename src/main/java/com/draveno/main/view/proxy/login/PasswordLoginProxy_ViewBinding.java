/*
 * Binds a PasswordLoginProxy to views found under a source view. It fills the proxy's phone,
 * password and forget-password fields, sends each text change in the two edit fields to the
 * proxy's watch methods, and sends debounced clicks on the forget button to forgetPwd. The
 * constructor lets the base binding run before it looks up these views. unbind undoes the work in
 * reverse: it nulls the proxy's fields and detaches each listener, then hands off to the base
 * unbind.
 */
package com.draveno.main.view.proxy.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class PasswordLoginProxy_ViewBinding extends BaseLoginProxy_ViewBinding {
  private PasswordLoginProxy target;

  private View view7f0901f0;

  private TextWatcher view7f0901f0TextWatcher;

  private View view7f090147;

  private TextWatcher view7f090147TextWatcher;

  private View view7f0900bf;

  public PasswordLoginProxy_ViewBinding(final PasswordLoginProxy target, View source) {
    // The base class binds its own views and listeners first, so this class's lookups run on a
    // proxy that is already partly bound.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if tv_phone is absent, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneTextChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    // The view and its watcher are kept so that unbind can remove this exact listener instance.
    view7f0901f0 = view;
    ((TextView) view).addTextChangedListener(view7f0901f0TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards to the proxy; the before and after callbacks are left empty.
        target.watchPhoneTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd' and method 'watchPwdTextChange'");
    target.mTvPwd = Utils.castView(view, R.id.tv_pwd, "field 'mTvPwd'", EditText.class);
    view7f090147 = view;
    ((TextView) view).addTextChangedListener(view7f090147TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.watchPwdTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'mBtnForgetPwd' and method 'forgetPwd'");
    target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'mBtnForgetPwd'", TextView.class);
    view7f0900bf = view;
    // The debouncing listener filters rapid repeat clicks before doClick reaches forgetPwd.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordLoginProxy target = this.target;
    // target is nulled on the first call, so a second unbind fails here rather than detaching
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvPwd = null;
    target.mBtnForgetPwd = null;

    ((TextView) view7f0901f0).removeTextChangedListener(view7f0901f0TextWatcher);
    view7f0901f0TextWatcher = null;
    view7f0901f0 = null;
    ((TextView) view7f090147).removeTextChangedListener(view7f090147TextWatcher);
    view7f090147TextWatcher = null;
    view7f090147 = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;

    // The base unbind runs last, after this subclass has released its own views.
    super.unbind();
  }
}
