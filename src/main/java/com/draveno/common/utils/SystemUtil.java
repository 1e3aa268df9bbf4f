package com.draveno.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about the running app.
 */
public class SystemUtil {
    private static long sStartTime;

    /**
     * Marks the start of a step whose time end() logs.
     */
    public static void start() {
        sStartTime = System.currentTimeMillis();
    }

    public static void end() {
        L.e("time: " + (System.currentTimeMillis() - sStartTime) + "ms");
    }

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
