package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for youth Banner's image loader contract: makes the view of one page and shows one
 * item of the banner's data in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
