package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for Mob ShareSDK's PlatformActionListener: the outcome of one platform action (share,
 * authorize, user info).
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
