/*
 * Builds each Wrongbook request's parameters with MapBuilder and passes them to the shared request
 * manager. Reads use get, which decodes a list of JSONObject, or valueGet, which decodes a single
 * JSONObject. Writes use commit and yield a Boolean result.
 */
package com.draveno.homework.wrongtopic.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WrongQuestionAPI {

    /**
     * 得到错题本的作业列表
     */
    public static Observable<List<JSONObject>> getHomeworkList(int status, int p) {
        // The page number p and the status filter are sent unchanged.
        Map<String, Object> params = MapBuilder.factory().put("p", p).put("status", status).build();
        return RequestFactory.getRequestManager().get("Wrongbook.GetList", params, JSONObject.class, false);
    }

    /**
     * 得到错题本的作业详情
     */
    public static Observable<JSONObject> getHomeworkDetail(String homeworkId) {

        Map<String, Object> params = MapBuilder.factory().put("id", homeworkId).build();
        return RequestFactory.getRequestManager().valueGet("Wrongbook.GetInfo", params, JSONObject.class, false);

    }

    /**
     * 标记错题掌握状态
     */
    public static Observable<Boolean> setGrasp(String idList) {
        // The whole idList string goes out under the single key id. Any joining of several ids
        // happens before this call.
        Map<String, Object> params = MapBuilder.factory().put("id", idList).build();
        return RequestFactory.getRequestManager().commit("Wrongbook.SetGrasp", params, true);

    }


    /**
     * 删除错题
     */
    public static Observable<Boolean> delWrongQuestion(String idList) {
        Map<String, Object> params = MapBuilder.factory().put("id", idList).build();
        return RequestFactory.getRequestManager().commit("Wrongbook.Del", params, true);

    }

    /**
     * 获取错题本信息
     */
    public static Observable<JSONObject> getWrongBookInfo() {
        // Sends an empty parameter map.
        Map<String, Object> params = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().valueGet("Wrongbook.GetCount", params, JSONObject.class, false);

    }

    /**
     * 添加错题
     */
    public static Observable<Boolean> addWrongQuestion(String content, String answerList, String mark) {
        // The remote key names differ from the Java ones: answerList is sent as answer and mark as
        // des. AddWrongQuestionActivity passes the uploaded question name, a JSON array of
        // uploaded answer names and the typed note.
        Map<String, Object> params = MapBuilder.factory().put("content", content).put("answer", answerList).put("des", mark).build();
        return RequestFactory.getRequestManager().commit("Wrongbook.Add", params, true);

    }

}
