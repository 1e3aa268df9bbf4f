/*
 * Connects BookMailActivity's toOrder handler to the vp_order_container view, found under the
 * activity's decor view. The listener is debounced, so a quick double tap opens the order list
 * once. unbind clears the target and the listener, and it throws if called twice.
 */
package com.draveno.shop.book.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class BookMailActivity_ViewBinding implements Unbinder {
  private BookMailActivity target;

  private View viewVpOrderContainer;

  public BookMailActivity_ViewBinding(BookMailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookMailActivity_ViewBinding(final BookMailActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.vp_order_container, "method 'toOrder'");
    viewVpOrderContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrder();
      }
    });
  }

  @Override
  public void unbind() {
    BookMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewVpOrderContainer.setOnClickListener(null);
    viewVpOrderContainer = null;
  }
}
