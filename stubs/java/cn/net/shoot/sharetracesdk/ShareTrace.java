package cn.net.shoot.sharetracesdk;

import android.app.Application;

/**
 * Stand-in for the ShareTrace install-attribution SDK (a tracking service, not rebuilt here).
 */
public class ShareTrace {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
