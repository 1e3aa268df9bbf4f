/*
 * Connects ExamDetailActivity's view fields to views found under a source view and sends commit
 * button taps to clickTest. Every lookup is required, so if any of the six ids is missing from the
 * layout, construction fails. unbind undoes this by clearing the fields and the listener; it may
 * be called only once.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;
import com.draveno.inside.widet.linear.PoolLinearListView;

public class ExamDetailActivity_ViewBinding implements Unbinder {
  private ExamDetailActivity target;

  /**
   * The button is kept here so that unbind can remove its listener even after the target's field
   * has been cleared.
   */
  private View btnCommitView;

  public ExamDetailActivity_ViewBinding(ExamDetailActivity target) {
    // With no source view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExamDetailActivity_ViewBinding(final ExamDetailActivity target, View source) {
    this.target = target;

    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mReclyViewTest = Utils.findRequiredViewAsType(source, R.id.reclyView_test, "field 'mReclyViewTest'", RecyclerView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PoolLinearListView.class);
    View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'clickTest'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so clickTest does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTest();
      }
    });
  }

  @Override
  public void unbind() {
    ExamDetailActivity target = this.target;
    // A second unbind throws; the target is cleared before its fields so that any later call
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mTvIntroduce = null;
    target.mReclyViewTest = null;
    target.mListView = null;
    target.mBtnCommit = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
