package com.draveno.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about other apps on the device.
 */
public class PlatformUtil {

    /**
     * Whether the app with this package name is installed. From Android 11 on the package must be
     * named in the manifest's queries to be seen.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
