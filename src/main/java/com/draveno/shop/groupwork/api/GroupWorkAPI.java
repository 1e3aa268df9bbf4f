/*
 * Builds request parameters for the group-buy server endpoints and returns RxJava Observables from
 * the shared request manager. One call fetches a page of groups filtered by type and id, and the
 * other fetches one group's details by pinkid.
 */
package com.draveno.shop.groupwork.api;

import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 拼团接口
 */
public class GroupWorkAPI {

    /**
     * 获取拼团列表
     */
    public static Observable<List<GroupworkBean>> getGroupWorkList(int type, String id, int p) {
        Map<String, Object> map = MapBuilder.factory().put("type", type)
                .put("typeid", id)
                .put("p", p)
                .build();

        // get maps the response to a list of GroupworkBean, while valueGet below yields a single
        // bean.
        return RequestFactory.getRequestManager().get("Pink.GetPinkList", map, GroupworkBean.class, false);
    }

    /**
     * 获取拼团团详情
     *
     * @param pinkid 拼团id
     */
    public static Observable<GroupworkBean> getPinkInfo(String pinkid) {
        Map<String, Object> map = MapBuilder.factory().put("pinkid", pinkid)
                .build();

        return RequestFactory.getRequestManager().valueGet("Pink.GetPinkInfo", map, GroupworkBean.class, false);
    }
}
