package com.draveno.im.utils;

import android.content.Context;

/**
 * The push channel's registration. No push service runs here, so the device has no push id and
 * requests carry an empty one.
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
        return "";
    }
}
