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
 * The course-detail services: a project's detail and its package, password enrolment, lessons and
 * study progress, the VIP check, comments, a selected document's files, the packages that hold a
 * course, and the flash-sale list.
 */
class CourseServices {
    private final State mState;

    CourseServices(State state) {
        mState = state;
        Catalog.prepare(state);
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Course.GetDetail", request -> detail(request.get("courseid"), request.user()));
        services.put("Package.GetInfo", this::packageInfo);
        services.put("Package.GetListByCourse", this::packagesOfCourse);
        services.put("Course.CheckPass", this::checkPass);
        services.put("Course.GetLessonList", this::lessonList);
        services.put("Course.SetLesson", this::setLesson);
        services.put("Course.setLesson", this::setLesson);
        services.put("Vip.CheckCourse", this::checkVip);
        services.put("Comment.Add", this::addComment);
        services.put("Comment.GetList", this::commentList);
        services.put("DownloadFile.getFileInfo", this::fileInfo);
        services.put("Seckill.GetCourse", this::seckillCourses);
    }

    private Reply detail(String id, JSONObject user) {
        JSONObject item = Catalog.item(mState, id);
        if (item == null) {
            return Reply.error(1004, "课程不存在");
        }
        return Reply.ok(Catalog.project(mState, item, user, true));
    }

    private Reply packageInfo(Request request) {
        JSONObject item = Catalog.item(mState, request.get("packageid"));
        if (item == null || item.getIntValue("sort") != 8) {
            return Reply.error(1004, "套餐不存在");
        }
        return Reply.ok(Catalog.project(mState, item, request.user(), true));
    }

    private Reply packagesOfCourse(Request request) {
        String id = request.get("courseid");
        List<JSONObject> packages = new ArrayList<>();
        for (Object o : mState.array("projects")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("sort") == 8 && Catalog.children(item).contains(id)) {
                packages.add(Catalog.project(mState, item, request.user(), true));
            }
        }
        return Reply.ok(Catalog.page(packages, request.getInt("p", 1)).toArray());
    }

    /**
     * The right password enrols the user in the course.
     */
    private Reply checkPass(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject item = Catalog.item(mState, request.get("courseid"));
        if (item == null || item.getIntValue("paytype") != 2) {
            return Reply.error(1003, "该课程无需密码");
        }
        String pass = request.get("pass");
        if (pass == null || !pass.equals(item.getString("password"))) {
            return Reply.error(1002, "密码错误");
        }
        Catalog.grant(mState, Catalog.uid(user), item.getString("id"), null);
        return Reply.okMsg("验证成功");
    }

    /**
     * Chapters with their lessons; a lesson's url only for a user who may study it (or a trial).
     */
    private Reply lessonList(Request request) {
        JSONObject item = Catalog.item(mState, request.get("courseid"));
        if (item == null) {
            return Reply.error(1004, "课程不存在");
        }
        boolean canWatch = Catalog.canWatch(mState, request.user(), item);
        JSONArray chapters = item.getJSONArray("lessons");
        List<JSONObject> answer = new ArrayList<>();
        for (Object o : chapters == null ? new JSONArray() : chapters) {
            JSONObject chapter = (JSONObject) o;
            JSONObject level0 = new JSONObject(true);
            level0.put("id", chapter.getString("id"));
            level0.put("name", chapter.getString("name"));
            JSONArray list = new JSONArray();
            for (Object l : chapter.getJSONArray("list")) {
                JSONObject lesson = (JSONObject) l;
                boolean look = canWatch || lesson.getIntValue("trial") == 1;
                JSONObject level1 = new JSONObject(true);
                level1.put("id", lesson.getString("id"));
                level1.put("name", lesson.getString("name"));
                level1.put("type", lesson.getIntValue("type"));
                level1.put("length", lesson.getString("length"));
                level1.put("trial", lesson.getIntValue("trial"));
                level1.put("islook", look ? 1 : 0);
                if (look) {
                    level1.put("url", lesson.getString("url"));
                }
                list.add(level1);
            }
            level0.put("list", list);
            answer.add(level0);
        }
        return Reply.ok(answer.toArray());
    }

    /**
     * Keeps the lesson (and the second reached in it) the user studies in a course.
     */
    private Reply setLesson(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject item = Catalog.item(mState, request.get("courseid"));
        if (item == null) {
            return Reply.error(1004, "课程不存在");
        }
        if (!Catalog.canWatch(mState, user, item)) {
            return Reply.error(1001, "请先购买");
        }
        String uid = Catalog.uid(user);
        if (item.getIntValue("paytype") == 0) {
            // A free course that the user studies becomes one of his courses.
            Catalog.grant(mState, uid, item.getString("id"), null);
        }
        JSONObject progress = Catalog.find(Catalog.mine(mState.array("progress"), uid), "courseid", item.getString("id"));
        if (progress == null) {
            progress = new JSONObject(true);
            progress.put("uid", uid);
            progress.put("courseid", item.getString("id"));
            mState.array("progress").add(progress);
        }
        progress.put("lessonid", request.get("lessonid"));
        if (request.get("studytime") != null) {
            progress.put("studytime", request.getInt("studytime", 0));
        }
        JSONObject info = new JSONObject(true);
        info.put("courseid", progress.getString("courseid"));
        info.put("lessonid", progress.getString("lessonid"));
        info.put("studytime", progress.getIntValue("studytime"));
        return Reply.ok(info);
    }

    /**
     * 0 when the user may study it, 980 when it is for VIPs only, 1001 when it must be bought.
     */
    private Reply checkVip(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject item = Catalog.item(mState, request.get("cid"));
        if (item == null) {
            return Reply.error(1004, "课程不存在");
        }
        if (Catalog.canWatch(mState, user, item)) {
            return Reply.ok();
        }
        if (item.getIntValue("isvip") == 1) {
            return Reply.error(980, "该课程为会员专享，开通会员即可学习");
        }
        return Reply.error(1001, "请先购买");
    }

    private Reply addComment(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject item = Catalog.item(mState, request.get("courseid"));
        if (item == null) {
            return Reply.error(1004, "课程不存在");
        }
        if (!Catalog.canWatch(mState, user, item)) {
            return Reply.error(1001, "购买后才能评价");
        }
        String content = request.get("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.error(1005, "请输入评价内容");
        }
        float star;
        try {
            star = Float.parseFloat(request.get("star"));
        } catch (RuntimeException e) {
            star = 0;
        }
        if (star < 1 || star > 5) {
            return Reply.error(1005, "请选择评分");
        }
        String uid = Catalog.uid(user);
        if (Catalog.find(Catalog.mine(mState.array("comments"), uid), "cid", item.getString("id")) != null) {
            return Reply.error(1006, "您已评价过该课程");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("id", Catalog.nextId(mState, "comment"));
        comment.put("cid", item.getString("id"));
        comment.put("uid", uid);
        comment.put("star", Math.round(star));
        comment.put("content", content.trim());
        comment.put("time", Catalog.now());
        mState.array("comments").add(comment);
        return Reply.okMsg("评价成功");
    }

    /**
     * The course's comments, newest first.
     */
    private Reply commentList(Request request) {
        String id = request.get("courseid");
        List<JSONObject> list = new ArrayList<>();
        JSONArray comments = mState.array("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject comment = comments.getJSONObject(i);
            if (!comment.getString("cid").equals(id)) {
                continue;
            }
            JSONObject author = Catalog.user(mState, comment.getString("uid"));
            JSONObject entry = new JSONObject(true);
            entry.put("id", comment.getString("id"));
            entry.put("uid", comment.getString("uid"));
            entry.put("user_nickname", author == null ? "" : author.getString("user_nickname"));
            entry.put("avatar", author == null ? "" : author.getString("avatar"));
            entry.put("star", comment.getIntValue("star"));
            entry.put("content", comment.getString("content"));
            entry.put("add_time", Catalog.time(comment.getLongValue("time")));
            list.add(entry);
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    /**
     * A selected document (sort 9). The app parses the whole reply into SelectedDocBean, so its
     * fields stand beside code, msg and info. pay_status 2 is paid; a file's address only when the
     * document is free or paid or the file is a preview, else its form under /files/locked/, which
     * the server refuses.
     */
    private Reply fileInfo(Request request) {
        JSONObject item = Catalog.item(mState, request.get("cateid"));
        if (item == null || item.getIntValue("sort") != 9) {
            return Reply.error(1004, "资料不存在");
        }
        JSONObject user = request.user();
        boolean free = item.getIntValue("paytype") == 0;
        boolean paid = Catalog.bought(mState, Catalog.uid(user), item.getString("id"));
        JSONObject doc = new JSONObject(true);
        doc.put("id", item.getString("id"));
        doc.put("name", item.getString("title"));
        doc.put("image", item.getString("thumb"));
        doc.put("introduction", item.getString("introduce"));
        doc.put("download_type", item.getString("download_type"));
        doc.put("download_price", Catalog.money(Catalog.price(item)));
        doc.put("ios_price", Catalog.money(Catalog.price(item)));
        doc.put("pay_status", paid ? 2 : 0);
        JSONArray list = new JSONArray();
        for (Object o : item.getJSONArray("files")) {
            JSONObject file = (JSONObject) o;
            JSONObject entry = new JSONObject(true);
            entry.put("file_title", file.getString("file_title"));
            entry.put("file_size", file.getString("file_size"));
            entry.put("is_preview", file.getString("is_preview"));
            entry.put("pay_status", free || paid ? 2 : 0);
            String path = file.getString("accomplish_file");
            boolean open = free || paid || "1".equals(file.getString("is_preview"));
            entry.put("accomplish_file", StandInServer.address() + (open ? path : path.replaceFirst("^/files/", "/files/locked/")));
            list.add(entry);
        }
        doc.put("list", list);
        return Reply.ok().withTopLevel(doc);
    }

    /**
     * Projects of one kind (type "0" package, "1" course, "2" live, "3" content) with a flash sale
     * coming or on.
     */
    private Reply seckillCourses(Request request) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("projects")) {
            JSONObject item = (JSONObject) o;
            if (ofType(item, request.get("type")) && Catalog.timeState(item.getJSONObject("seckill")) > 0) {
                list.add(Catalog.project(mState, item, request.user(), false));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    /**
     * The list tabs' kinds: "0" package, "1" course, "2" live, "3" content.
     */
    static boolean ofType(JSONObject item, String type) {
        int sort = item.getIntValue("sort");
        switch (type == null ? "" : type) {
            case "0":
                return sort == 8;
            case "1":
                return sort == 1;
            case "2":
                return Catalog.isLive(item);
            case "3":
                return sort == 0;
            default:
                return false;
        }
    }
}
