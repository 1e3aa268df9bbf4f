/*
 * Three image views each open a camera-or-album chooser, and the picked file is uploaded at once.
 * Its remote name is stored in the mPhotos slot that matches the view's position. The commit
 * button then copies the trimmed text inputs and the three slots into an ApplyStoreBean and sends
 * it through SpreadAPI.setAuth, bound to the activity's lifecycle. An upload has to finish before
 * commit for its photo to be included.
 */
package com.draveno.main.spread.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.interfaces.ImageResultCallback;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.upload.UploadBean;
import com.draveno.common.upload.UploadCallback;
import com.draveno.common.upload.UploadFactory;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessImageUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.ApplyStoreBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 推广员认证: the real name, phone and id number, with the id card's front, back and a photo of
 * it in hand, each uploaded when picked, sent for review.
 */
public class AuthActivity extends BaseActivity {
    /**
     * Remote file names by slot: 0 is front, 1 is back and 2 is in hand, matching the order of
     * photoIds. A slot is written only after its upload succeeds.
     */
    private final String[] mPhotos = new String[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    public void init() {
        setTabTitle(R.string.auth_tip0);
        EditText name = findViewById(R.id.et_name);
        EditText phone = findViewById(R.id.et_phone);
        EditText cerNo = findViewById(R.id.et_cer_no);
        int[] photoIds = {R.id.img_front, R.id.img_back, R.id.img_hand};
        for (int i = 0; i < photoIds.length; i++) {
            // A copy made for each pass, because the anonymous listener can only capture an
            // effectively final variable; e.g. tapping img_back passes 1.
            int index = i;
            findViewById(photoIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPhoto(index, (ImageView) v);
                }
            });
        }
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is read only when commit is tapped, so edits made after picking photos
                // are included.
                ApplyStoreBean bean = new ApplyStoreBean();
                bean.setRealname(name.getText().toString().trim());
                bean.setTel(phone.getText().toString().trim());
                bean.setCer_no(cerNo.getText().toString().trim());
                bean.setCer_f(mPhotos[0]);
                bean.setCer_b(mPhotos[1]);
                bean.setCer_h(mPhotos[2]);
                // Toasting and finishing happen in onNextTo, so the screen closes only once the
                // observer delivers a value.
                SpreadAPI.setAuth(bean).compose(AuthActivity.this.<Boolean>bindToLifecycle()).subscribe(new DialogObserver<Boolean>(AuthActivity.this) {
                    @Override
                    public void onNextTo(Boolean ok) {
                        ToastUtil.show(R.string.auth_submit_tip);
                        finish();
                    }
                });
            }
        });
    }

    private void pickPhoto(int index, ImageView view) {
        // A new ProcessImageUtil is made on each tap, with its callback bound to this slot and
        // view, so picks for different slots never share state.
        ProcessImageUtil imageUtil = new ProcessImageUtil(this);
        imageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
                // A null file starts no upload, and onFailure and beforeCamera do nothing, so a
                // failed pick leaves the slot and the view as they were.
                if (file != null) {
                    upload(index, view, file);
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void beforeCamera() {
            }
        });
        // The chooser passes the string resource id of the chosen item as its tag; anything other
        // than camera falls through to the album.
        DialogUitl.showStringArrayDialog(this, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    imageUtil.getImageByCamera();
                } else {
                    imageUtil.getImageByAlumb();
                }
            }
        });
    }

    private void upload(int index, ImageView view, File file) {
        // A one-element list, because the upload factory takes a list.
        List<UploadBean> list = new ArrayList<>(1);
        list.add(new UploadBean(file));
        UploadFactory.getInstance(this).upload(list, true, new UploadCallback() {
            @Override
            public void onFinish(List<UploadBean> result, boolean success) {
                // Only a successful, non-empty result fills the slot and shows the local file in
                // the tapped view; otherwise both keep any earlier photo, e.g. a failed re-upload
                // of the front keeps the first front name.
                if (success && ListUtil.haveData(result)) {
                    mPhotos[index] = result.get(0).getRemoteFileName();
                    ImgLoader.display(AuthActivity.this, file, view);
                }
            }
        });
    }

    /**
     * Returns false; this screen looks up every view with findViewById.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
