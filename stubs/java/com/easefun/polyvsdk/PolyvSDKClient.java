package com.easefun.polyvsdk;

import android.content.Context;

/**
 * Stand-in for the Polyv video SDK client (a video service that is not rebuilt here): it keeps the
 * account settings it is given and plays nothing.
 */
public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private String userId;
    private String config;
    private boolean multiDownloadAccount;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void settingsWithUserid(String userId, String secretKey, String readToken, String writeToken) {
        this.userId = userId;
    }

    public void initSetting(Context context) {
    }

    public void initCrashReport(Context context) {
    }

    public void setConfig(String config, String aeskey, String iv) {
        this.config = config;
    }

    public void openMultiDownloadAccount(boolean open) {
        multiDownloadAccount = open;
    }

    public void enableHttpDns(boolean enable) {
    }

    public String getUserId() {
        return userId;
    }
}
