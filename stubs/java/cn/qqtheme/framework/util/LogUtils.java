package cn.qqtheme.framework.util;

import android.util.Log;

/**
 * Stand-in for AndroidPicker's LogUtils: debug lines go to the Android log.
 */
public class LogUtils {
    private static final String TAG = "AndroidPicker";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
