/*
 * Builds the homework network calls as RxJava Observables. A list call picks one of three
 * endpoints by status and pages with p. A detail call fetches one task as a raw JSONObject and
 * reshapes it into a HomeworkBean. Two commit calls send a task id plus a serialized result
 * string, one for first submission and one for correction. Each method only assembles a parameter
 * map with MapBuilder and hands it to the shared request manager, and nothing is sent until the
 * returned Observable is subscribed.
 */
package com.draveno.homework.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.utils.JsonUtil;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.bean.HomeworkBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

/**
 * 作业模块 网络访问工具类
 */

public class HomeworkAPI {

    /**
     * 作业列表 typ:0未完成 1已完成 2已超时
     *
     * @param type       0未提交 1已提交 2已超时
     * @param p          分页
     */
    public static Observable<List<HomeworkBean>> getHomeworkList(int type, int p) {
        // Status 0, 1 and 2 select the waiting, completed and timed-out task endpoints, so the
        // status travels in the endpoint name rather than as a parameter.
        String func = null;
        switch (type) {
            case 0:
                func = "Task.GetWait";
                break;
            case 1:
                func = "Task.GetComplete";
                break;
            case 2:
                func = "Task.GetTimeout";
                break;
        }
        // Only the page number goes into the parameters; the status was already chosen through the
        // endpoint above.
        Map<String, Object> map = MapBuilder
                .factory()
                .put("p", p)
                .build();
        return RequestFactory
                .getRequestManager()
                .get(func, map, HomeworkBean.class, false);
    }


    /**
     * 作业详情
     *
     * @param id 任务id
     */
    public static Observable<HomeworkBean> getHomeworkDetail(String id) {
        Map<String, Object> map = MapBuilder
                .factory()
                .put("taskid", id)
                .build();
        // The task is fetched as a plain JSONObject rather than a bean because its content and
        // fill-in answers need hand parsing below.
        return RequestFactory
                .getRequestManager()
                .valueGet("Task.GetTask", map, JSONObject.class, false)
                .map(new Function<JSONObject, HomeworkBean>() {
                    @Override
                    public HomeworkBean apply(JSONObject jsonObject) throws Exception {
                        // The bulk conversion fills the ordinary fields, including the answer
                        // list; the steps below then overwrite what a plain mapping can't express.
                        HomeworkBean homeworkBean = jsonObject.toJavaObject(HomeworkBean.class);
                        JSONArray rightArray = jsonObject.getJSONArray("answer");
                        // Type 0 homework carries content as a list of strings and any other type
                        // as a list of question stems, so only one of content0 or content1 is set.
                        if (homeworkBean.getType() == 0) {
                            homeworkBean.setContent0(JsonUtil.getData(jsonObject.getJSONArray("content"), String.class));
                        } else {
                            homeworkBean.setContent1(JsonUtil.getData(jsonObject.getJSONArray("content"), QuestionStemBean.class));
                        }
                        // This walks the raw answer array by index and writes into the bean's
                        // answer list at the same index, so both must be in the same order and the
                        // bean list must be at least as long.
                        int len = rightArray.size();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = rightArray.getJSONObject(i);
                            // Type 4 (fill-in) answers keep rs as JSON array text, for example
                            // ["a","b"]. The correct answer and the student's own answer from
                            // rs_user.rs are therefore stored as serialized strings, while other
                            // types keep their bulk-mapped values.
                            if (obj.getIntValue("type") == 4) {
                                String answer = obj.getJSONArray("rs").toJSONString();
                                HomeWorkQuestionBean questionBean = homeworkBean.getAnswer().get(i);
                                questionBean.setAnswer(answer);
                                JSONObject selfAnswerObj = obj.getJSONObject("rs_user");
                                if (selfAnswerObj != null) {
                                    JSONArray selfAnswerArray = selfAnswerObj.getJSONArray("rs");
                                    if (selfAnswerArray != null) {
                                        questionBean.setSelfAnswer(selfAnswerArray.toJSONString());
                                    }
                                }
                            }
                        }
                        return homeworkBean;
                    }
                });
    }



    /**
     * 提交作业
     *
     * @param taskid 任务id
     */
    public static Observable<Boolean> setHomework(String taskid, String result) {
        Map<String, Object> map = MapBuilder
                .factory()
                .put("taskid", taskid)
                .put("result", result)
                .build();
        return RequestFactory
                .getRequestManager()
                .commit("Task.SetTask", map, true);
    }

    /**
     * 订正作业
     *
     * @param taskid 任务id
     */
    public static Observable<Boolean> updateHomework(String taskid, String result) {
        Map<String, Object> map = MapBuilder
                .factory()
                .put("taskid", taskid)
                .put("result", result)
                .build();
        // This takes the same parameters as setHomework; only the endpoint differs, so the server
        // tells correction apart from first submission by the endpoint.
        return RequestFactory
                .getRequestManager()
                .commit("Task.UpTask", map, true);
    }

}
