/*
 * Gets a picture from the camera or the gallery, can square it through the system crop screen, and
 * hands it to an ImageResultCallback as a file in the app's files/image folder. Every request is
 * started from the headless ResultFragment that the constructor adds, so its answer comes back
 * through that fragment into onResult. mNeedCrop, mCameraFile and mCropFile carry state from a
 * request to its result, so one instance serves one pick at a time.
 */
package com.draveno.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draveno.common.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，可再交给系统裁剪；结果经一个不显示的 Fragment 收回，以文件交给 ImageResultCallback。
 */
public class ProcessImageUtil {
    private static final int CODE_CAMERA = 1;
    private static final int CODE_ALUMB = 2;
    private static final int CODE_CROP = 3;
    private final FragmentActivity mActivity;
    private final ResultFragment mFragment;
    private ImageResultCallback mImageResultCallback;
    private boolean mNeedCrop;
    private File mCameraFile;
    private File mCropFile;

    public ProcessImageUtil(FragmentActivity activity) {
        mActivity = activity;
        mFragment = new ResultFragment();
        mFragment.mUtil = this;
        // Committed at once so that startActivityForResult can be called on the fragment right
        // after construction; the identity hash gives each helper its own tag.
        activity.getSupportFragmentManager().beginTransaction()
                .add(mFragment, "ProcessImageUtil" + System.identityHashCode(this))
                .commitNowAllowingStateLoss();
    }

    public void setImageResultCallback(ImageResultCallback imageResultCallback) {
        mImageResultCallback = imageResultCallback;
    }

    public void getImageByCamera() {
        getImageByCamera(true);
    }

    public void getImageByCamera(boolean needCrop) {
        mNeedCrop = needCrop;
        if (mImageResultCallback != null) {
            mImageResultCallback.beforeCamera();
        }
        mCameraFile = newFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into this file through a FileProvider URI; the grant flags let the
        // camera app write and read it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(mCameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mFragment.startActivityForResult(intent, CODE_CAMERA);
    }

    public void getImageByAlumb() {
        getImageByAlumb(true);
    }

    public void getImageByAlumb(boolean needCrop) {
        mNeedCrop = needCrop;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mFragment.startActivityForResult(intent, CODE_ALUMB);
    }

    private void onResult(int requestCode, int resultCode, Intent data) {
        if (mImageResultCallback == null) {
            return;
        }
        // A result that is not OK, including a cancelled crop, ends in onFailure.
        if (resultCode != Activity.RESULT_OK) {
            mImageResultCallback.onFailure();
            return;
        }
        if (requestCode == CODE_CAMERA) {
            finishPick(mCameraFile);
        } else if (requestCode == CODE_ALUMB) {
            // A gallery pick arrives as a content URI and is copied into a local file, so cropping
            // and the callback work on a File; no data or a failed copy reaches finishPick as
            // null.
            finishPick(data == null ? null : copyToFile(data.getData()));
        } else if (requestCode == CODE_CROP) {
            mImageResultCallback.onSuccess(mCropFile);
        }
    }

    private void finishPick(File file) {
        // A file of length 0 has nothing written into it and counts as a failure.
        if (file == null || file.length() == 0) {
            mImageResultCallback.onFailure();
        } else if (mNeedCrop) {
            crop(file);
        } else {
            mImageResultCallback.onSuccess(file);
        }
    }

    private void crop(File file) {
        mCropFile = newFile("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(file), "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to 400 × 400 pixels, written to mCropFile rather than
        // returned as data in the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(mCropFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mFragment.startActivityForResult(intent, CODE_CROP);
    }

    private File copyToFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newFile("alumb_");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes; any exception, a null stream
            // included, returns null.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private File newFile(String prefix) {
        File dir = new File(mActivity.getFilesDir(), "image");
        dir.mkdirs();
        // The name is the prefix, the current time in milliseconds and .jpg; a failed
        // createNewFile is only logged and the file is still returned.
        File file = new File(dir, prefix + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (Exception e) {
            L.e("create " + file + " failed: " + e);
        }
        return file;
    }

    private Uri getUri(File file) {
        // getUriForFile throws unless a FileProvider with the authority package name +
        // ".fileprovider" covers this folder.
        return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
    }

    /**
     * 代为接收选图页面的结果。
     */
    public static class ResultFragment extends Fragment {
        private ProcessImageUtil mUtil;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the constructor sets mUtil, so a ResultFragment created by the framework holds
            // null and its results are dropped.
            if (mUtil != null) {
                mUtil.onResult(requestCode, resultCode, data);
            }
        }
    }
}
