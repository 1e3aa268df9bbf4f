/*
 * Sets view properties while tolerating null views, and skips the setter when the current value
 * already matches.
 */
package com.draveno.common.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Null-safe view setters that skip the call when nothing would change.
 */
public class ViewUtil {

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            // Text is set every time, without comparison.
            textView.setText(text);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        // Compared with the colour for the view's current state.
        if (textView != null && textView.getCurrentTextColor() != color) {
            textView.setTextColor(color);
        }
    }

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        // Compared by identity: only the very same Drawable instance is skipped.
        if (imageView != null && imageView.getDrawable() != drawable) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * The view's tag when it is of the given class, else null.
     */
    public static <T> T getTag(View view, Class<T> cls) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        // A null tag is an instance of no class, so it gives null.
        if (cls.isInstance(tag)) {
            return cls.cast(tag);
        }
        return null;
    }

    /**
     * Takes the view out of its parent, if it has one.
     */
    public static void removeToParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove it; any other parent is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Sets the layout height in pixels.
     */
    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // With no layout params yet, new ones get MATCH_PARENT width and the given height.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Sets the alpha, clamped to 0..1.
     */
    public static void setAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        // Clamped first: 1.4 gives 1 and -0.2 gives 0.
        view.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }
}
