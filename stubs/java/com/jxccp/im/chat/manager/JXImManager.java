package com.jxccp.im.chat.manager;

import android.content.Context;

/**
 * Stand-in for the JX customer-service IM SDK (a chat service that is not rebuilt here): it only
 * remembers the app key it was started with.
 */
public class JXImManager {
    private static final JXImManager INSTANCE = new JXImManager();
    private String appKey;

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
    }
}
