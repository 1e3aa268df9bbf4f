package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Stand-in for Mob ShareSDK's OnekeyShare (a share service, not rebuilt here): it takes the share
 * content, but there is no QQ or WeChat to hand it to, so it keeps only the platform and the
 * callback, and show() reports onError to the callback, on the main thread. Nothing is claimed as
 * shared.
 */
public class OnekeyShare {
    private static final int ACTION_SHARE = 9;

    private String mPlatform;
    private PlatformActionListener mCallback;

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setSilent(boolean silent) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener callback = mCallback;
        if (callback == null) {
            return;
        }
        final Platform platform = ShareSDK.getPlatform(mPlatform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(platform, ACTION_SHARE,
                        new Throwable("ShareSDK stand-in: sharing to " + mPlatform + " is not available here"));
            }
        });
    }
}
