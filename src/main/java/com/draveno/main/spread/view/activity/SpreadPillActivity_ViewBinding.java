/*
 * Binds SpreadPillActivity's annotated fields to views looked up by id under a root view, and
 * routes taps on btn_save to saveThumbToLocal. A constructor performs all lookups once. unbind
 * reverses them, nulling every bound field and the click listener, and a second call to it throws.
 */
package com.draveno.main.spread.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.main.R;

public class SpreadPillActivity_ViewBinding implements Unbinder {
  private SpreadPillActivity target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View btnSaveView;

  public SpreadPillActivity_ViewBinding(SpreadPillActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SpreadPillActivity_ViewBinding(final SpreadPillActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given type; the
    // quoted text names the field in that error.
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", RoundedImageView.class);
    target.mImgProjectThumb = Utils.findRequiredViewAsType(source, R.id.img_project_thumb, "field 'mImgProjectThumb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVpBottomContainer = Utils.findRequiredViewAsType(source, R.id.vp_bottom_container, "field 'mVpBottomContainer'", ViewGroup.class);
    target.mVpSpillContainer = Utils.findRequiredViewAsType(source, R.id.vp_spill_container, "field 'mVpSpillContainer'", ViewGroup.class);
    target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQrCode'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserTip = Utils.findRequiredViewAsType(source, R.id.tv_user_tip, "field 'mTvUserTip'", TextView.class);
    target.mTvSystemName = Utils.findRequiredViewAsType(source, R.id.tv_system_name, "field 'mTvSystemName'", TextView.class);
    target.mTvLesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'mTvLesson'", TextView.class);
    target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mVpSpillInnerContentContainer = Utils.findRequiredViewAsType(source, R.id.vp_spill_inner_content_container, "field 'mVpSpillInnerContentContainer'", ViewGroup.class);
    target.mVPSpillInnerContainer = Utils.findRequiredViewAsType(source, R.id.vp_spill_inner_container, "field 'mVPSpillInnerContainer'", ViewGroup.class);
    btnSaveView = Utils.findRequiredView(source, R.id.btn_save, "method 'saveThumbToLocal'");
    // DebouncingOnClickListener drops clicks arriving in quick succession, on top of the ClickUtil
    // check inside saveThumbToLocal.
    btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveThumbToLocal();
      }
    });
  }

  @Override
  public void unbind() {
    SpreadPillActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;
    target.mImgProjectThumb = null;
    target.mTvTitle = null;
    target.mVpBottomContainer = null;
    target.mVpSpillContainer = null;
    target.mImgQrCode = null;
    target.mTvUserName = null;
    target.mTvUserTip = null;
    target.mTvSystemName = null;
    target.mTvLesson = null;
    target.mImgAvator = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mVpSpillInnerContentContainer = null;
    target.mVPSpillInnerContainer = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
