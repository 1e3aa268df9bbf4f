package com.jxccp.im.chat.manager;

import android.content.Context;

/**
 * Stand-in for the JX customer-service IM SDK (a chat service that is not rebuilt here): starting
 * it with an app key connects to nothing.
 */
public class JXImManager {
    private static final JXImManager INSTANCE = new JXImManager();

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
    }
}
