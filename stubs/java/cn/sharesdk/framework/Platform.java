package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Mob ShareSDK's Platform (a third-party login service, not rebuilt here): there is no
 * QQ or WeChat to authorize with, so asking for the user reports onError to the listener, on the
 * main thread.
 */
public class Platform {
    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Authorizes first when needed, then reads the user. Here the authorization always fails.
     */
    public void showUser(String account) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Platform.this, ACTION_USER_INFOR,
                        new Throwable("ShareSDK stand-in: no " + mName + " account can be authorized here"));
            }
        });
    }
}
