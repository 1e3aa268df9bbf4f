package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Stand-in for Mob ShareSDK's OnekeyShare (a share service, not rebuilt here): it takes the share
 * content, but there is no QQ or WeChat to hand it to, so show() reports onError to the callback,
 * on the main thread. Nothing is claimed as shared.
 */
public class OnekeyShare {
    private static final int ACTION_SHARE = 9;

    private String mPlatform;
    private boolean mSilent;
    private boolean mDisableSSO;
    private String mSite;
    private String mSiteUrl;
    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mImageUrl;
    private String mImagePath;
    private String mUrl;
    private PlatformActionListener mCallback;

    public void disableSSOWhenAuthorize() {
        mDisableSSO = true;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setSilent(boolean silent) {
        mSilent = silent;
    }

    public void setSite(String site) {
        mSite = site;
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void setUrl(String url) {
        mUrl = url;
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
