package com.draveno.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the running app.
 */
public class SystemUtil {

    /**
     * Whether the installed build is debuggable.
     */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Logs the name of the thread it runs on.
     */
    public static void logCurrentThread() {
        L.e("thread==" + Thread.currentThread().getName());
    }
}
