package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Group buying (Pink.*): a group's detail, a project's open groups and the projects on group
 * sale; and, when a group order is paid, joining or starting its group. A group that fills makes
 * the project bought for all its members.
 */
class GroupWorkServices {
    private final State mState;

    GroupWorkServices(State state) {
        mState = state;
        Catalog.prepare(state);
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Pink.GetPinkInfo", this::pinkInfo);
        services.put("Pink.GetPinkList", this::pinkList);
        services.put("Pink.GetCourse", this::pinkCourses);
    }

    private Reply pinkInfo(Request request) {
        JSONObject group = Catalog.find(mState.array("pinks"), "id", request.get("pinkid"));
        if (group == null) {
            return Reply.error(1015, "拼团不存在");
        }
        return Reply.ok(Catalog.group(mState, group, request.user(), true));
    }

    /**
     * The groups still gathering for a project (typeid).
     */
    private Reply pinkList(Request request) {
        String id = request.get("typeid");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("pinks")) {
            JSONObject group = (JSONObject) o;
            if (group.getString("cid").equals(id) && Catalog.groupState(group) == 0) {
                list.add(Catalog.group(mState, group, request.user(), false));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    /**
     * Projects of one kind (type "0" package, "1" course, "2" live, "3" content) with a group sale
     * coming or on.
     */
    private Reply pinkCourses(Request request) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("projects")) {
            JSONObject item = (JSONObject) o;
            if (CourseServices.ofType(item, request.get("type")) && Catalog.timeState(item.getJSONObject("pink")) > 0) {
                list.add(Catalog.project(mState, item, request.user(), false));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    /**
     * Puts the paid group order's user in its group (pinkid), or in a new group of pinknums when
     * it asked for one or its group can no longer be joined.
     */
    static void join(State state, JSONObject order) {
        String uid = order.getString("uid");
        JSONObject line = order.getJSONArray("items").getJSONObject(0);
        String cid = line.getString("id");
        JSONObject group = Catalog.find(state.array("pinks"), "id", order.getString("pinkid"));
        if (group == null || Catalog.groupState(group) != 0 || group.getJSONArray("members").contains(uid)) {
            long now = Catalog.now();
            group = new JSONObject(true);
            group.put("id", Catalog.nextId(state, "pink"));
            group.put("cid", cid);
            group.put("uid", uid);
            group.put("nums", order.getIntValue("pinknums"));
            group.put("price", line.getString("price"));
            group.put("members", new JSONArray());
            group.put("start", now);
            group.put("end", now + state.object("shop").getIntValue("pink_hours") * 3600L);
            state.array("pinks").add(group);
        }
        group.getJSONArray("members").add(uid);
        order.put("pinkid", group.getString("id"));
        if (Catalog.groupState(group) == 1) {
            for (Object member : group.getJSONArray("members")) {
                Catalog.grant(state, (String) member, cid, uid.equals(member) ? order.getString("orderid") : null);
                CartServices.dropBought(state, (String) member);
            }
        }
    }
}
