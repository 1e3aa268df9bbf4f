package com.qiniu.android.utils;

import android.util.Log;

/**
 * Replacement for the Qiniu SDK's LogUtil (not in com.qiniu:qiniu-android-sdk 7.5.2, the version
 * served): lines go to the Android log.
 */
public class LogUtil {
    private static final String TAG = "Qiniu";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
