/*
 * Binds `img_thumb` to `mImgThumb` and routes clicks on `btn_share` and `btn_save` to
 * `share(View)` and `saveCertificate` through debouncing listeners. The two button views are kept
 * so that `unbind` can detach their listeners, and a second `unbind` throws.
 */
package com.draveno.homework.exam.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.homework.R;

public class CertificateDetailActivity_ViewBinding implements Unbinder {
  private CertificateDetailActivity target;

  private View view7f0a00a4;

  private View view7f0a00a1;

  public CertificateDetailActivity_ViewBinding(CertificateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificateDetailActivity_ViewBinding(final CertificateDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    // This is a method-only binding: the view is found and given a listener, but no field on the
    // activity receives it.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, because the activity's handler takes a View parameter.
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveCertificate'");
    view7f0a00a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCertificate();
      }
    });
  }

  @Override
  public void unbind() {
    CertificateDetailActivity target = this.target;
    // Detects a repeated unbind, because the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgThumb = null;

    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a00a1.setOnClickListener(null);
    view7f0a00a1 = null;
  }
}
