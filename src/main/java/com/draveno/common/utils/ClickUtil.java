package com.draveno.common.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within a short interval of the last accepted one is
 * refused.
 */
public class ClickUtil {
    private static final long INTERVAL = 500;
    private static long sLastClickTime = -1;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime >= 0 && now >= sLastClickTime && now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
