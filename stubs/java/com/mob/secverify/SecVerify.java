package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;

/**
 * Stand-in for Mob SecVerify, the operator one-key login (a service, not rebuilt here): there is
 * no operator to ask for the SIM's number, so preVerify and verify report onFailure, on the main
 * thread, and the app goes on to its own login screen. The verify page is never opened.
 */
public class SecVerify {

    public static void preVerify(final PreVerifyCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException("SecVerify stand-in: no operator to pre-verify with"));
            }
        });
    }

    public static void verify(PageCallback pageCallback, final GetTokenCallback tokenCallback) {
        if (tokenCallback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                tokenCallback.onFailure(new VerifyException("SecVerify stand-in: no operator to verify with"));
            }
        });
    }

    /**
     * The verify page's look and adapter: the stand-in never opens that page, so it takes them and
     * keeps none.
     */
    public static void setUiSettings(UiSettings uiSettings) {
    }

    public static void setAdapterFullName(String className) {
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapterClass) {
    }

    /**
     * No verify page is ever open, so there is nothing to close.
     */
    public static void finishOAuthPage() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
