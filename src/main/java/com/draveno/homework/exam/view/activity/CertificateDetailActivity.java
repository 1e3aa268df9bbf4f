/*
 * Shows one certificate image whose URL arrives as the "data" extra set by `forward`. The share
 * button opens a share popup, and the platform picked there is sent a locally saved copy of the
 * image. The save button writes the image to the album. Both paths go through `save`, which only
 * writes while `mSavePath` is still null, so `share` reuses an album copy made earlier instead of
 * writing a new one. The share helper is created lazily and kept for later shares.
 */
package com.draveno.homework.exam.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ImageUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.homework.R;
import com.draveno.homework.R2;
import com.draveno.inside.pop.SharePop;

import java.util.List;

public class CertificateDetailActivity extends BaseActivity {

    @BindView(R2.id.img_thumb)
    ImageView mImgThumb;
    private SharePop mSharePop;
    private MobShareUtil mMobShareUtil;
    /**
     * Null until `save` stores the path returned by `ImageUtil.saveAlbum`; while it is non-null,
     * `save` writes nothing and the save button only shows a toast.
     */
    private String mSavePath;

    @Override
    public void init() {
        setTabTitle("考试证书");
        // The URL comes from the "data" extra. If the activity was started without it, a null URL
        // is passed to the loader.
        ImgLoader.display(this, getIntent().getStringExtra("data"), mImgThumb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_detail;
    }

    /**
     * Puts the image URL under "data", the key that `init` reads back.
     */
    public static void forward(Context context, String url) {
        Intent intent = new Intent(context, CertificateDetailActivity.class);
        intent.putExtra("data", url);
        context.startActivity(intent);
    }

    @OnClick(R2.id.btn_share)
    public void share(View v) {
        // Ignores the tap while a popup from an earlier tap is still showing, so popups don't
        // stack.
        if (mSharePop != null && mSharePop.isShow()) {
            return;
        }

        mSharePop = new SharePop(this);
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String to) {
                // The explicit outer reference calls the private `share(String)` overload with the
                // chosen target, not the `share(View)` click handler.
                CertificateDetailActivity.this.share(to);
            }
            @Override
            public void modify(List<MobBean> list) {
                // Drops the last entry of the list the popup passes in. An empty list would throw
                // here.
                list.remove(list.size() - 1);
            }
        });
        mSharePop.setTitleTip("分享证书");
        // The popup is destroyed on dismiss, which is why a fresh SharePop is built on every tap.
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop)
                .show();
    }

    private void share(String to) {
        // The share payload points to a local file, so the image is written to the album first; if
        // a copy already exists, that path is reused.
        save();
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        ShareData shareData = new ShareData();
        shareData.setLocalPath(mSavePath);
        // All four callback methods are empty, so a share's result has no effect on this screen.
        mMobShareUtil.execute(to, shareData, new MobCallback(){
            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    @OnClick(R2.id.btn_save)
    public void saveCertificate() {
        if (!ClickUtil.canClick()) {
            return;
        }
        // A second save after a successful one only shows the toast and writes no duplicate file.
        if (mSavePath != null) {
            ToastUtil.show("已保存至相册");
            return;
        }
        save();
    }

    private void save() {
        if (mSavePath == null) {
            // Captures what the ImageView currently draws, so the saved picture is whatever the
            // loader has displayed by this moment.
            Bitmap bitmap = ImageUtil.convertViewToBitmap2(mImgThumb);
            // The millisecond timestamp prefix gives each saved file its own name.
            mSavePath = ImageUtil.saveAlbum(this, bitmap, System.currentTimeMillis() + "_certicate.jpg");
        }
    }
}
