/*
 * Looks up string resources, plain or formatted with arguments, through the application context
 * held in CommonAppContext.sInstance.
 */
package com.draveno.common.utils;

import com.draveno.common.CommonAppContext;

/**
 * Strings from the app's resources.
 */
public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.sInstance.getString(res);
    }

    public static String getString(int res, Object... args) {
        return CommonAppContext.sInstance.getString(res, args);
    }
}
