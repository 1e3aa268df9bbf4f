/*
 * Binds a VerifiCodeLoginProxy to its phone field, code field and get-code button, which are found
 * under a source view. The base binding runs first. Edits in either field reach the proxy through
 * watchPhoneTextChange or watchCodeTextChange, and debounced taps on the button call commit. Each
 * bound view is stored with its listener, so unbind can null the proxy's fields, remove exactly
 * those listeners, and then defer to the base unbind.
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

public class VerifiCodeLoginProxy_ViewBinding extends BaseLoginProxy_ViewBinding {
  private VerifiCodeLoginProxy target;

  private View view7f0901f0;

  private TextWatcher view7f0901f0TextWatcher;

  private View view7f09023a;

  private TextWatcher view7f09023aTextWatcher;

  private View view7f09006a;

  public VerifiCodeLoginProxy_ViewBinding(final VerifiCodeLoginProxy target, View source) {
    // The base class's views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneTextChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    view7f0901f0 = view;
    ((TextView) view).addTextChangedListener(view7f0901f0TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.watchPhoneTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // The lookup throws if tv_code is missing, and castView throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'watchCodeTextChange'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", EditText.class);
    view7f09023a = view;
    ((TextView) view).addTextChangedListener(view7f09023aTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke in the code field is forwarded with its start, before and count positions
        // unchanged.
        target.watchCodeTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // The button bound here as mBtnGetCode calls commit on click.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'commit'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", TextView.class);
    view7f09006a = view;
    // Clicks go through a debouncing listener, so rapid repeated taps are filtered before commit
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    VerifiCodeLoginProxy target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvCode = null;
    target.mBtnGetCode = null;

    ((TextView) view7f0901f0).removeTextChangedListener(view7f0901f0TextWatcher);
    view7f0901f0TextWatcher = null;
    view7f0901f0 = null;
    ((TextView) view7f09023a).removeTextChangedListener(view7f09023aTextWatcher);
    view7f09023aTextWatcher = null;
    view7f09023a = null;
    // Setting the click listener to null is enough here, because no listener object was stored for
    // the button.
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;

    // The base unbind runs after the subclass has detached its own views.
    super.unbind();
  }
}
