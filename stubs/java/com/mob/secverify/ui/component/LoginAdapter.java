package com.mob.secverify.ui.component;

import android.widget.TextView;

/**
 * Stand-in for Mob SecVerify's LoginAdapter, the app's hook into the verify page. The stand-in
 * never opens that page, so an adapter has no page views: getSecurityPhoneText() is null.
 */
public class LoginAdapter {

    public void onResume() {
    }

    public TextView getSecurityPhoneText() {
        return null;
    }
}
