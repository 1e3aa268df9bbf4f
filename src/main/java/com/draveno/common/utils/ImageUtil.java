package com.draveno.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Pictures of views, saved to the album.
 */
public class ImageUtil {

    /**
     * Draws the view on a white bitmap of its size. A view not laid out yet is measured first.
     *
     * @return the bitmap, or null for a view with no size
     */
    public static Bitmap convertViewToBitmap2(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap under the file name, adds it to the gallery and toasts the outcome.
     *
     * @return the file's path, or null when nothing was saved
     */
    public static String saveAlbum(Context context, Bitmap bitmap, String fileName) {
        String path = BitmapUtil.save(context, bitmap, fileName);
        ToastUtil.show(path != null ? "已保存至相册" : "保存失败");
        return path;
    }
}
