/*
 * Connects a CreateAddressActivity's views to its fields and handlers, and later undoes that. The
 * constructor looks up each required view under the source view and casts it into the matching
 * target field. The title button and the area selector get debounced click listeners that call
 * commit and selectArea. The name, phone and detail-address fields get TextWatchers that forward
 * only onTextChanged. Each wired view and watcher is also kept in a private field, so unbind can
 * detach exactly those listeners after clearing the target's fields; a second unbind throws.
 */
package com.draveno.shop.view.actvity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.shop.R;

public class CreateAddressActivity_ViewBinding implements Unbinder {
  private CreateAddressActivity target;

  public CreateAddressActivity_ViewBinding(CreateAddressActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // layout; the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateAddressActivity_ViewBinding(final CreateAddressActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so the error raised when the id
    // is missing says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'commit'");
    target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    // The view is kept separately because unbind clears target.mTvRightTitle before it removes
    // this listener.
    rightTitleView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a fast double tap cannot
    // call commit twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'watchNameChange'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", EditText.class);
    nameView = view;
    // The watcher instance is stored so unbind can remove this exact object; beforeTextChanged and
    // afterTextChanged are deliberately left empty.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.watchNameChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'watchPhoneChange'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.watchPhoneChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // The area text is only bound to a field and gets no listener, so nothing is kept for it in
    // unbind.
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_area, "field 'mBtnSelectArea' and method 'selectArea'");
    target.mBtnSelectArea = Utils.castView(view, R.id.btn_select_area, "field 'mBtnSelectArea'", LinearLayout.class);
    selectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_address, "field 'mTvDetailAddress' and method 'watchAddressChange'");
    target.mTvDetailAddress = Utils.castView(view, R.id.tv_detail_address, "field 'mTvDetailAddress'", EditText.class);
    detailAddressView = view;
    detailAddressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.watchAddressChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(detailAddressTextWatcher);
  }

  @Override
  public void unbind() {
    // The target is copied and then cleared at once, so a second unbind sees null and throws
    // instead of touching the views again.
    CreateAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRightTitle = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvArea = null;
    target.mBtnSelectArea = null;
    target.mTvDetailAddress = null;

    // Listeners are removed through the saved view references because the target's fields were
    // already set to null above.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
    ((TextView) detailAddressView).removeTextChangedListener(detailAddressTextWatcher);
    detailAddressTextWatcher = null;
    detailAddressView = null;
  }

  /**
   * These references exist only so unbind can undo the listeners added in the constructor.
   */
  private View rightTitleView;

  private View nameView;

  private TextWatcher nameTextWatcher;

  private View phoneView;

  private TextWatcher phoneTextWatcher;

  private View selectAreaView;

  private View detailAddressView;

  private TextWatcher detailAddressTextWatcher;
}
