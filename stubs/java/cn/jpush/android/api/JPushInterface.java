package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (a push service, not rebuilt here): no push server is reached, so the device
 * never gets a push registration and its registration id is empty; there is no launcher badge to
 * set, and starting, resuming or stopping push changes nothing.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
    }
}
