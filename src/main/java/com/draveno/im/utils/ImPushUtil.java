package com.draveno.im.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The push channel's registration: the push id is JPush's registration id of the device.
 */
public class ImPushUtil {
    private static final ImPushUtil INSTANCE = new ImPushUtil();
    private Context mContext;

    public static ImPushUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void resumePush() {
    }

    public void logout() {
    }

    public String getPushID() {
        return JPushInterface.getRegistrationID(mContext);
    }
}
