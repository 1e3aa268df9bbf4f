package com.draveno.common.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the app's screens by route path, so that a caller needs no class of another module.
 */
public class RouteUtil {
    public static final String PATH_MAIN = "/main/MainActivity";

    public static void forwardMain(Context context) {
        ARouter.getInstance().build(PATH_MAIN).navigation(context);
    }
}
