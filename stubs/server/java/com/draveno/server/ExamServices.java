/*
 * Serves exam and practice requests from lists kept in a shared State, through handlers that
 * register maps by service name. An attempt runs in order: Tests.Check only tests the exam's state
 * and remaining tries, Tests.GetTopic with type 0 creates or resets the user's record and counts a
 * try, Tests.SetAnswer stores each answer as text under its position, and Tests.EndTests judges
 * those answers and writes the result rows, total and any certificate that Tests.GetScore and
 * later GetTopic calls read back. Favourite and wrong-book rows matched by user, exam and question
 * set the isfav and iswrong flags on each question given out.
 */
package com.draveno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Exams, practice question banks, favourite questions, the wrong-question book's entries and
 * certificates. Each user's attempt at an exam is kept in "exam_records" (status 4 answering, 3
 * handed in) with its answers by position; a hand-in is scored from the stored right answers.
 * An exam's "state" is 0 not started, 1 open or 5 ended.
 */
class ExamServices {
    private final State mState;

    ExamServices(State state) {
        mState = state;
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Tests.GetClass", request -> Reply.ok(mState.array("exam_classes").toArray()));
        services.put("Tests.GetList", request -> examList(request, false));
        services.put("Tests.GetMyTests", request -> examList(request, true));
        services.put("Tests.GetTests", this::detail);
        services.put("Tests.Check", this::check);
        services.put("Tests.GetTopic", this::topic);
        services.put("Tests.SetAnswer", this::setAnswer);
        services.put("Tests.EndTests", this::endTests);
        services.put("Tests.GetScore", this::score);
        services.put("Tests.GetCert", this::certificates);
        services.put("Topic.GetClassList", request -> Reply.ok(mState.array("question_banks").toArray()));
        services.put("Topic.GetList", this::bankQuestions);
        services.put("Topic.SetFav", this::setFav);
        services.put("Topic.GetFavList", this::favList);
        services.put("Wrongbook.SetWrong", this::setWrong);
    }

    private JSONObject exam(String id) {
        return Catalog.find(mState.array("exams"), "id", id);
    }

    private JSONObject record(String uid, String testsid) {
        for (Object o : mState.array("exam_records")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("uid").equals(uid) && r.getString("testsid").equals(testsid)) {
                return r;
            }
        }
        return null;
    }

    /**
     * The exam's status for this user: 0 not started, 1 open, 4 answering, 3 handed in, 5 ended.
     */
    private int status(JSONObject exam, String uid) {
        JSONObject record = uid == null ? null : record(uid, exam.getString("id"));
        if (record != null) {
            return record.getIntValue("status");
        }
        return exam.getIntValue("state");
    }

    private JSONObject examItem(JSONObject exam, String uid) {
        JSONObject e = new JSONObject(true);
        e.put("id", exam.getString("id"));
        e.put("title", exam.getString("title"));
        e.put("thumb", exam.getString("thumb"));
        e.put("des", exam.getString("des"));
        e.put("nums", exam.getJSONArray("questions").size());
        int done = 0;
        for (Object o : mState.array("exam_records")) {
            if (((JSONObject) o).getString("testsid").equals(exam.getString("id"))) {
                done++;
            }
        }
        e.put("donum", done);
        e.put("status", status(exam, uid));
        return e;
    }

    private Reply examList(Request request, boolean mine) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        String catid = request.get("catid");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("exams")) {
            JSONObject exam = (JSONObject) o;
            boolean inClass = catid == null || "0".equals(catid) || catid.equals(exam.getString("catid"));
            if (inClass && (!mine || record(uid, exam.getString("id")) != null)) {
                list.add(examItem(exam, uid));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply detail(Request request) {
        JSONObject exam = exam(request.get("testsid"));
        if (exam == null) {
            return Reply.error(1004, "考试不存在");
        }
        JSONObject user = request.user();
        JSONObject e = examItem(exam, Catalog.uid(user));
        e.put("list", exam.getJSONArray("tags"));
        for (String key : Arrays.asList("com", "recom")) {
            JSONArray projects = new JSONArray();
            for (Object id : exam.getJSONArray(key)) {
                JSONObject item = Catalog.item(mState, (String) id);
                if (item != null) {
                    projects.add(Catalog.project(mState, item, user, false));
                }
            }
            e.put(key, projects);
        }
        return Reply.ok(e);
    }

    /**
     * type 0 starts an attempt, 1 goes on with the one being answered.
     */
    private Reply check(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject exam = exam(request.get("testsid"));
        if (exam == null) {
            return Reply.error(1004, "考试不存在");
        }
        int state = exam.getIntValue("state");
        if (state == 0) {
            return Reply.error(1001, "考试还未开始，请耐心等待");
        }
        if (state == 5) {
            return Reply.error(1002, "考试已结束");
        }
        JSONObject record = record(Catalog.uid(user), exam.getString("id"));
        if (request.getInt("type", 0) == 1) {
            return record != null && record.getIntValue("status") == 4 ? Reply.ok() : Reply.error(1003, "没有进行中的考试");
        }
        if (record != null && record.getIntValue("times") >= exam.getIntValue("times")) {
            return Reply.error(1005, "您的考试次数已用完");
        }
        return Reply.ok();
    }

    private JSONObject question(String qid) {
        return Catalog.find(mState.array("exam_questions"), "id", qid);
    }

    private boolean inList(JSONArray list, String uid, String testid, String qid) {
        for (Object o : list) {
            JSONObject f = (JSONObject) o;
            if (f.getString("uid").equals(uid) && f.getString("testid").equals(testid) && f.getString("qid").equals(qid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A question as the app parses it: the outer fields, and "answer" with the right answer, the
     * option count (nums), the option texts or blank answers (ans) and the stem media.
     */
    private JSONObject questionItem(JSONObject q, String id, String testid, String uid, float score) {
        JSONObject item = new JSONObject(true);
        item.put("id", id);
        item.put("qid", q.getString("id"));
        item.put("type", q.getIntValue("type"));
        item.put("title", q.getString("title"));
        item.put("score", score);
        item.put("parsing", q.getString("parsing"));
        item.put("isfav", inList(mState.array("exam_favs"), uid, testid, q.getString("id")) ? 1 : 0);
        item.put("iswrong", wrongRow(uid, testid, q.getString("id")) != null ? 1 : 0);
        JSONObject answer = new JSONObject(true);
        answer.put("answer", q.getString("answer"));
        answer.put("nums", q.getJSONArray("ans") == null ? 0 : q.getJSONArray("ans").size());
        answer.put("ans", q.getJSONArray("ans"));
        answer.put("t_img", q.getString("t_img"));
        answer.put("t_audio", q.getString("t_audio"));
        answer.put("t_video", q.getString("t_video"));
        answer.put("t_video_img", q.getString("t_video_img"));
        item.put("answer", answer);
        return item;
    }

    /**
     * type 0 starts a new attempt, 1 goes on with it; 2 (wrong ones only), 3 (all) and 4 (detail)
     * give the handed-in paper with the user's answers, whether each was right and its score.
     */
    private Reply topic(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        JSONObject exam = exam(request.get("testsid"));
        if (exam == null) {
            return Reply.error(1004, "考试不存在");
        }
        String testsid = exam.getString("id");
        int type = request.getInt("type", 0);
        JSONObject record = record(uid, testsid);
        if (type == 0) {
            if (record == null) {
                record = new JSONObject(true);
                record.put("uid", uid);
                record.put("testsid", testsid);
                record.put("times", 0);
                mState.array("exam_records").add(record);
            }
            record.put("status", 4);
            record.put("start", Catalog.now());
            record.put("times", record.getIntValue("times") + 1);
            record.put("answers", new JSONObject(true));
            record.remove("result");
        } else if (record == null) {
            return Reply.error(1003, "没有考试记录");
        }
        JSONArray list = new JSONArray();
        JSONArray papers = exam.getJSONArray("questions");
        JSONArray results = record.getJSONArray("result");
        for (int i = 0; i < papers.size(); i++) {
            JSONObject paper = papers.getJSONObject(i);
            JSONObject q = question(paper.getString("qid"));
            JSONObject item = questionItem(q, testsid + "_" + (i + 1), testsid, uid, paper.getFloatValue("score"));
            String rs = record.getJSONObject("answers").getString(String.valueOf(i + 1));
            JSONObject result = results == null ? null : results.getJSONObject(i);
            if (type >= 2 && result != null) {
                if (type == 2 && result.getIntValue("isok") == 1) {
                    continue;
                }
                item.put("rs_user", result);
            } else if (rs != null) {
                JSONObject self = new JSONObject(true);
                self.put("rs", rs);
                item.put("rs_user", self);
            }
            list.add(item);
        }
        JSONObject info = new JSONObject(true);
        int limit = exam.getIntValue("limit");
        if (limit > 0 && type <= 1) {
            info.put("exp", Math.max(0, limit * 60 - (Catalog.now() - record.getLongValue("start"))));
        } else {
            info.put("exp", -1);
        }
        info.put("showscore", exam.getIntValue("showscore"));
        info.put("list", list);
        return Reply.ok(info);
    }

    /**
     * result: {"qid": position from 1, "img": "", "rs": answer}; a blank answer's rs is a list.
     */
    private Reply setAnswer(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject record = record(Catalog.uid(user), request.get("testsid"));
        if (record == null || record.getIntValue("status") != 4) {
            return Reply.error(1003, "没有进行中的考试");
        }
        JSONObject result = JSON.parseObject(request.get("result"));
        int position = result.getIntValue("qid");
        int count = exam(request.get("testsid")).getJSONArray("questions").size();
        if (position < 1 || position > count) {
            return Reply.error(1006, "题目不存在");
        }
        Object rs = result.get("rs");
        String text = rs instanceof JSONArray ? ((JSONArray) rs).toJSONString() : String.valueOf(rs);
        record.getJSONObject("answers").put(String.valueOf(position), text);
        return Reply.ok();
    }

    /**
     * Whether the answer is right: the same option (judgement, single), the same set of options
     * (multiple), every blank the same when trimmed (fill-in). Written answers wait for a teacher.
     */
    static boolean judge(JSONObject q, String rs) {
        if (rs == null || rs.isEmpty()) {
            return false;
        }
        int type = q.getIntValue("type");
        String answer = q.getString("answer");
        switch (type) {
            case 0:
            case 1:
                return rs.trim().equals(answer);
            case 2:
            case 5:
                return new TreeSet<>(Arrays.asList(rs.split(","))).equals(new TreeSet<>(Arrays.asList(answer.split(","))));
            case 4:
                List<String> self = JSON.parseArray(rs, String.class);
                List<String> right = q.getJSONArray("ans").toJavaList(String.class);
                if (self == null || self.size() != right.size()) {
                    return false;
                }
                for (int i = 0; i < right.size(); i++) {
                    if (self.get(i) == null || !self.get(i).trim().equals(right.get(i).trim())) {
                        return false;
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private Reply endTests(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        JSONObject exam = exam(request.get("testsid"));
        JSONObject record = exam == null ? null : record(uid, exam.getString("id"));
        if (record == null || record.getIntValue("status") != 4) {
            return Reply.error(1003, "没有进行中的考试");
        }
        JSONArray papers = exam.getJSONArray("questions");
        JSONArray results = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        int right = 0;
        int written = 0;
        for (int i = 0; i < papers.size(); i++) {
            JSONObject paper = papers.getJSONObject(i);
            JSONObject q = question(paper.getString("qid"));
            String rs = record.getJSONObject("answers").getString(String.valueOf(i + 1));
            boolean ok = judge(q, rs);
            if (q.getIntValue("type") == 3) {
                written++;
            }
            JSONObject result = new JSONObject(true);
            result.put("rs", rs == null ? "" : rs);
            result.put("isok", ok ? 1 : 0);
            result.put("score", ok ? paper.getFloatValue("score") : 0);
            results.add(result);
            if (ok) {
                right++;
                total = total.add(paper.getBigDecimal("score"));
            }
        }
        record.put("result", results);
        record.put("status", 3);
        record.put("score", total.stripTrailingZeros().toPlainString());
        record.put("correct_nums", right);
        record.put("error_nums", papers.size() - right - written);
        record.put("isview", written > 0 ? 0 : 1);
        long used = Catalog.now() - record.getLongValue("start");
        record.put("length", String.format("%d分%d秒", used / 60, used % 60));
        String cert = exam.getString("cert");
        if (cert != null && written == 0 && total.compareTo(exam.getBigDecimal("certline")) >= 0) {
            JSONObject row = new JSONObject(true);
            row.put("id", Catalog.nextId(mState, "cert"));
            row.put("uid", uid);
            row.put("testsid", exam.getString("id"));
            row.put("img", cert);
            mState.array("exam_certs").add(row);
            record.put("cert", cert);
        }
        return Reply.ok();
    }

    /**
     * The radar gives, for each question type in the paper, the share of its questions got right.
     */
    private Reply score(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject exam = exam(request.get("testsid"));
        JSONObject record = exam == null ? null : record(Catalog.uid(user), exam.getString("id"));
        if (record == null || record.getIntValue("status") != 3) {
            return Reply.error(1003, "还没有交卷");
        }
        JSONObject info = new JSONObject(true);
        for (String key : Arrays.asList("isview", "score", "length", "correct_nums", "error_nums")) {
            info.put(key, record.get(key));
        }
        for (String key : Arrays.asList("showrs", "showans", "showq")) {
            info.put(key, exam.getIntValue(key));
        }
        info.put("canre", record.getIntValue("times") < exam.getIntValue("times") ? 1 : 0);
        JSONArray radar = new JSONArray();
        if (exam.getIntValue("radar") == 1) {
            String[] names = {"判断", "单选", "多选", "主观", "填空", "不定项"};
            int[] all = new int[6];
            int[] ok = new int[6];
            JSONArray papers = exam.getJSONArray("questions");
            for (int i = 0; i < papers.size(); i++) {
                int type = question(papers.getJSONObject(i).getString("qid")).getIntValue("type");
                all[type]++;
                ok[type] += record.getJSONArray("result").getJSONObject(i).getIntValue("isok");
            }
            for (int t = 0; t < 6; t++) {
                if (all[t] > 0) {
                    JSONObject r = new JSONObject(true);
                    r.put("name", names[t]);
                    r.put("value", ok[t] * 100 / all[t]);
                    radar.add(r);
                }
            }
        }
        info.put("radar", radar);
        info.put("cert", record.getString("cert"));
        return Reply.ok(info);
    }

    private Reply certificates(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        return Reply.ok(Catalog.page(Catalog.mine(mState.array("exam_certs"), Catalog.uid(user)), request.getInt("p", 1)).toArray());
    }

    /**
     * The questions of the chosen banks (classids "3,7"), as practice shows them.
     */
    private Reply bankQuestions(Request request) {
        String uid = Catalog.uid(request.user());
        List<String> ids = Arrays.asList(String.valueOf(request.get("classids")).split(","));
        JSONArray list = new JSONArray();
        for (Object o : mState.array("exam_questions")) {
            JSONObject q = (JSONObject) o;
            if (ids.contains(q.getString("bank"))) {
                list.add(questionItem(q, q.getString("id"), "0", uid, q.getFloatValue("score")));
            }
        }
        return Reply.ok(list.toArray());
    }

    /**
     * type 1 adds (testid, qid) to the user's favourites, 2 takes it out.
     */
    private Reply setFav(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        String testid = request.get("testid");
        String qid = request.get("qid");
        JSONArray favs = mState.array("exam_favs");
        favs.removeIf(o -> ((JSONObject) o).getString("uid").equals(uid)
                && ((JSONObject) o).getString("testid").equals(testid) && ((JSONObject) o).getString("qid").equals(qid));
        if (request.getInt("type", 1) == 1) {
            JSONObject fav = new JSONObject(true);
            fav.put("uid", uid);
            fav.put("testid", testid);
            fav.put("qid", qid);
            favs.add(fav);
        }
        return Reply.ok();
    }

    private Reply favList(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        JSONArray list = new JSONArray();
        for (Object o : Catalog.mine(mState.array("exam_favs"), uid)) {
            JSONObject fav = (JSONObject) o;
            String testid = fav.getString("testid");
            JSONObject q = question(fav.getString("qid"));
            if (q == null) {
                continue;
            }
            JSONObject item = questionItem(q, q.getString("id"), testid, uid, q.getFloatValue("score"));
            item.put("testid", testid);
            list.add(item);
        }
        return Reply.ok(list.toArray());
    }

    private JSONObject wrongRow(String uid, String testsid, String qid) {
        for (Object o : mState.array("wrongbook")) {
            JSONObject w = (JSONObject) o;
            if (w.getString("uid").equals(uid) && testsid.equals(w.getString("testsid")) && qid.equals(w.getString("qid"))) {
                return w;
            }
        }
        return null;
    }

    /**
     * status 1 puts the question in the user's wrong-question book (type 1 practice, 2 exam, 3
     * favourites; ans the user's answer), 2 takes it out.
     */
    private Reply setWrong(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        String testsid = request.get("testsid");
        String qid = request.get("qid");
        JSONObject row = wrongRow(uid, testsid, qid);
        if (request.getInt("status", 1) == 2) {
            mState.array("wrongbook").remove(row);
            return Reply.ok();
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("id", Catalog.nextId(mState, "wrong"));
            row.put("uid", uid);
            row.put("type", request.getInt("type", 1));
            row.put("testsid", testsid);
            row.put("qid", qid);
            row.put("ans", request.get("ans"));
            row.put("status", 0);
            row.put("addtime", Catalog.now());
            mState.array("wrongbook").add(row);
        }
        return Reply.ok();
    }
}
