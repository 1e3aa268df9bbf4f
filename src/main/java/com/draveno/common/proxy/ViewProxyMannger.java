package com.draveno.common.proxy;

import androidx.fragment.app.FragmentActivity;

/**
 * The proxy manager of an activity, or of a proxy's child proxies.
 */
public class ViewProxyMannger extends BaseProxyMannger {

    public ViewProxyMannger(FragmentActivity activity) {
        super(activity);
    }
}
