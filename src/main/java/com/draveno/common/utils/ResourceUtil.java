package com.draveno.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.draveno.common.CommonAppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Colors, drawables and fonts from the app's resources. Drawables asked for with the cache flag
 * share one loaded state per id until clearDrawable drops it; each call still gets its own
 * drawable, so views sharing one never fight over its bounds.
 */
public class ResourceUtil {
    private static final SparseArray<Drawable.ConstantState> sDrawableCache = new SparseArray<>();
    private static final Map<String, Typeface> sTypefaceCache = new HashMap<>();

    public static int getColor(int colorId) {
        return getColor(CommonAppContext.sInstance, colorId);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * The drawable of the id; none for 0 (a row that has no background of its own).
     */
    public static Drawable getDrawable(int drawableId, boolean cache) {
        Context context = CommonAppContext.sInstance;
        if (drawableId == 0) {
            return null;
        }
        if (!cache) {
            return ContextCompat.getDrawable(context, drawableId);
        }
        Drawable.ConstantState state = sDrawableCache.get(drawableId);
        if (state == null) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            if (drawable == null) {
                return null;
            }
            state = drawable.getConstantState();
            if (state == null) {
                return drawable;
            }
            sDrawableCache.put(drawableId, state);
        }
        return state.newDrawable(context.getResources());
    }

    /**
     * Drops the cached drawable of this id.
     */
    public static void clearDrawable(int drawableId) {
        sDrawableCache.remove(drawableId);
    }

    /**
     * A font from the assets, loaded once; null when it can't be loaded.
     */
    public static Typeface getTypeFace(Context context, String assetPath) {
        Typeface typeface = sTypefaceCache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                return null;
            }
            sTypefaceCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
