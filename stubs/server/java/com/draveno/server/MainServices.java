package com.draveno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The main module's own services: search, teachers and follows, resumes and profile, praise,
 * messages with their read counts, bought courses, selected documents, balance records and
 * recharge orders, and feedback.
 */
class MainServices {
    private static final String[] MESSAGE_TYPES = {"sys", "course", "teacher"};
    private final State mState;

    MainServices(State state) {
        mState = state;
        Catalog.prepare(state);
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Home.Search", this::search);
        services.put("Teacher.Search", request -> Reply.ok(Catalog.page(teachers(request.get("keyword"), request.user()), request.getInt("p", 1)).toArray()));
        services.put("Teacher.GetTeachers", request -> Reply.ok(Catalog.page(teachers(null, request.user()), request.getInt("p", 1)).toArray()));
        services.put("Teacher.GetHome", this::teacherHome);
        services.put("Course.GetTeacherCourse", this::teacherCourses);
        services.put("User.GetFollow", this::follows);
        services.put("User.GetFans", this::fans);
        services.put("User.SetAttent", this::attent);
        services.put("User.UpUserInfo", this::upUserInfo);
        services.put("User.GetPraise", this::praises);
        services.put("Message.GetNew", this::newMessages);
        services.put("Message.GetCount", this::messageCount);
        services.put("Message.GetList", this::messages);
        services.put("Course.GetMyBuy", this::myBuy);
        services.put("DownloadFile.getCategoryList", request -> Reply.ok(mState.array("doc_categories").toArray()));
        services.put("DownloadFile.getList", this::documents);
        services.put("DownloadFile.getMyFile", this::myDocuments);
        services.put("Balance.GetList", this::balanceList);
        services.put("Balance.Recharge", this::recharge);
        services.put("Feedback.Add", this::feedback);
    }

    private static boolean matches(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || (text != null && text.contains(keyword));
    }

    private boolean follows(String uid, String touid) {
        for (Object o : Catalog.mine(mState.array("follows"), uid)) {
            if (touid.equals(((JSONObject) o).getString("touid"))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject lecturer(String id, JSONObject user) {
        JSONObject teacher = Catalog.teacher(mState, id);
        if (teacher != null) {
            teacher.put("isFollow", follows(Catalog.uid(user), id) ? 1 : 0);
        }
        return teacher;
    }

    private List<JSONObject> teachers(String keyword, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("teachers")) {
            JSONObject teacher = (JSONObject) o;
            if (matches(teacher.getString("user_nickname"), keyword)) {
                list.add(lecturer(teacher.getString("id"), user));
            }
        }
        return list;
    }

    /**
     * info[0]: the teachers and the courses whose names hold the keyword; an empty keyword finds
     * nothing.
     */
    private Reply search(Request request) {
        String keyword = request.get("keyword");
        JSONObject result = new JSONObject(true);
        JSONArray course = new JSONArray();
        if (keyword == null || keyword.trim().isEmpty()) {
            result.put("teacher", new JSONArray());
            result.put("course", course);
            return Reply.ok(result);
        }
        result.put("teacher", teachers(keyword, request.user()));
        for (Object o : mState.array("projects")) {
            JSONObject item = (JSONObject) o;
            if (matches(item.getString("title"), keyword)) {
                course.add(Catalog.project(mState, item, request.user(), false));
            }
        }
        result.put("course", course);
        return Reply.ok(result);
    }

    private Reply teacherHome(Request request) {
        String touid = request.get("touid");
        JSONObject teacher = lecturer(touid, request.user());
        if (teacher == null) {
            JSONObject user = Catalog.user(mState, touid);
            if (user == null) {
                return Reply.error(1001, "用户不存在");
            }
            teacher = user.clone();
        }
        JSONObject resume = Catalog.find(mState.array("resumes"), "uid", touid);
        if (resume != null) {
            JSONObject bean = resume.clone();
            bean.remove("uid");
            teacher.put("resumeBean", bean);
        }
        return Reply.ok(teacher);
    }

    private Reply teacherCourses(Request request) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("projects")) {
            JSONObject item = (JSONObject) o;
            if (item.getString("teacher").equals(request.get("touid"))) {
                list.add(Catalog.project(mState, item, request.user(), false));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply follows(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Catalog.mine(mState.array("follows"), Catalog.uid(user))) {
            JSONObject teacher = lecturer(((JSONObject) o).getString("touid"), user);
            if (teacher != null) {
                list.add(teacher);
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply fans(Request request) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("follows")) {
            JSONObject follow = (JSONObject) o;
            JSONObject fan = Catalog.user(mState, follow.getString("uid"));
            if (follow.getString("touid").equals(request.get("touid")) && fan != null) {
                JSONObject row = new JSONObject(true);
                row.put("id", fan.getString("id"));
                row.put("user_nickname", fan.getString("user_nickname"));
                row.put("avatar", fan.getString("avatar"));
                list.add(row);
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    /**
     * Follows the user, or stops following; info[0] is 1 when the user follows now.
     */
    private Reply attent(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        String touid = request.get("touid");
        if (touid == null || touid.equals(uid) || (Catalog.teacher(mState, touid) == null && Catalog.user(mState, touid) == null)) {
            return Reply.error(1001, "不能关注该用户");
        }
        JSONArray follows = mState.array("follows");
        if (follows.removeIf(o -> uid.equals(((JSONObject) o).getString("uid")) && touid.equals(((JSONObject) o).getString("touid")))) {
            return Reply.okMsg("已取消关注", 0);
        }
        JSONObject follow = new JSONObject(true);
        follow.put("uid", uid);
        follow.put("touid", touid);
        follows.add(follow);
        return Reply.okMsg("关注成功", 1);
    }

    /**
     * fields: the resume's parts go to the user's resume, a nickname to the user.
     */
    private Reply upUserInfo(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject fields;
        try {
            fields = JSON.parseObject(request.get("fields"));
        } catch (RuntimeException e) {
            fields = null;
        }
        if (fields == null || fields.isEmpty()) {
            return Reply.error(1001, "信息错误");
        }
        String uid = Catalog.uid(user);
        String name = fields.getString("user_nickname");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return Reply.error(1002, "昵称不能为空");
            }
            user.put("user_nickname", name.trim());
        }
        if (fields.containsKey("school") || fields.containsKey("teachingExperience") || fields.containsKey("peculiarity")) {
            JSONObject resume = Catalog.find(mState.array("resumes"), "uid", uid);
            if (resume == null) {
                resume = new JSONObject(true);
                resume.put("uid", uid);
                mState.array("resumes").add(resume);
            }
            for (String key : new String[]{"school", "teachingExperience", "peculiarity"}) {
                resume.put(key, fields.getString(key));
            }
        }
        return Reply.okMsg("修改成功");
    }

    private Reply praises(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        return Reply.ok(Catalog.page(Catalog.mine(mState.array("praises"), Catalog.uid(user)), request.getInt("p", 1)).toArray());
    }

    /**
     * The messages the user gets of a type ("0" sys, "1" course, "2" teacher), newest first:
     * those to everybody and those to the user.
     */
    private List<JSONObject> messagesOf(String uid, String type) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = mState.array("messages");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject message = all.getJSONObject(i);
            String to = message.getString("uid");
            if (type.equals(message.getString("type")) && (to == null || to.isEmpty() || to.equals(uid))) {
                list.add(message);
            }
        }
        return list;
    }

    private boolean read(String uid, JSONObject message) {
        for (Object o : Catalog.mine(mState.array("message_reads"), uid)) {
            if (message.getString("id").equals(((JSONObject) o).getString("id"))) {
                return true;
            }
        }
        return false;
    }

    private Reply newMessages(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject result = new JSONObject(true);
        for (int i = 0; i < MESSAGE_TYPES.length; i++) {
            List<JSONObject> list = messagesOf(Catalog.uid(user), String.valueOf(i));
            result.put(MESSAGE_TYPES[i], list.isEmpty() ? new JSONArray() : new JSONArray(new ArrayList<>(list.subList(0, 1))));
        }
        return Reply.ok(result);
    }

    /**
     * info[0]: the unread count of each type and of all.
     */
    private Reply messageCount(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        JSONObject result = new JSONObject(true);
        int all = 0;
        for (int i = 0; i < MESSAGE_TYPES.length; i++) {
            int count = 0;
            for (JSONObject message : messagesOf(uid, String.valueOf(i))) {
                if (!read(uid, message)) {
                    count++;
                }
            }
            all += count;
            JSONObject value = new JSONObject();
            value.put("count", count);
            result.put(MESSAGE_TYPES[i], value);
        }
        JSONObject value = new JSONObject();
        value.put("count", all);
        result.put("all", value);
        return Reply.ok(result);
    }

    /**
     * The page after lastid ("0": the newest); what is listed is read from then on.
     */
    private Reply messages(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        String lastid = request.get("lastid");
        List<JSONObject> list = messagesOf(uid, String.valueOf(request.get("type")));
        int from = 0;
        if (lastid != null && !"0".equals(lastid)) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (lastid.equals(list.get(i).getString("id"))) {
                    from = i + 1;
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < list.size() && page.size() < Catalog.PAGE_SIZE; i++) {
            JSONObject message = list.get(i);
            page.add(message);
            if (!read(uid, message)) {
                JSONObject row = new JSONObject(true);
                row.put("uid", uid);
                row.put("id", message.getString("id"));
                mState.array("message_reads").add(row);
            }
        }
        return Reply.ok(page.toArray());
    }

    private Reply myBuy(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Catalog.mine(mState.array("purchases"), Catalog.uid(user))) {
            JSONObject item = Catalog.item(mState, ((JSONObject) o).getString("id"));
            if (item != null) {
                list.add(Catalog.project(mState, item, user, false));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    /**
     * The documents of a category (id; none: all) whose titles hold the keyword, grouped by
     * their index letter, at the top of the reply as "list".
     */
    private Reply documents(Request request) {
        String id = request.get("id");
        String keyword = request.get("keyword");
        JSONObject letters = mState.object("doc_letters");
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (Object o : mState.array("projects")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("sort") != 9 || !matches(item.getString("title"), keyword)) {
                continue;
            }
            JSONObject letter = letters.getJSONObject(item.getString("id"));
            if (id != null && !id.isEmpty() && !id.equals(letter.getString("category")) && !id.equals(letter.getString("parent"))) {
                continue;
            }
            groups.computeIfAbsent(letter.getString("first_chart"), k -> new JSONArray())
                    .add(Catalog.project(mState, item, request.user(), false));
        }
        JSONArray list = new JSONArray();
        groups.keySet().stream().sorted().forEach(key -> {
            JSONObject group = new JSONObject(true);
            group.put("first_chart", key);
            group.put("list", groups.get(key));
            list.add(group);
        });
        JSONObject top = new JSONObject();
        top.put("list", list);
        return Reply.ok().withTopLevel(top);
    }

    /**
     * The documents the user has bought, newest catalogue order, a page at a time.
     */
    private Reply myDocuments(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("projects")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("sort") == 9 && Catalog.bought(mState, Catalog.uid(user), item.getString("id"))) {
                list.add(Catalog.project(mState, item, user, false));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply balanceList(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        List<Object> list = new ArrayList<>(Catalog.mine(mState.array("balance_records"), Catalog.uid(user)));
        java.util.Collections.reverse(list);
        String lastid = request.get("lastid");
        int from = 0;
        if (lastid != null && !"0".equals(lastid) && !lastid.isEmpty()) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (lastid.equals(((JSONObject) list.get(i)).getString("id"))) {
                    from = i + 1;
                }
            }
        }
        return Reply.ok(list.subList(from, Math.min(list.size(), from + Catalog.PAGE_SIZE)).toArray());
    }

    /**
     * A recharge order, unpaid until its channel pays; info[0] holds what the channel needs.
     */
    private Reply recharge(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        java.math.BigDecimal money = Catalog.decimal(request.get("money"));
        if (money.signum() <= 0) {
            return Reply.error(1001, "请输入正确的金额");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderid", "R" + Catalog.nextId(mState, "recharge"));
        order.put("uid", Catalog.uid(user));
        order.put("money", Catalog.money(money));
        order.put("status", 0);
        mState.array("recharges").add(order);
        JSONObject info = new JSONObject(true);
        info.put("orderid", order.getString("orderid"));
        info.put("money", order.getString("money"));
        JSONObject ali = new JSONObject(true);
        ali.put("orderid", order.getString("orderid"));
        ali.put("appid", mState.object("shop").getString("ali_appid"));
        info.put("ali", ali);
        return Reply.ok(info);
    }

    private Reply feedback(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String content = request.get("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.error(1001, "请输入反馈内容");
        }
        JSONObject row = new JSONObject(true);
        row.put("uid", Catalog.uid(user));
        row.put("content", content);
        row.put("thumb", request.get("thumb"));
        mState.array("feedbacks").add(row);
        return Reply.okMsg("反馈成功");
    }
}
