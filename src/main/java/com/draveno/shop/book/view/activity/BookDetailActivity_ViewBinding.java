/*
 * Connects BookDetailActivity's commit handler to its btn_commit button and removes it again on
 * unbind. The screen's other views are looked up by BookDetailActivity.init itself, so only this
 * click is bound here. The listener drops repeated quick taps, and a second unbind throws.
 */
package com.draveno.shop.book.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  private View viewBtnCommit;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
