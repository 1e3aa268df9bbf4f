package com.draveno.detail.live.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.inside.bean.LiveBean;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Live lessons: whether the user may enter, and the room's data.
 */
public class LiveAPI {

    /**
     * Whether the user may enter the lesson; info[0] has islive, rtc_type and recordlist.
     */
    public static Observable<Data<JSONObject>> checkLive(String liveuid, String courseid, String lessonid) {
        Map<String, Object> map = MapBuilder.factory()
                .put("liveuid", liveuid)
                .put("courseid", courseid)
                .put("lessonid", lessonid)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Live.CheckLive", map);
    }

    /**
     * The room's pull address, chat server and state.
     */
    public static Observable<LiveBean> enterRoom(String liveuid, String courseid, String lessonid) {
        Map<String, Object> map = MapBuilder.factory()
                .put("liveuid", liveuid)
                .put("courseid", courseid)
                .put("lessonid", lessonid)
                .build();
        return RequestFactory.getRequestManager().valueGet("Live.EnterRoom", map, LiveBean.class, true);
    }
}
