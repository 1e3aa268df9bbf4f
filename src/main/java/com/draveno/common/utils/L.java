package com.draveno.common.utils;

import android.util.Log;

/**
 * Log helper; prints only while debugging is on.
 */
public class L {
    private static final String TAG = "education";
    private static boolean sDeBug;

    public static void setDeBug(boolean deBug) {
        sDeBug = deBug;
    }

    public static void e(String msg) {
        if (sDeBug) {
            Log.e(TAG, msg);
        }
    }
}
