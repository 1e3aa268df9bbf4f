/*
 * Binds the views of BrushQuestionActivity and routes three of its buttons to activity methods.
 * The constructor looks up each view by id inside `source`, casts it to the declared type and
 * stores it in the activity's field. The collect, add-wrong and question-number views each get a
 * debouncing click listener that calls `judgeCollect`, `judgeAddWrong` or `openQuestionWindow`.
 * Those three views are also kept here so that `unbind` can detach their listeners. The expected
 * order is one constructor call, then at most one `unbind`, because a second `unbind` throws.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.DrawableTextView;
import com.draveno.homework.R;

public class BrushQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; null is the marker that bindings were already
   * cleared.
   */
  private BrushQuestionActivity target;

  /**
   * This field and the next two hold the clickable views only so that `unbind` can remove the
   * listeners attached to them.
   */
  private View view7f0a00f1;

  private View view7f0a1450;

  private View view7f0a02c4;

  public BrushQuestionActivity_ViewBinding(BrushQuestionActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BrushQuestionActivity_ViewBinding(final BrushQuestionActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description string is only used
    // in the failure message if the id is missing from `source`.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect' and method 'judgeCollect'");
    // castView checks that the found view really is a DrawableTextView before it is stored in
    // `mBtnCollect`.
    target.mBtnCollect = Utils.castView(view, R.id.btn_collect, "field 'mBtnCollect'", DrawableTextView.class);
    view7f0a00f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.judgeCollect();
      }
    });
    // Each required lookup fails the whole binding if its id is absent, so the layout must contain
    // every one of these ids.
    target.mTvRightCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'mTvRightCount'", DrawableTextView.class);
    target.mTvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'mTvErrorCount'", DrawableTextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mVpQuestionContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpQuestionContainer'", ViewGroup.class);
    target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'mTvCurrentNum'", DrawableTextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_wrong, "field 'mBtnAddWrong' and method 'judgeAddWrong'");
    target.mBtnAddWrong = Utils.castView(view, R.id.btn_add_wrong, "field 'mBtnAddWrong'", TextView.class);
    view7f0a1450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.judgeAddWrong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_question_num, "field 'mBtnQuestionNum' and method 'openQuestionWindow'");
    target.mBtnQuestionNum = Utils.castView(view, R.id.btn_question_num, "field 'mBtnQuestionNum'", ViewGroup.class);
    view7f0a02c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuestionWindow();
      }
    });
    target.mVpBottomTools = Utils.findRequiredViewAsType(source, R.id.vp_tools, "field 'mVpBottomTools'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled before anything else, so any later
    // `unbind` hits the exception below.
    BrushQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCollect = null;
    target.mTvRightCount = null;
    target.mTvErrorCount = null;
    target.mContainer = null;
    target.mVpQuestionContainer = null;
    target.mTvCurrentNum = null;
    target.mTvTotalNum = null;
    target.mBtnAddWrong = null;
    target.mBtnQuestionNum = null;
    target.mVpBottomTools = null;

    // Removing the listeners drops the anonymous classes, and with them the last reference these
    // views hold to the activity.
    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
    view7f0a1450.setOnClickListener(null);
    view7f0a1450 = null;
    view7f0a02c4.setOnClickListener(null);
    view7f0a02c4 = null;
  }
}
