/*
 * Wires a UserAgreementDialog2 to its inflated view tree. The constructor fills the dialog's
 * checkbox and URL text fields and sends clicks on both the agree and disagree views to the one
 * onViewClicked handler, which tells them apart by the view it receives. unbind may run only once:
 * it clears those fields and removes both click listeners.
 */
package com.draveno.main.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class UserAgreementDialog2_ViewBinding implements Unbinder {
  private UserAgreementDialog2 target;

  private View view7f0b02a5;

  private View view7f0b02a6;

  public UserAgreementDialog2_ViewBinding(final UserAgreementDialog2 target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this throw, and the quoted description
    // appears in the error message.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mUrlTV = Utils.findRequiredViewAsType(source, R.id.urlTV, "field 'mUrlTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    view7f0b02a5 = view;
    // The debouncing listener drops a repeat click that comes in quick succession, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disagree, "method 'onViewClicked'");
    view7f0b02a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAgreementDialog2 target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mUrlTV = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // dialog.
    view7f0b02a5.setOnClickListener(null);
    view7f0b02a5 = null;
    view7f0b02a6.setOnClickListener(null);
    view7f0b02a6 = null;
  }
}
