package com.draveno.common;

import android.app.Application;

/**
 * The application base: keeps the running application for code that has no context at hand.
 */
public class CommonAppContext extends Application {
    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
