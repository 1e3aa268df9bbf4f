package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (a push service, not rebuilt here): there is no launcher badge to set.
 */
public class JPushInterface {

    public static void setBadgeNumber(Context context, int number) {
    }
}
