/*
 * Connects FeedBackActivity's content field, image and commit button from the layout. Text changes
 * in the content field call watchPhoneTextChange, a tap on the image calls openImage, and a tap on
 * the button calls commit. The views and the watcher are kept so that unbind can null the
 * activity's fields and detach the very listeners added here. unbind works once and throws if it
 * is repeated.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View etContentView;

  private TextWatcher etContentTextWatcher;

  private View imgView;

  private View btnCommitView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    TextWatcher textWatcher;
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'watchPhoneTextChange'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    etContentView = view;
    // Only onTextChanged forwards its arguments to the activity; the other two callbacks do
    // nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    etContentTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'openImage'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    imgView = view;
    // Each tap on the image calls openImage, which builds a new image helper before showing the
    // camera or album choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commit'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // commit still checks ClickUtil itself, so repeated taps are also filtered inside the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mImg = null;
    target.mBtnCommit = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    // Clearing the click listeners drops the anonymous classes that hold the activity.
    imgView.setOnClickListener(null);
    imgView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
