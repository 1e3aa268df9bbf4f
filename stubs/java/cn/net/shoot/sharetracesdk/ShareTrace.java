package cn.net.shoot.sharetracesdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ShareTrace install-attribution SDK (a tracking service, not rebuilt here).
 */
public class ShareTrace {
    public static void init(Application application) {
    }

    /**
     * No install was traced here, so the listener hears an error, on the main thread.
     */
    public static void getInstallTrace(final ShareTraceInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(-1, "ShareTrace stand-in: no install trace");
            }
        });
    }
}
