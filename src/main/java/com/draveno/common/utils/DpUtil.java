/*
 * Converts dp to whole pixels using the app context's screen density.
 */
package com.draveno.common.utils;

import com.draveno.common.CommonAppContext;

/**
 * Density-independent pixels to pixels.
 */
public class DpUtil {

    public static int dp2px(float dp) {
        float density = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }
}
