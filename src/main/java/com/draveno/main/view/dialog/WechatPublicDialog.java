package com.draveno.main.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.ConfigBean;
import com.draveno.main.R;

/**
 * A bottom-style dialog that fills the window's width and shows a QR code image, which Glide loads
 * from the gz_url of the shared app config. Tapping the confirm button dismisses the dialog and
 * then calls the optional OnConfirmListener. Tapping the nullView area only dismisses it. The
 * listener can be set at any time before the tap, and when it is null nothing is called.
 */
public class WechatPublicDialog extends Dialog {
  private Fragment fragment;
  private Context mContext;
  WechatPublicDialog.OnConfirmListener onConfirmListener;

  public WechatPublicDialog(Context context) {
    this(context, 0);
  }

  public WechatPublicDialog(Fragment fragment) {
    // The fragment's activity becomes the dialog's context, so the fragment must be attached when
    // this runs.
    this(fragment.getActivity(), 0);
    this.fragment = fragment;
  }

  public WechatPublicDialog(Context context, int theme) {
    // Every constructor ends here, and each passes BottomDialogStyle whatever theme is given.
    super(context, R.style.BottomDialogStyle);
    this.mContext = context;
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.view_wechat_public);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the content.
    this.getWindow().setLayout(-1, -2);
    this.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closing.
        WechatPublicDialog.this.dismiss();
        Log.d("zhaka", "关注微信公众号");
        if (WechatPublicDialog.this.onConfirmListener != null) {
          WechatPublicDialog.this.onConfirmListener.onConfirm();
        }

      }
    });
    this.findViewById(R.id.nullView).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        WechatPublicDialog.this.dismiss();
      }
    });
    ConfigBean configBean = CommonAppConfig.getConfig();
    ImageView qrcode = (ImageView) this.findViewById(R.id.imv_qrcode);
    // The image is loaded each time onCreate runs, using whatever URL the config holds at that
    // moment.
    Glide.with(this.mContext).load(configBean.getGz_url()).into(qrcode);
  }

  public void setOnConfirmListener(WechatPublicDialog.OnConfirmListener onConfirmListener) {
    this.onConfirmListener = onConfirmListener;
  }

  public interface OnConfirmListener {
    void onConfirm();
  }
}
