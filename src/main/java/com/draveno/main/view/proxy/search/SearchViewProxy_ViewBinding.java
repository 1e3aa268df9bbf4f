/*
 * Binds a SearchViewProxy's search field and clear button found under a source view. The search
 * field gets two listeners: editor actions go to watchEditorAction, and text changes go to
 * watchTextChange. Debounced clicks on the clear button call clear. There is no base binding, so
 * unbind removes the listeners itself and does not defer to a parent.
 */
package com.draveno.main.view.proxy.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.main.R;

public class SearchViewProxy_ViewBinding implements Unbinder {
  private SearchViewProxy target;

  private View view7f0901d7;

  private TextWatcher view7f0901d7TextWatcher;

  private View view7f09005e;

  public SearchViewProxy_ViewBinding(final SearchViewProxy target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both methods, so a missing et_search fails here with a
    // message naming all three.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch', method 'watchEditorAction', and method 'watchTextChange'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view7f0901d7 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The proxy's boolean is returned unchanged, and it tells the TextView whether the editor
        // action was consumed.
        return target.watchEditorAction(v, actionId, event);
      }
    });
    ((TextView) view).addTextChangedListener(view7f0901d7TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        target.watchTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'clear'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", ImageView.class);
    view7f09005e = view;
    // The debouncing listener filters quick repeated taps before clear is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    SearchViewProxy target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mBtnClear = null;

    ((TextView) view7f0901d7).setOnEditorActionListener(null);
    ((TextView) view7f0901d7).removeTextChangedListener(view7f0901d7TextWatcher);
    // Both search-field listeners have been detached just above. Only the watcher needed a stored
    // reference, because the editor-action listener is removed by setting it to null.
    view7f0901d7TextWatcher = null;
    view7f0901d7 = null;
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
  }
}
