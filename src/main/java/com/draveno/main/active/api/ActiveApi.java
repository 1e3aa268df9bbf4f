/*
 * Wraps the activity endpoints as RxJava observables for listing, detail and two ways of
 * enrolling. Each method builds its parameter map with MapBuilder and hands it, with an endpoint
 * name, to the shared request manager. The list call also post-processes the parsed beans so the
 * list adapter can choose a button per row.
 */
package com.draveno.main.active.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.main.active.bean.ActiveBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class ActiveApi {

    //活动 0是全部 1是我的
    public static Observable<List<ActiveBean>> getActiveList(int p, final int status){
        // Zero picks Activity.GetList and any other value picks Activity.MyList, so status 2 would
        // also call the own list.
        String interfaceAddr = status == 0 ? "Activity.GetList" : "Activity.MyList";
        Map<String, Object> params = MapBuilder.factory()
                .put("p", p).build();
        return RequestFactory.getRequestManager()
                .get(interfaceAddr,params,ActiveBean.class,false)
                .map(new Function<List<ActiveBean>, List<ActiveBean>>() {
                    @Override
                    public List<ActiveBean> apply(List<ActiveBean> activeBeans) throws Exception {
                        for (ActiveBean bean : activeBeans) {
                            bean.setStatus(status);
                        }
                        return activeBeans;
                    }
                });
    }

    public static Observable<ActiveBean> getActiveDetail(String id){
        Map<String, Object> params = MapBuilder.factory()
                .put("id", id).build();
        return RequestFactory.getRequestManager()
                .valueGet("Activity.GetDetail",params,ActiveBean.class,false);
    }

    /**
     * Returns the whole reply envelope rather than a parsed value, because the paying caller needs
     * its code, its message and the order fields inside it. It posts to the same enroll endpoint
     * as the simple variant and adds the chosen pay id.
     */
    public static Observable<Data<JSONObject>> joinActive(String id,String name,String phone,String payId){
        Map<String, Object> params = MapBuilder.factory()
                .put("id", id)
                .put("name", name)
                .put("mobile", phone)
                .put("payid",payId)
                .build();
        return RequestFactory.getRequestManager()
                .originalRequest("Activity.Enroll",params);
    }

    /**
     * Enrols without a pay id and reports only whether the commit succeeded.
     */
    public static Observable<Boolean> joinSimpleActive(String id,String name,String phone){
        Map<String, Object> params = MapBuilder.factory()
                .put("id", id)
                .put("name", name)
                .put("mobile", phone)
                .build();
        return RequestFactory.getRequestManager()
                .commit("Activity.Enroll",params,true);
    }

}
