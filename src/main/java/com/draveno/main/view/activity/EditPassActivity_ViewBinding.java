/*
 * Connects EditPassActivity's layout views to its fields and forwards their events to the
 * activity's handler methods. The constructor looks up each view, casts it, stores it on the
 * target, and attaches a text watcher or debounced click listener. It keeps each view and listener
 * in its own fields so unbind can detach exactly those instances and null the target's fields
 * afterwards. unbind may run once; a second call throws.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class EditPassActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings are already gone.
   */
  private EditPassActivity target;

  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View codeView;
  private TextWatcher codeTextWatcher;
  private View pwdView;
  private TextWatcher pwdTextWatcher;
  private View commitView;

  public EditPassActivity_ViewBinding(EditPassActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditPassActivity_ViewBinding(final EditPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no tv_phone, so a layout
    // change fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneTextChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    phoneView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are deliberately
    // empty.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
          int arg3) {
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'watchCodeTextChange'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", EditText.class);
    codeView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchCodeTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
          int arg3) {
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    // Bound without any listener because the activity installs its own click handler on this
    // button in init.
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwd' and method 'watchPwdTextChange'");
    target.mTvPwd = Utils.castView(view, R.id.tv_pwd, "field 'mTvPwd'", EditText.class);
    pwdView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPwdTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
          int arg3) {
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    commitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
    // password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPassActivity target = this.target;
    // Guards against a double unbind, since the view fields below are already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views that are about to be released.
    target.mTvPhone = null;
    target.mTvCode = null;
    target.mBtnGetCode = null;
    target.mTvPwd = null;
    target.mBtnCommit = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
