/*
 * Shares content through ShareSDK's OnekeyShare and reports the outcome to one MobCallback, and it
 * separately sends an image straight to the WeChat share activity through an Android intent.
 * execute maps a type key through MobConst.MAP to a platform name and builds a silent share. That
 * share is either a local image path or a title, text, image URL and web URL, and it is shown with
 * the shared PlatformActionListener. The listener calls one of success, error or cancel, then
 * onFinish, and clears the stored callback so a repeated event cannot reach it again. release
 * drops the callback for an owner that goes away before the share ends.
 */
package com.draveno.common.mob;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.R;
import com.draveno.common.utils.L;
import com.draveno.common.utils.PlatformUtil;
import com.draveno.common.utils.WordUtil;

import java.io.File;
import java.util.HashMap;

public class MobShareUtil {

    /**
     * Holds the callback for the share in progress; a later execute replaces it, so only the
     * latest share is reported.
     */
    private MobCallback mMobCallback;
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (mMobCallback != null) {
                // Success passes null as the result, so the platform's response map is not
                // forwarded.
                mMobCallback.onSuccess(null);
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (mMobCallback != null) {
                mMobCallback.onError();
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (mMobCallback != null) {
                mMobCallback.onCancel();
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }
    };

    public void execute(String type, ShareData shareData, MobCallback callback) {
        // An empty type, null data or unmapped type returns without calling the callback, so
        // onFinish does not fire for these.
        if (TextUtils.isEmpty(type) || shareData == null) {
            return;
        }
        String platform = MobConst.MAP.get(type);
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        // The callback is stored only after validation, so a rejected call leaves any earlier
        // callback in place.
        mMobCallback = callback;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        oks.setSilent(true);
        oks.setSite(WordUtil.getString(R.string.app_name));
        // A non-empty local path takes priority: the share is then the image file alone, with no
        // title, text or link.
        if (TextUtils.isEmpty(shareData.getLocalPath())) {
            normalShare(oks, shareData);
        } else {
            sharePhoto(oks, shareData);
        }
        oks.setCallback(mPlatformActionListener);
        // The share is shown with the application context rather than an activity.
        oks.show(CommonAppContext.sInstance);
    }

    private void sharePhoto(OnekeyShare oks, ShareData shareData) {
        oks.setImagePath(shareData.getLocalPath());
    }

    private void normalShare(OnekeyShare oks, ShareData shareData) {
        // This site URL is overwritten below by the web URL, so the web URL is the one that takes
        // effect.
        oks.setSiteUrl(CommonAppConfig.HOST);
        oks.setTitle(shareData.getTitle());
        oks.setText(shareData.getDes());
        oks.setImageUrl(shareData.getImgUrl());
        String url = shareData.getWebUrl();
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.setTitleUrl(url);
        L.e("分享-----url--->" + url);
    }

    public void release() {
        mMobCallback = null;
    }


    /**
     * 分享图片给微信好友
     */
    public static void shareWechatFriend(Context mContext, String content, File picFile) {
        // Checks that the WeChat package is installed before building the intent; otherwise only a
        // toast is shown.
        if (PlatformUtil.isInstallApp(mContext, "com.tencent.mm")) {
            Intent share_intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            share_intent.setComponent(comp);
            share_intent.setAction("android.intent.action.SEND");
            share_intent.setType("image/*");
            // Without an existing regular file, the intent is still sent, just with no stream
            // attached.
            if (picFile != null && picFile.isFile() && picFile.exists()) {
                Uri imgUri;
                if (Build.VERSION.SDK_INT < 24) {//7.0以下
                    imgUri = Uri.fromFile(picFile);
                } else {//7.0以上
                    //7.0以上不能直接共享文件Uri，经 FileProvider 共享并授予读权限
                    imgUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", picFile);
                    // The authority used above, package name plus .fileprovider, has to match a
                    // provider declared in the manifest, or getUriForFile throws
                    // IllegalArgumentException.
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                share_intent.putExtra(Intent.EXTRA_STREAM, imgUri);
            }
            // NEW_TASK lets the activity start when the given context is not an activity.
            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(Intent.createChooser(share_intent, "Share"));
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }
}
