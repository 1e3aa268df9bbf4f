package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (a push service, not rebuilt here): there is no launcher badge to set, and no
 * push server registers the device, so its registration id is empty.
 */
public class JPushInterface {

    public static void setBadgeNumber(Context context, int number) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
