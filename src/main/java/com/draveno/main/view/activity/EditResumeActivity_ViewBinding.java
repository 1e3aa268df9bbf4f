/*
 * Wires an EditResumeActivity's layout views into its fields and routes their events to it. A
 * click on the right-hand title text calls submit, and each text change in the three edit fields
 * calls the matching watch method on the activity. The constructor looks up every view, keeps the
 * ones that carry listeners, and attaches those listeners. unbind must then be called once: it
 * nulls the activity's fields and detaches the same listener instances that were added, which is
 * why the watchers are stored here rather than created again.
 */
package com.draveno.main.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class EditResumeActivity_ViewBinding implements Unbinder {
  private EditResumeActivity target;

  /**
   * Each listened-to view is stored together with its watcher because removeTextChangedListener
   * needs the exact instance that was added.
   */
  private View tvRightTitleView;

  private View etSchoolView;

  private TextWatcher etSchoolTextWatcher;

  private View etTeachingExperienceView;

  private TextWatcher etTeachingExperienceTextWatcher;

  private View etTeachingFeaturesView;

  private TextWatcher etTeachingFeaturesTextWatcher;

  public EditResumeActivity_ViewBinding(EditResumeActivity target) {
    // Searches the window's decor view, so every id is looked up across the whole activity layout,
    // and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditResumeActivity_ViewBinding(final EditResumeActivity target, View source) {
    this.target = target;

    View view;
    TextWatcher textWatcher;
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    // The description string only feeds the error raised when the id is missing, so a missing
    // required view fails binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'submit'");
    target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    tvRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_school, "field 'mEtSchool' and method 'watchSchoolValueChange'");
    target.mEtSchool = Utils.castView(view, R.id.et_school, "field 'mEtSchool'", EditText.class);
    etSchoolView = view;
    // Only onTextChanged forwards to the activity, passing the text, start, before and count
    // unchanged; the before and after callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchSchoolValueChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    etSchoolTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.et_teaching_experience, "field 'mEtTeachingExperience' and method 'watchTeachingExperiencelValueChange'");
    target.mEtTeachingExperience = Utils.castView(view, R.id.et_teaching_experience, "field 'mEtTeachingExperience'", EditText.class);
    etTeachingExperienceView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchTeachingExperiencelValueChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    etTeachingExperienceTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.et_teaching_features, "field 'mEtTeachingFeatures' and method 'watchPeculiarityValueChange'");
    target.mEtTeachingFeatures = Utils.castView(view, R.id.et_teaching_features, "field 'mEtTeachingFeatures'", EditText.class);
    etTeachingFeaturesView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.watchPeculiarityValueChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    etTeachingFeaturesTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  public void unbind() {
    EditResumeActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitleView = null;
    target.mTvRightTitle = null;
    target.mEtSchool = null;
    target.mEtTeachingExperience = null;
    target.mEtTeachingFeatures = null;

    // The anonymous listeners hold the activity through the captured target, so detaching them
    // here drops that reference from the views.
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
    ((TextView) etSchoolView).removeTextChangedListener(etSchoolTextWatcher);
    etSchoolTextWatcher = null;
    etSchoolView = null;
    ((TextView) etTeachingExperienceView).removeTextChangedListener(etTeachingExperienceTextWatcher);
    etTeachingExperienceTextWatcher = null;
    etTeachingExperienceView = null;
    ((TextView) etTeachingFeaturesView).removeTextChangedListener(etTeachingFeaturesTextWatcher);
    etTeachingFeaturesTextWatcher = null;
    etTeachingFeaturesView = null;
  }
}
