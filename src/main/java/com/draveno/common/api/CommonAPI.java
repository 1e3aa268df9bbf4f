package com.draveno.common.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.event.FollowEvent;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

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
                .doOnNext(new Consumer<ConfigBean>() {
                    @Override
                    public void accept(ConfigBean config) {
                        CommonAppConfig.setConfig(config);
                    }
                });
    }

    /**
     * The number of the one-key login's operator tokens ("mobile").
     */
    public static Observable<JSONObject> getVerifyMob(String token, String opToken, String operator) {
        return RequestFactory.getRequestManager()
                .valueGet("Login.GetVerifyMob", MapBuilder.factory().put("token", token).put("opToken", opToken)
                        .put("operator", operator).build(), JSONObject.class, false);
    }

    /**
     * The upload settings (where files go), as the server gives them.
     */
    public static Observable<JSONObject> getUploadMessage() {
        return RequestFactory.getRequestManager()
                .valueGet("Upload.GetConfig", MapBuilder.factory().build(), JSONObject.class, false);
    }

    /**
     * Follows the user, or stops following one already followed; the answer is whether the
     * signed-in user follows now (1) or not (0), which is posted as a FollowEvent too.
     */
    public static Observable<Integer> setAttention(String touid, boolean needLogin) {
        return RequestFactory.getRequestManager()
                .valueGet("User.SetAttent", MapBuilder.factory().put("touid", touid).build(), Integer.class, needLogin)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer attention) {
                        EventBus.getDefault().post(new FollowEvent(touid, attention));
                    }
                });
    }
}
