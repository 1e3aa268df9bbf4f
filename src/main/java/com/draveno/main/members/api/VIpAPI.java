/*
 * Static request builders for the membership endpoints, each returning an Observable from the
 * shared request manager. getMyVip sends an empty parameter map and parses the reply into
 * MyRemeberBean. payVip and getVipCourseList return the raw Data wrapper, so callers read code,
 * msg and info themselves.
 */
package com.draveno.main.members.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.main.members.bean.MyRemeberBean;

import io.reactivex.Observable;

import java.util.Map;

public class VIpAPI {
    public static Observable<MyRemeberBean> getMyVip(){
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().
                valueGet("Vip.GetVip", map, MyRemeberBean.class, true);
    }

    public static Observable<Data<JSONObject>> payVip(String payId, String vipid, String type){
        Map<String, Object> map = MapBuilder.factory()
                .put("payid", payId)
                .put("vipid", vipid)
                .put("type", type)
                .build();
        return RequestFactory.getRequestManager().
                originalRequest("Vip.Buy", map);
    }

    /**
     * p is sent unchanged as the "p" parameter alongside type.
     */
    public static Observable<Data<JSONObject>> getVipCourseList(String type, int p){
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().
                originalRequest("Vip.GetCourse", map);
    }
}
