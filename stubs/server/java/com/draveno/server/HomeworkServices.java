package com.draveno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Homework, the wrong-question book and uploads. A homework's "end" is in seconds from the
 * server's start; each user's hand-in is kept in "homework_answers" (isreview 1 once a teacher
 * graded it; the seed holds one graded hand-in). A user's homework is 0 to do, 1 handed in, 3
 * graded, 2 timed out (end passed with nothing handed in). The wrong book ("wrongbook") holds
 * the questions the exam screens put in (type 1 practice, 2 exam, 3 favourites) and the user's own
 * photo questions (type 0). Uploaded files are kept in "uploads" and served under /upload/.
 */
class HomeworkServices {
    private final State mState;

    HomeworkServices(State state) {
        mState = state;
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Task.GetWait", request -> homeworkList(request, 0));
        services.put("Task.GetComplete", request -> homeworkList(request, 1));
        services.put("Task.GetTimeout", request -> homeworkList(request, 2));
        services.put("Task.GetTask", this::homeworkDetail);
        services.put("Task.SetTask", request -> handIn(request, false));
        services.put("Task.UpTask", request -> handIn(request, true));
        services.put("Wrongbook.GetList", this::wrongList);
        services.put("Wrongbook.GetCount", this::wrongCount);
        services.put("Wrongbook.GetInfo", this::wrongInfo);
        services.put("Wrongbook.SetGrasp", this::grasp);
        services.put("Wrongbook.Del", this::deleteWrong);
        services.put("Wrongbook.Add", this::addWrong);
        services.put("Upload.File", this::upload);
    }

    private long start() {
        Catalog.prepare(mState);
        return mState.object("clock").getLongValue("start");
    }

    private JSONObject answer(String uid, String taskid) {
        for (Object o : mState.array("homework_answers")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("uid").equals(uid) && a.getString("taskid").equals(taskid)) {
                return a;
            }
        }
        return null;
    }

    private int status(JSONObject homework, String uid) {
        JSONObject answer = answer(uid, homework.getString("id"));
        if (answer != null) {
            return answer.getIntValue("isreview") == 1 ? 3 : 1;
        }
        return start() + homework.getLongValue("end") < Catalog.now() ? 2 : 0;
    }

    private String score(JSONObject answer) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : answer.getJSONObject("result").values()) {
            total = total.add(new BigDecimal(((JSONObject) o).getString("score")));
        }
        return total.stripTrailingZeros().toPlainString();
    }

    private JSONObject homeworkItem(JSONObject homework, String uid) {
        int status = status(homework, uid);
        JSONObject answer = answer(uid, homework.getString("id"));
        JSONObject item = new JSONObject(true);
        item.put("id", homework.getString("id"));
        item.put("name", homework.getString("name"));
        item.put("type", homework.getIntValue("type"));
        item.put("status", status);
        item.put("isreview", status == 3 ? 1 : 0);
        item.put("score", status == 3 ? score(answer) : "");
        item.put("status_title", new String[]{"待完成", "待批阅", "已超时", "已批阅"}[status]);
        item.put("course_name", homework.getString("course_name"));
        item.put("class_name", homework.getString("class_name"));
        item.put("end_time", Catalog.time(start() + homework.getLongValue("end")));
        JSONArray questions = homework.getJSONArray("questions");
        item.put("nums", questions.size());
        BigDecimal total = BigDecimal.ZERO;
        for (Object q : questions) {
            total = total.add(new BigDecimal(((JSONObject) q).getString("score")));
        }
        item.put("score_total", total.stripTrailingZeros().toPlainString());
        return item;
    }

    /**
     * tab 0 to do, 1 handed in or graded, 2 timed out.
     */
    private Reply homeworkList(Request request, int tab) {
        String uid = Catalog.uid(request.user());
        if (uid == null) {
            return Reply.error(700, "请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (Object o : mState.array("homeworks")) {
            int status = status((JSONObject) o, uid);
            if (status == tab || tab == 1 && status == 3) {
                list.add(homeworkItem((JSONObject) o, uid));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply homeworkDetail(Request request) {
        String uid = Catalog.uid(request.user());
        JSONObject homework = Catalog.find(mState.array("homeworks"), "id", request.get("taskid"));
        if (uid == null || homework == null) {
            return Reply.error(uid == null ? 700 : 1001, uid == null ? "请先登录" : "作业不存在");
        }
        JSONObject info = homeworkItem(homework, uid);
        int status = info.getIntValue("status");
        info.put("content", content(homework));
        JSONObject answer = answer(uid, homework.getString("id"));
        JSONArray questions = new JSONArray();
        JSONArray seeded = homework.getJSONArray("questions");
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject q = seeded.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("type", q.getIntValue("type"));
            item.put("score", q.getFloatValue("score"));
            item.put("nums", q.getIntValue("nums"));
            // The right answers are shown once the homework is handed in (a blank homework's
            // answer is always sent, the list of its blanks' answers).
            boolean reveal = status == 1 || status == 3;
            item.put("rs", reveal || q.getIntValue("type") == 4 ? q.get("rs") : "");
            item.put("img", reveal ? url(q.getString("img")) : "");
            if (q.getIntValue("type") == 4 && !reveal) {
                item.put("rs", new JSONArray(new ArrayList<>(java.util.Collections.nCopies(q.getIntValue("nums"), ""))));
            }
            if (answer != null) {
                JSONObject self = answer.getJSONObject("result").getJSONObject(String.valueOf(i + 1));
                if (self != null) {
                    JSONObject rsUser = self.clone();
                    rsUser.put("img", url(self.getString("img")));
                    rsUser.put("audio", url(self.getString("audio")));
                    item.put("rs_user", rsUser);
                }
            }
            questions.add(item);
        }
        info.put("answer", questions);
        return Reply.ok(info);
    }

    private Object content(JSONObject homework) {
        if (homework.getIntValue("type") != 0) {
            return homework.getJSONArray("content");
        }
        JSONArray images = new JSONArray();
        for (Object o : homework.getJSONArray("content")) {
            images.add(url((String) o));
        }
        return images;
    }

    private String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : StandInServer.address() + path;
    }

    /**
     * A hand-in (status 0 only) or, with update, a revision of one not yet graded (status 1).
     * Choice, judgement and blank answers are marked at once; written ones wait for a teacher.
     */
    private Reply handIn(Request request, boolean update) {
        String uid = Catalog.uid(request.user());
        JSONObject homework = Catalog.find(mState.array("homeworks"), "id", request.get("taskid"));
        if (uid == null || homework == null) {
            return Reply.error(uid == null ? 700 : 1001, uid == null ? "请先登录" : "作业不存在");
        }
        int status = status(homework, uid);
        if (status != (update ? 1 : 0)) {
            return Reply.error(1002, new String[]{"作业还未提交", "作业已提交", "作业已超时", "作业已批改"}[status]);
        }
        JSONObject sent = JSON.parseObject(request.get("result"));
        JSONArray questions = homework.getJSONArray("questions");
        JSONObject result = new JSONObject(true);
        for (int i = 0; i < questions.size(); i++) {
            JSONObject q = questions.getJSONObject(i);
            JSONObject self = sent.getJSONObject(String.valueOf(i + 1));
            if (self == null) {
                return Reply.error(1003, "第" + (i + 1) + "题没有作答");
            }
            boolean ok = q.getIntValue("type") != 3 && JSON.toJSONString(q.get("rs")).equals(JSON.toJSONString(self.get("rs")));
            self.put("isok", ok ? 1 : 0);
            self.put("score", ok ? q.getFloatValue("score") : 0);
            self.put("img", local(self.getString("img")));
            self.put("audio", local(self.getString("audio")));
            result.put(String.valueOf(i + 1), self);
        }
        JSONObject answer = answer(uid, homework.getString("id"));
        if (answer == null) {
            answer = new JSONObject(true);
            answer.put("uid", uid);
            answer.put("taskid", homework.getString("id"));
            answer.put("isreview", 0);
            mState.array("homework_answers").add(answer);
        }
        answer.put("time", Catalog.now() - start());
        answer.put("result", result);
        return Reply.ok();
    }

    private String local(String url) {
        return url != null && url.startsWith(StandInServer.address()) ? url.substring(StandInServer.address().length()) : url;
    }

    private List<JSONObject> wrongRows(String uid) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : mState.array("wrongbook")) {
            if (((JSONObject) o).getString("uid").equals(uid)) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    private JSONObject question(String qid) {
        return Catalog.find(mState.array("exam_questions"), "id", qid);
    }

    private JSONObject wrongItem(JSONObject row) {
        JSONObject item = new JSONObject(true);
        item.put("id", row.getString("id"));
        boolean own = row.getIntValue("type") == 0;
        item.put("type", own ? 0 : 1);
        item.put("status", row.getIntValue("status"));
        item.put("addtime", Catalog.time(row.getLongValue("addtime")));
        if (own) {
            item.put("content", url(row.getString("content")));
        } else {
            JSONObject q = question(row.getString("qid"));
            JSONObject stem = new JSONObject(true);
            stem.put("title", q.getString("title"));
            stem.put("type", q.getIntValue("type"));
            stem.put("thumb", q.getString("t_img"));
            item.put("content", stem);
        }
        return item;
    }

    /**
     * status 0 all, 1 not mastered, 2 mastered; newest first.
     */
    private Reply wrongList(Request request) {
        String uid = Catalog.uid(request.user());
        if (uid == null) {
            return Reply.error(700, "请先登录");
        }
        int filter = request.getInt("status", 0);
        List<Object> list = new ArrayList<>();
        for (JSONObject row : wrongRows(uid)) {
            if (filter == 0 || row.getIntValue("status") == filter - 1) {
                list.add(0, wrongItem(row));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply wrongCount(Request request) {
        String uid = Catalog.uid(request.user());
        if (uid == null) {
            return Reply.error(700, "请先登录");
        }
        List<JSONObject> rows = wrongRows(uid);
        int ok = 0;
        for (JSONObject row : rows) {
            ok += row.getIntValue("status");
        }
        JSONObject info = new JSONObject(true);
        info.put("total", rows.size());
        info.put("ok", ok);
        return Reply.ok(info);
    }

    private JSONObject ownRow(Request request) {
        String uid = Catalog.uid(request.user());
        JSONObject row = Catalog.find(mState.array("wrongbook"), "id", request.get("id"));
        return row != null && row.getString("uid").equals(uid) ? row : null;
    }

    private Reply wrongInfo(Request request) {
        JSONObject row = ownRow(request);
        if (row == null) {
            return Reply.error(1001, "错题不存在");
        }
        JSONObject info = wrongItem(row);
        if (row.getIntValue("type") == 0) {
            JSONArray answers = new JSONArray();
            for (Object o : JSON.parseArray(row.getString("answer"))) {
                answers.add(url((String) o));
            }
            info.put("answer", answers);
            info.put("des", row.getString("des"));
            return Reply.ok(info);
        }
        JSONObject q = question(row.getString("qid"));
        int type = q.getIntValue("type");
        JSONObject answer = new JSONObject(true);
        answer.put("type", type);
        answer.put("score", q.getFloatValue("score"));
        answer.put("nums", q.getJSONArray("ans") == null ? 0 : q.getJSONArray("ans").size());
        answer.put("rs", type == 4 ? q.getJSONArray("ans") : (Object) q.getString("answer"));
        answer.put("img", "");
        JSONObject ans = row.getString("ans") == null ? new JSONObject() : JSON.parseObject(row.getString("ans"));
        JSONObject rsUser = new JSONObject(true);
        Object self = ans.get("rs");
        rsUser.put("rs", type == 4 && self instanceof String && ((String) self).startsWith("[") ? JSON.parseArray((String) self) : self);
        rsUser.put("isok", 0);
        answer.put("rs_user", rsUser);
        info.put("answer", answer);
        return Reply.ok(info);
    }

    private Reply grasp(Request request) {
        JSONObject row = ownRow(request);
        if (row == null) {
            return Reply.error(1001, "错题不存在");
        }
        row.put("status", 1);
        return Reply.ok();
    }

    private Reply deleteWrong(Request request) {
        JSONObject row = ownRow(request);
        if (row == null) {
            return Reply.error(1001, "错题不存在");
        }
        mState.array("wrongbook").remove(row);
        return Reply.ok();
    }

    /**
     * The user's own question: content the question photo, answer a JSON list of answer photos,
     * des a note.
     */
    private Reply addWrong(Request request) {
        String uid = Catalog.uid(request.user());
        if (uid == null) {
            return Reply.error(700, "请先登录");
        }
        JSONArray answers = JSON.parseArray(request.get("answer"));
        if (request.get("content") == null || answers == null || answers.isEmpty()) {
            return Reply.error(1004, "请上传题目和答案照片");
        }
        JSONArray paths = new JSONArray();
        for (Object o : answers) {
            paths.add(local((String) o));
        }
        JSONObject row = new JSONObject(true);
        row.put("id", Catalog.nextId(mState, "wrong"));
        row.put("uid", uid);
        row.put("type", 0);
        row.put("content", local(request.get("content")));
        row.put("answer", paths.toJSONString());
        row.put("des", request.get("des") == null ? "" : request.get("des"));
        row.put("status", 0);
        row.put("addtime", Catalog.now());
        mState.array("wrongbook").add(row);
        return Reply.ok();
    }

    private Reply upload(Request request) {
        String name = request.get("name");
        String data = request.get("file");
        if (name == null || data == null) {
            return Reply.error(1005, "没有文件");
        }
        String id = Catalog.nextId(mState, "upload");
        JSONObject file = new JSONObject(true);
        file.put("path", "/upload/" + id + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
        file.put("data", data);
        mState.array("uploads").add(file);
        JSONObject info = new JSONObject(true);
        info.put("url", StandInServer.address() + file.getString("path"));
        return Reply.ok(info);
    }

    /**
     * Serves an uploaded file by its path; an unknown one is a 404.
     */
    void serve(HttpExchange exchange) throws IOException {
        JSONObject file;
        synchronized (mState) {
            file = Catalog.find(mState.array("uploads"), "path", exchange.getRequestURI().getPath());
        }
        byte[] bytes = file == null ? new byte[0] : Base64.getDecoder().decode(file.getString("data"));
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
