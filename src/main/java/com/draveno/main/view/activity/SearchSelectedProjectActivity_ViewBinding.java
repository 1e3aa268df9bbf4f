/*
 * Fills the refresh list and the search field of SearchSelectedProjectActivity from a root view
 * and nulls them in unbind; it sets no listeners.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;

/**
 * Unbinding works once: the target is dropped on the first unbind, and a second call throws.
 */
public class SearchSelectedProjectActivity_ViewBinding implements Unbinder {
  private SearchSelectedProjectActivity target;

  public SearchSelectedProjectActivity_ViewBinding(SearchSelectedProjectActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The list takes the id of the selected-documents screen's list (recycler_view_course).
   */
  public SearchSelectedProjectActivity_ViewBinding(SearchSelectedProjectActivity target, View source) {
    this.target = target;

    // A missing view, or one that is not an RxRefreshView, throws here, and the message names
    // refreshView.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.recycler_view_course, "field 'refreshView'", RxRefreshView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchSelectedProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.edtSearch = null;
  }
}
