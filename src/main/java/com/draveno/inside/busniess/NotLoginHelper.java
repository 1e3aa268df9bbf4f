/*
 * Gates a page behind login: interceptNotLoginRequest returns false when the user is logged in,
 * and otherwise shows a login prompt view in the given parent and returns true so the caller can
 * skip its request. Subclasses supply refreshData, which runs when that prompt is destroyed while
 * the activity stays open.
 */
package com.draveno.inside.busniess;

import android.view.ViewGroup;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.inside.view.NotLoginViewProxy;

public abstract class NotLoginHelper {
    private ViewGroup mViewGroup;
    private String loginTip;
    private BaseProxyMannger mBaseProxyMannger;
    private NotLoginViewProxy mNotLoginViewProxy;

    public NotLoginHelper(String loginTip, ViewGroup viewGroup, BaseProxyMannger baseProxyMannger) {
        this.loginTip = loginTip;
        this.mViewGroup = viewGroup;
        this.mBaseProxyMannger=baseProxyMannger;
    }

    public boolean interceptNotLoginRequest() {
        boolean bLogin = CommonAppConfig.isLogin();
        if (bLogin){
            return !bLogin;
        }
        // A prompt is created only when none exists or the old one reports it is not initialized,
        // so repeated calls don't stack duplicates in the parent.
        if (mNotLoginViewProxy==null||!mNotLoginViewProxy.isInit()) {
            mNotLoginViewProxy = new NotLoginViewProxy() {
                @Override
                public void onDestroy() {
                    // reload once the login view closes while the page stays open
                    if (!getActivity().isFinishing()) {
                        NotLoginHelper.this.refreshData();
                    }
                    super.onDestroy();
                }
            };
            mNotLoginViewProxy.setTip(loginTip);
            mBaseProxyMannger.addViewProxy(mViewGroup, mNotLoginViewProxy, mNotLoginViewProxy.getDefaultTag());
        }
        return !bLogin;

    }

    public abstract void refreshData();
}
