package com.draveno.common.api;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;

import io.reactivex.Observable;

/**
 * Calls that every part of the app shares.
 */
public class CommonAPI {

    /**
     * The app's config; it is kept in CommonAppConfig.
     */
    public static Observable<ConfigBean> getConfig() {
        return RequestFactory.getRequestManager()
                .valueGet("Home.GetConfig", MapBuilder.factory().build(), ConfigBean.class, false)
                .doOnNext(CommonAppConfig::setConfig);
    }
}
