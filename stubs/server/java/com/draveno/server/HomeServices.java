/*
 * Builds the home and user-centre replies from the shared State, filtering its projects list by
 * each project's sort value and passing every match through Catalog.project for the signed-in
 * user, who may be null. The timetable on the home index comes from a Main2Services built over the
 * same State. A user's course state is worked out by comparing their progress row with the id of
 * the last lesson in the course's chapters.
 */
package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The main screen: the home index and its section lists, the pop advert, the grades and the user's
 * grade, the user centre's profile with its counts and grids, and the user's own courses by study
 * state.
 */
class HomeServices {
    private final State mState;
    private final Main2Services mTimetable;

    HomeServices(State state) {
        mState = state;
        mTimetable = new Main2Services(state);
        Catalog.prepare(state);
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Home.GetIndex", this::index);
        services.put("Course.GetList", this::homeMore);
        services.put("Ad.getPopAd", request -> Reply.ok().withTopLevel(mState.object("pop_ad")));
        services.put("Course.GetGrade", request -> Reply.ok(mState.array("grades").toArray()));
        services.put("Course.SetGrade", this::setGrade);
        services.put("User.getBaseInfo", this::baseInfo);
        services.put("Course.GetMyCourse", this::myCourse);
    }

    private List<JSONObject> projects(JSONObject user, int... sorts) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("projects")) {
            JSONObject item = (JSONObject) o;
            for (int sort : sorts) {
                if (item.getIntValue("sort") == sort) {
                    list.add(Catalog.project(mState, item, user, false));
                }
            }
        }
        return list;
    }

    private Reply index(Request request) {
        JSONObject user = request.user();
        JSONObject info = new JSONObject(true);
        info.put("silide", mState.array("home_banners"));
        JSONArray classes = mState.array("courseclass");
        info.put("courseclass", classes == null ? new JSONArray() : classes);
        info.put("courseNum", user == null ? 0 : Catalog.mine(mState.array("purchases"), Catalog.uid(user)).size());
        info.put("schedule", user == null ? new JSONArray() : mTimetable.lessons(user, LocalDate.now().toString()));
        info.put("course", projects(user, 1));
        info.put("live", projects(user, 2, 3, 4, 5, 6));
        info.put("list", projects(user, 9));
        info.put("packs", projects(user, 8));
        return Reply.ok(info);
    }

    /**
     * A home section's list: 1 recorded, 2 live, 3 packages.
     */
    private Reply homeMore(Request request) {
        int type = request.getInt("type", 1);
        List<JSONObject> list = type == 1 ? projects(request.user(), 1)
                : type == 2 ? projects(request.user(), 2, 3, 4, 5, 6) : projects(request.user(), 8);
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private JSONObject grade(String id) {
        for (Object section : mState.array("grades")) {
            JSONObject grade = Catalog.find(((JSONObject) section).getJSONArray("list"), "id", id);
            if (grade != null) {
                return grade;
            }
        }
        return null;
    }

    private Reply setGrade(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject grade = grade(request.get("gradeid"));
        if (grade == null) {
            return Reply.error(1001, "没有这个年级");
        }
        user.put("gradeid", grade.getString("id"));
        user.put("gradename", grade.getString("name"));
        return Reply.okMsg("设置成功");
    }

    /**
     * The user centre: the user with the counts, or for nobody signed in the default grade and
     * zero counts; the grids either way.
     */
    private Reply baseInfo(Request request) {
        JSONObject user = request.user();
        String uid = Catalog.uid(user);
        JSONObject info = user == null ? new JSONObject(true) : user.clone();
        if (user == null) {
            JSONObject grade = StartServices.defaultGrade(mState);
            info.put("coin", "0");
            info.put("integral", "0");
            info.put("gradeid", grade == null ? "0" : grade.getString("id"));
            info.put("gradename", grade == null ? "" : grade.getString("name"));
        }
        int follows = Catalog.mine(mState.array("follows"), uid).size();
        int coupons = 0;
        for (Object o : Catalog.mine(mState.array("user_coupons"), uid)) {
            if (CouponServices.usable(mState, (JSONObject) o)) {
                coupons++;
            }
        }
        info.put("vipid", Catalog.vipLevel(user));
        info.put("follows", follows);
        info.put("couponnums", coupons);
        info.put("orders_no", Catalog.mine(mState.array("orders"), uid).size());
        info.put("praisenums", Catalog.mine(mState.array("praises"), uid).size());
        info.put("type", Catalog.teacher(mState, uid) == null ? 0 : 1);
        info.put("list", mState.object("user_center").getJSONArray("list"));
        info.put("study", mState.object("user_center").getJSONArray("study"));
        return Reply.ok(info);
    }

    /**
     * The user's courses by state: 0 all, 1 not begun (no lesson studied), 2 studying, 3 studied
     * (the last lesson reached); titles matching the keyword, recorded and live apart.
     */
    private Reply myCourse(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        int status = request.getInt("status", 0);
        String keyword = request.get("keyword");
        JSONArray course = new JSONArray();
        JSONArray live = new JSONArray();
        for (Object o : Catalog.mine(mState.array("purchases"), uid)) {
            JSONObject item = Catalog.item(mState, ((JSONObject) o).getString("id"));
            if (item == null || (keyword != null && !keyword.isEmpty() && !item.getString("title").contains(keyword))) {
                continue;
            }
            if (status != 0 && status != state(uid, item)) {
                continue;
            }
            (Catalog.isLive(item) ? live : course).add(Catalog.project(mState, item, user, false));
        }
        JSONObject info = new JSONObject(true);
        info.put("course", course);
        info.put("live", live);
        JSONObject top = new JSONObject();
        top.put("info", info);
        return Reply.ok().withTopLevel(top);
    }

    private int state(String uid, JSONObject item) {
        JSONObject progress = Catalog.find(Catalog.mine(mState.array("progress"), uid), "courseid", item.getString("id"));
        if (progress == null) {
            return 1;
        }
        String last = null;
        JSONArray chapters = item.getJSONArray("lessons");
        for (Object chapter : chapters == null ? new JSONArray() : chapters) {
            for (Object lesson : ((JSONObject) chapter).getJSONArray("list")) {
                last = ((JSONObject) lesson).getString("id");
            }
        }
        return last != null && last.equals(progress.getString("lessonid")) ? 3 : 2;
    }
}
