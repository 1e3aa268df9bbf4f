/*
 * Reads and writes single values in one private shared-preferences file through a lazily created
 * singleton that holds no other state. Every call fetches the file from the application context,
 * and every write goes through apply, so it is visible at once and saved to disk in the
 * background.
 */
package com.draveno.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draveno.common.CommonAppContext;

/**
 * Key-value settings kept in the app's shared preferences.
 */
public class SpUtil {
    private static final String NAME = "SharedPreferences";
    private static SpUtil sInstance;

    private SpUtil() {
    }

    private SharedPreferences preferences() {
        return CommonAppContext.sInstance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        // Double-checked so that threads racing here create one instance.
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key gives "" rather than null.
        return preferences().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int defaultValue) {
        // A value stored under this key with another type makes SharedPreferences throw
        // ClassCastException.
        return preferences().getInt(key, defaultValue);
    }

    public void setIntegerValue(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    /**
     * The values of the keys, in their order ("" for a key not set).
     */
    public String[] getMultiStringValue(String... keys) {
        // No keys give an empty array.
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = getStringValue(keys[i]);
        }
        return values;
    }

    public void removeValue(String... keys) {
        // All removals share one editor and one apply; keys that are not set are ignored.
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
