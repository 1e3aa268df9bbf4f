/*
 * Wraps JPush behind one shared instance: init stores the application context and starts JPush,
 * and every later call reuses that context, so init must run first.
 */
package com.draveno.im.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The push channel's registration, through JPush: requests carry the device's registration id.
 */
public class ImPushUtil {
    private static final ImPushUtil INSTANCE = new ImPushUtil();
    private Context mContext;

    public static ImPushUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds no activity.
        mContext = context.getApplicationContext();
        JPushInterface.init(mContext);
    }

    public void resumePush() {
        JPushInterface.resumePush(mContext);
    }

    public void logout() {
        JPushInterface.stopPush(mContext);
    }

    public String getPushID() {
        return JPushInterface.getRegistrationID(mContext);
    }
}
