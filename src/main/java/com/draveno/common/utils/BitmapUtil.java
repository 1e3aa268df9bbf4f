package com.draveno.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap files and scaled drawables.
 */
public class BitmapUtil {

    /**
     * Saves the bitmap as a JPEG named by the current time and adds it to the gallery.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        return save(context, bitmap, System.currentTimeMillis() + ".jpg");
    }

    /**
     * The drawable scaled to the given width in pixels, keeping its aspect ratio; its bounds are
     * set. An unknown resource gives an empty drawable.
     */
    public static Drawable zoomDrawable(Resources resources, int drawableId, int width) {
        Drawable drawable = null;
        try {
            drawable = ResourcesCompat.getDrawable(resources, drawableId, null);
        } catch (Resources.NotFoundException e) {
            // handled below
        }
        if (drawable == null) {
            Drawable empty = new ColorDrawable(Color.TRANSPARENT);
            empty.setBounds(0, 0, 0, 0);
            return empty;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int height = (intrinsicWidth > 0 && intrinsicHeight > 0)
                ? Math.round(width * (float) intrinsicHeight / intrinsicWidth) : width;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Writes the bitmap as a JPEG into the app's picture folder and adds a copy to the gallery.
     *
     * @return the file's path, or null when it could not be written
     */
    static String save(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            // The file is kept even when the gallery can't take a copy.
        }
        return file.getAbsolutePath();
    }
}
