/*
 * Connects BookCommitOrderActivity's annotated fields and click handlers to the views in its
 * layout. The constructor looks up each view by id and assigns it into the activity's fields. It
 * routes clicks on vp_address to toAddress and clicks on btn_commit to pay, and unbind undoes
 * both.
 */
package com.draveno.shop.book.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;

public class BookCommitOrderActivity_ViewBinding implements Unbinder {
  private BookCommitOrderActivity target;

  private View viewVpAddress;

  private View viewBtnCommit;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public BookCommitOrderActivity_ViewBinding(BookCommitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookCommitOrderActivity_ViewBinding(final BookCommitOrderActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mVpNoAddr = Utils.findRequiredViewAsType(source, R.id.vp_no_addr, "field 'mVpNoAddr'", ViewGroup.class);
    target.mTvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'mTvNamePhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mVpHaveAddress = Utils.findRequiredViewAsType(source, R.id.vp_have_address, "field 'mVpHaveAddress'", RelativeLayout.class);
    // vp_address is needed both as the mVpAddress field and as the click target for toAddress, so
    // it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.vp_address, "field 'mVpAddress' and method 'toAddress'");
    target.mVpAddress = Utils.castView(view, R.id.vp_address, "field 'mVpAddress'", LinearLayout.class);
    viewVpAddress = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. This keeps a double tap from opening two screens or starting two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddress();
      }
    });
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mReclyView = Utils.findRequiredViewAsType(source, R.id.reclyView, "field 'mReclyView'", PoolLinearListView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'pay'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    BookCommitOrderActivity target = this.target;
    // A second unbind is treated as an error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpNoAddr = null;
    target.mTvNamePhone = null;
    target.mTvAddress = null;
    target.mVpHaveAddress = null;
    target.mVpAddress = null;
    target.mImgIcon = null;
    target.mTvTotalPrice = null;
    target.mReclyView = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it after unbinding.
    viewVpAddress.setOnClickListener(null);
    viewVpAddress = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
