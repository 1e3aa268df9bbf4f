package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.util.Map;
import java.util.function.Function;

/**
 * The services the app calls at start: its config, the third-party login types and the default
 * grade.
 */
class StartServices {
    private final State mState;

    StartServices(State state) {
        mState = state;
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Home.GetConfig", request -> Reply.ok(mState.object("config")));
        services.put("Login.GetLoginType", request -> Reply.ok(mState.array("login_types").toArray()));
        services.put("Course.GetGradeDef", this::getGradeDef);
    }

    private Reply getGradeDef(Request request) {
        JSONObject grade = defaultGrade(mState);
        return grade == null ? Reply.error(1001, "没有年级") : Reply.ok(gradeInfo(grade));
    }

    /**
     * The grade marked as default in the grade list, or the first grade when none is; null when
     * there is no grade.
     */
    static JSONObject defaultGrade(State state) {
        JSONObject first = null;
        for (Object section : state.array("grades")) {
            JSONArray list = ((JSONObject) section).getJSONArray("list");
            for (Object item : list) {
                JSONObject grade = (JSONObject) item;
                if (grade.getBooleanValue("isdefault")) {
                    return grade;
                }
                if (first == null) {
                    first = grade;
                }
            }
        }
        return first;
    }

    private static JSONObject gradeInfo(JSONObject grade) {
        JSONObject info = new JSONObject(true);
        info.put("id", grade.getString("id"));
        info.put("name", grade.getString("name"));
        return info;
    }
}
