/*
 * Lets the user crop a photo that is given as a file path. forward passes the path as the "data"
 * extra, and init loads it with Glide as a bitmap. getBitmap widens the bitmap to the screen
 * width, and the result is shown in a crop view whose box has no fixed ratio. cropImage saves the
 * cropped bitmap through BitmapUtil, passes the saved path to AddWrongQuestionActivity, and closes
 * this screen.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.edmodo.cropper.CropImageView;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.utils.BitmapUtil;
import com.draveno.homework.R;

public class CropPhotoActivity extends BaseActivity {

    private CropImageView mCropImageView;
    private ImageView mTest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_photo;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views here are fetched with findViewById in init instead of being bound.
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.crop_wrong_image);
        String path = getIntent().getStringExtra("data");

        mCropImageView = findViewById(R.id.CropImageView);
        mTest = findViewById(R.id.test);
        mCropImageView = findViewById(R.id.CropImageView);
        // false lets the user drag the crop box to any width-to-height ratio.
        mCropImageView.setFixedAspectRatio(false);

        Glide.with(this)
                .asBitmap()
                .load(path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is scaled before it is shown, so a narrow photo fills the
                        // screen width inside the crop view.
                        resource = getBitmap(resource);
                        mCropImageView.setImageBitmap(resource);
                    }
                });
    }

    public void cropImage(View view) {
        Bitmap bitmap = mCropImageView.getCroppedImage();
        // A null crop result leaves the screen open and starts nothing.
        if (bitmap != null) {
            String path = BitmapUtil.saveImageToGallery(this, bitmap);
            AddWrongQuestionActivity.forward(this, path);
            finish();
        }
    }

    public static void forward(Context context, String path) {
        Intent intent = new Intent(context, CropPhotoActivity.class);
        intent.putExtra("data", path);
        context.startActivity(intent);
    }

    /**
     * Only enlarges, and uses the same ratio on both axes so the aspect is kept. Example: on a
     * 1080-pixel-wide screen, a 540x800 bitmap gets ratio 2.0 and becomes 1080x1600. A bitmap 1200
     * wide keeps ratio 1 and is returned at its own size, with filtering switched on for the
     * scaled case.
     */
    public Bitmap getBitmap(Bitmap bitmap) {
        WindowManager wm = (WindowManager) this.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();//屏幕宽
        float widthRatio = 1;
        float heightRatio = 1;
        if (bitmap.getWidth() < width) {
            widthRatio = (float) width / bitmap.getWidth();
            heightRatio = widthRatio;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(widthRatio, heightRatio);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
