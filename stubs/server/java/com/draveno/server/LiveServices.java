package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.util.Map;
import java.util.function.Function;

/**
 * The live-room services that LiveAPI's callers (EnterLiveBottomProxy) use: checking that the user
 * may enter a live course (Live.CheckLive) and the room's stream data (Live.EnterRoom). Both take
 * liveuid (the lecturer), courseid and lessonid. A live's own rtc_type (2: a recording, with its
 * recordlist), liveType, pptList and expandParm are answered, else the plain live's.
 */
class LiveServices {
    private final State mState;

    LiveServices(State state) {
        mState = state;
        Catalog.prepare(state);
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Live.CheckLive", this::checkLive);
        services.put("Live.EnterRoom", this::enterRoom);
    }

    private Reply checkLive(Request request) {
        JSONObject item = mayEnter(request);
        if (item == null) {
            return refusal(request);
        }
        JSONObject info = new JSONObject(true);
        info.put("islive", item.getIntValue("islive"));
        info.put("rtc_type", item.getOrDefault("rtc_type", 1));
        info.put("recordlist", item.getOrDefault("recordlist", new JSONArray()));
        info.put("liveState", item.getIntValue("liveState"));
        return Reply.ok(info);
    }

    /**
     * The room as LiveBean reads it.
     */
    private Reply enterRoom(Request request) {
        JSONObject item = mayEnter(request);
        if (item == null) {
            return refusal(request);
        }
        int buyers = 0;
        for (Object o : mState.array("purchases")) {
            if (item.getString("id").equals(((JSONObject) o).getString("id"))) {
                buyers++;
            }
        }
        JSONObject teacher = Catalog.teacher(mState, item.getString("teacher"));
        JSONObject room = new JSONObject(true);
        room.put("pull", item.getString("url"));
        room.put("stream", item.getString("stream"));
        room.put("liveType", item.getOrDefault("liveType", 2));
        room.put("chatserver", mState.object("shop").getString("chatserver"));
        room.put("nums", Integer.toString(Math.max(buyers, 1)));
        room.put("pptList", item.getOrDefault("pptList", new JSONArray()));
        room.put("expandParm", item.getOrDefault("expandParm", ""));
        room.put("liveGuide", teacher == null ? "" : teacher.getString("user_nickname"));
        room.put("liveState", item.getIntValue("liveState"));
        room.put("fileId", item.getString("stream"));
        return Reply.ok(room);
    }

    /**
     * The live course when the signed-in user may enter it, else null.
     */
    private JSONObject mayEnter(Request request) {
        JSONObject item = Catalog.item(mState, request.get("courseid"));
        JSONObject user = request.user();
        if (item == null || user == null || !Catalog.isLive(item) || !Catalog.canWatch(mState, user, item)) {
            return null;
        }
        return item;
    }

    private Reply refusal(Request request) {
        JSONObject item = Catalog.item(mState, request.get("courseid"));
        if (request.user() == null) {
            return Reply.error(700, "请先登录");
        }
        if (item == null || !Catalog.isLive(item)) {
            return Reply.error(1004, "直播不存在");
        }
        if (item.getIntValue("isvip") == 1) {
            return Reply.error(980, "该直播为会员专享，开通会员即可观看");
        }
        return Reply.error(1001, "请先购买该直播");
    }
}
