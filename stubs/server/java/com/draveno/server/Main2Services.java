package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * The timetable: each user's scheduled live lessons of the courses the user has (free or bought),
 * a day's lessons (Schedule.GetList) and the days that have any (Schedule.GetDateCourse). The seed gives each lesson's day in days from the
 * server's start; it is turned into a date once per state.
 */
class Main2Services {
    private final State mState;

    Main2Services(State state) {
        mState = state;
        Catalog.prepare(state);
    }

    private JSONArray schedules(JSONObject user) {
        LocalDate start = Instant.ofEpochSecond(mState.object("clock").getLongValue("start"))
                .atZone(ZoneId.systemDefault()).toLocalDate();
        for (Object o : mState.array("schedules")) {
            JSONObject lesson = (JSONObject) o;
            if (!lesson.containsKey("date")) {
                lesson.put("date", start.plusDays(lesson.getIntValue("day")).toString());
            }
        }
        JSONArray mine = new JSONArray();
        for (Object o : Catalog.mine(mState.array("schedules"), Catalog.uid(user))) {
            JSONObject item = Catalog.item(mState, ((JSONObject) o).getString("courseid"));
            if (item != null && Catalog.canWatch(mState, user, item)) {
                mine.add(o);
            }
        }
        return mine;
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Schedule.GetList", this::dayList);
        services.put("Schedule.GetDateCourse", this::dates);
    }

    private Reply dayList(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        return Reply.ok(lessons(user, request.get("time")).toArray());
    }

    /**
     * The user's lessons on the day (yyyy-MM-dd), earliest first: the timetable's day list and
     * the home page's today.
     */
    List<JSONObject> lessons(JSONObject user, String day) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : schedules(user)) {
            JSONObject lesson = (JSONObject) o;
            JSONObject item = Catalog.item(mState, lesson.getString("courseid"));
            if (item == null || !lesson.getString("date").equals(day)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("courseid", item.getString("id"));
            row.put("type", item.getIntValue("sort"));
            row.put("title", item.getString("title"));
            row.put("thumb", item.getString("thumb"));
            row.put("beginTime", lesson.getString("date") + " " + lesson.getString("time"));
            row.put("liveState", item.getIntValue("liveState"));
            row.put("lessionId", lesson.getString("lessonid"));
            row.put("lecturerUid", item.getString("teacher"));
            row.put("lecturerBean", Catalog.teacher(mState, item.getString("teacher")));
            row.put("url", item.getString("url"));
            list.add(row);
        }
        list.sort((a, b) -> a.getString("beginTime").compareTo(b.getString("beginTime")));
        return list;
    }

    private Reply dates(Request request) {
        JSONObject user = mState.userByToken(request.get("userId"), request.get("token"));
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        TreeSet<String> dates = new TreeSet<>();
        for (Object o : schedules(user)) {
            dates.add(((JSONObject) o).getString("date"));
        }
        return Reply.ok(dates.toArray());
    }
}
