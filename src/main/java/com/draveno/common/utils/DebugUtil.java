package com.draveno.common.utils;

/**
 * The debug switch, and a way to report a state that should not happen.
 */
public class DebugUtil {
    private static boolean sDeBug;

    public static void setDeBug(boolean deBug) {
        sDeBug = deBug;
    }

    public static boolean isDeBug() {
        return sDeBug;
    }

    /**
     * Throws while debugging so the fault shows at once; logs it otherwise.
     */
    public static void sendException(String msg) {
        if (sDeBug) {
            throw new IllegalStateException(msg);
        }
        L.e(msg);
    }
}
