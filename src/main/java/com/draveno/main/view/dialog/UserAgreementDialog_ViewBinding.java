/*
 * Binds a UserAgreementDialog to its view tree. It stores the content text view in the dialog and
 * sends taps on agree and disagree to the shared onViewClicked handler, which receives the tapped
 * view. unbind must be called exactly once: it clears the field and removes both listeners, and a
 * repeat call throws.
 */
package com.draveno.main.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class UserAgreementDialog_ViewBinding implements Unbinder {
  private UserAgreementDialog target;

  private View view7f0b02a5;

  private View view7f0b02a6;

  public UserAgreementDialog_ViewBinding(final UserAgreementDialog target, View source) {
    this.target = target;

    View view;
    // This throws at bind time if content1 is missing or is not a TextView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content1, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    view7f0b02a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Disagree goes to the same handler as agree, so that handler has to branch on the view's id.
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
    UserAgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    view7f0b02a5.setOnClickListener(null);
    view7f0b02a5 = null;
    view7f0b02a6.setOnClickListener(null);
    view7f0b02a6 = null;
  }
}
