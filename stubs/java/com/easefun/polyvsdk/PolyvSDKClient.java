package com.easefun.polyvsdk;

import android.content.Context;

/**
 * Stand-in for the Polyv video SDK client (a video service that is not rebuilt here): it takes the
 * account settings it is given and plays nothing.
 */
public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void settingsWithUserid(String userId, String secretKey, String readToken, String writeToken) {
    }

    public void initSetting(Context context) {
    }

    public void initCrashReport(Context context) {
    }

    public void setConfig(String config, String aeskey, String iv) {
    }

    public void openMultiDownloadAccount(boolean open) {
    }

    public void enableHttpDns(boolean enable) {
    }
}
