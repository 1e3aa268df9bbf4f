/*
 * Shows a short toast on the application context; null or empty text shows nothing, and a string
 * resource is looked up through WordUtil.
 */
package com.draveno.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.draveno.common.CommonAppContext;

/**
 * Short toasts from anywhere.
 */
public class ToastUtil {

    public static void show(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }

    public static void show(int res) {
        show(WordUtil.getString(res));
    }
}
