/*
 * Binds a ResumeViewProxy to its view tree. It looks up the resume container, empty tip, edit
 * button and the three resume text views into the proxy's fields, and it routes taps on the edit
 * button to toEditResume. unbind, allowed only once, clears every field and removes the click
 * listener.
 */
package com.draveno.main.view.proxy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class ResumeViewProxy_ViewBinding implements Unbinder {
  private ResumeViewProxy target;

  private View view7f0b04f8;

  public ResumeViewProxy_ViewBinding(final ResumeViewProxy target, View source) {
    this.target = target;

    View view;
    target.mVpResumeContainer = Utils.findRequiredViewAsType(source, R.id.vp_resume_container, "field 'mVpResumeContainer'", LinearLayout.class);
    target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
    // The edit button is both a field and a click target, so it is looked up once here. The
    // description names both uses, so either one appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'toEditResume'");
    // castView checks that the view found is a TextView before it is stored.
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    view7f0b04f8 = view;
    // Rapid repeat taps are filtered, so the editor is not opened twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditResume();
      }
    });
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvTeachingExperience = Utils.findRequiredViewAsType(source, R.id.tv_teaching_experience, "field 'mTvTeachingExperience'", TextView.class);
    target.mTvTeachingFeatures = Utils.findRequiredViewAsType(source, R.id.tv_teaching_features, "field 'mTvTeachingFeatures'", TextView.class);
  }

  @Override
  public void unbind() {
    ResumeViewProxy target = this.target;
    // A second call throws here, which stops the listener from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpResumeContainer = null;
    target.mTvEmptyTip = null;
    target.mBtnEdit = null;
    target.mTvSchool = null;
    target.mTvTeachingExperience = null;
    target.mTvTeachingFeatures = null;

    // The listener is detached so the button no longer holds the proxy after unbind.
    view7f0b04f8.setOnClickListener(null);
    view7f0b04f8 = null;
  }
}
