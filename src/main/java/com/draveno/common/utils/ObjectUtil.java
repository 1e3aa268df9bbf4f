package com.draveno.common.utils;

/**
 * Null-safe object comparison.
 */
public class ObjectUtil {

    /**
     * True when both are null, the same object, or equal.
     */
    public static boolean isSame(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
