/*
 * Connects SearchActivity's annotated fields and its cancel click to views in a layout, and undoes
 * all of it in unbind. The one-argument constructor searches the window's decor view; the
 * two-argument form accepts any root view. Each lookup fails, quoting the field description, if
 * the id is absent or the view has the wrong type.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so that unbind can remove the click listener from the cancel button.
   */
  private View viewf2f;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.mVpSeachContainer = Utils.findRequiredViewAsType(source, R.id.vp_seach_container, "field 'mVpSeachContainer'", ViewGroup.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RxRefreshView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'mBtnCancle' and method 'close'");
    target.mBtnCancle = Utils.castView(view, R.id.btn_cancle, "field 'mBtnCancle'", TextView.class);
    viewf2f = view;
    // A debouncing listener, so rapid repeated taps do not each call close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpSeachContainer = null;
    target.mRefreshView = null;
    target.mBtnCancle = null;

    viewf2f.setOnClickListener(null);
    viewf2f = null;
  }
}
