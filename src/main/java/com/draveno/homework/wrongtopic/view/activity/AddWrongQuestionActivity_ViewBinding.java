/*
 * Binds an AddWrongQuestionActivity's views to its fields and routes their events to its methods.
 * The constructor looks up four required views under the source view and stores them on the
 * target. It gives two of them debounced click listeners that call lookThumb and
 * commitWrongQuestion, and gives the text field a watcher that forwards onTextChanged to wathMark.
 * It keeps its own references to the listened views and to the watcher, so that unbind can detach
 * exactly those listeners before it drops them.
 */
package com.draveno.homework.wrongtopic.view.activity;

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

import com.draveno.homework.R;
import com.draveno.inside.widet.linear.PoolLinearListView;

public class AddWrongQuestionActivity_ViewBinding implements Unbinder {
  private AddWrongQuestionActivity target;

  private View imgThumbView;

  private View tvMaskView;

  private TextWatcher tvMaskTextWatcher;

  private View btnCommitView;

  public AddWrongQuestionActivity_ViewBinding(AddWrongQuestionActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public AddWrongQuestionActivity_ViewBinding(final AddWrongQuestionActivity target,
      View source) {
    this.target = target;

    target.mVpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'mVpImage'", PoolLinearListView.class);
    View view;
    // The description string names both the field and the method, so a lookup failure says which
    // binding needs this id.
    view = Utils.findRequiredView(source, R.id.img_thumb, "field 'mImgThumb' and method 'lookThumb'");
    target.mImgThumb = Utils.castView(view, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    imgThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookThumb();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mask, "field 'mTvMask' and method 'wathMark'");
    target.mTvMask = Utils.castView(view, R.id.tv_mask, "field 'mTvMask'", EditText.class);
    tvMaskView = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty on purpose.
    tvMaskTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.wathMark(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(tvMaskTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'commitWrongQuestion'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitWrongQuestion();
      }
    });
  }

  @Override
  public void unbind() {
    AddWrongQuestionActivity target = this.target;
    // target is nulled before anything else, so a second unbind call throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpImage = null;
    target.mImgThumb = null;
    target.mTvMask = null;
    target.mBtnCommit = null;

    imgThumbView.setOnClickListener(null);
    imgThumbView = null;
    ((TextView) tvMaskView).removeTextChangedListener(tvMaskTextWatcher);
    tvMaskTextWatcher = null;
    tvMaskView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
