package com.draveno.common.mob;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Third-party login through ShareSDK: authorizes the type's platform and reads its user, which
 * reaches the callback's onSuccess as a LoginData. Every outcome ends with onFinish; a later
 * execute replaces the callback of an earlier one.
 */
public class MobLoginUtil {
    private MobCallback mMobCallback;
    private String mType;

    private final PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            MobCallback callback = mMobCallback;
            if (callback != null) {
                mMobCallback = null;
                PlatformDb db = platform.getDb();
                callback.onSuccess(new LoginData(mType, db.getUserId(), db.getUserName(), db.getUserIcon()));
                callback.onFinish();
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            MobCallback callback = mMobCallback;
            if (callback != null) {
                mMobCallback = null;
                callback.onError();
                callback.onFinish();
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            MobCallback callback = mMobCallback;
            if (callback != null) {
                mMobCallback = null;
                callback.onCancel();
                callback.onFinish();
            }
        }
    };

    /**
     * A type with no platform in MobConst.MAP is reported as an error straight away.
     */
    public void execute(String type, MobCallback callback) {
        if (callback == null) {
            return;
        }
        String platformName = TextUtils.isEmpty(type) ? null : MobConst.MAP.get(type);
        if (TextUtils.isEmpty(platformName)) {
            callback.onError();
            callback.onFinish();
            return;
        }
        mType = type;
        mMobCallback = callback;
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(mPlatformActionListener);
        platform.showUser(null);
    }
}
