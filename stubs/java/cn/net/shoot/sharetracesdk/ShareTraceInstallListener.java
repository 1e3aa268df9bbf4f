package cn.net.shoot.sharetracesdk;

/**
 * Stand-in for ShareTrace's install-trace callback.
 */
public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String msg);
}
