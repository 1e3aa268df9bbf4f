/*
 * Static wrappers for the server calls behind exams, question banks, favorites, certificates and
 * the wrong book. Each method builds a parameter map with MapBuilder and passes it, with a method
 * name such as "Tests.GetList", to the shared request manager. commit returns a Boolean result,
 * get returns a list of a given bean type, valueGet returns a single value, and originalRequest
 * returns the whole Data wrapper. Some results are reshaped with an RxJava map before the caller
 * receives them.
 */
package com.draveno.homework.exam.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.homework.exam.bean.BrushQusongestionBean0;
import com.draveno.homework.exam.bean.BrushQusongestionBean1;
import com.draveno.homework.exam.bean.CertificateBean;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.business.ExamHelper;
import com.draveno.inside.busniess.data.ProjectDataHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class ExamAPI {

    /**
     * 保存答题答案
     */
    public static Observable<Boolean> setAnswer(String testsid, String result) {
        Map<String, Object> params = MapBuilder.factory()
                .put("testsid", testsid)
                .put("result", result)
                .build();
        return RequestFactory.getRequestManager().commit("Tests.SetAnswer", params, true);
    }

    /**
     * 结束答题
     */
    public static Observable<Boolean> endTests(String testsid) {
        Map<String, Object> params = MapBuilder.factory()
                .put("testsid", testsid)
                .build();
        return RequestFactory.getRequestManager().commit("Tests.EndTests", params, true);
    }

    /**
     * 获取结果数据
     */
    public static Observable<JSONObject> getScoreResult(String testsid) {
        Map<String, Object> params = MapBuilder.factory()
                .put("testsid", testsid)
                .build();
        // The score comes back as a raw JSONObject for the caller to read.
        return RequestFactory.getRequestManager().valueGet("Tests.GetScore", params, JSONObject.class, true);
    }

    /**
     * 获取考试列表
     */
    public static Observable<List<ExamBean>> getExamList(String catid, int p) {
        // catid and p are sent unchanged under the same keys, and getMyExamList below sends the
        // same pair to "Tests.GetMyTests".
        Map<String, Object> params = MapBuilder.factory()
                .put("catid", catid)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Tests.GetList", params, ExamBean.class, true);
    }

    /**
     * 获取我的考试列表
     */
    public static Observable<List<ExamBean>> getMyExamList(String catid, int p) {
        Map<String, Object> params = MapBuilder.factory()
                .put("catid", catid)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Tests.GetMyTests", params, ExamBean.class, true);
    }

    /**
     * 收藏
     */
    public static Observable<Boolean> setFav(String testid, String qid, int type) {
        Map<String, Object> params = MapBuilder.factory()
                .put("testid", testid)
                .put("qid", qid)
                .put("type", type)
                .build();
        return RequestFactory.getRequestManager().commit("Topic.SetFav", params, true);
    }

    /**
     * 获取习题库
     * classids    习题分类ids
     */
    public static Observable<List<ExamQuestionBean>> geTopicQuestionList(String classids) {
        Map<String, Object> params = MapBuilder.factory()
                .put("classids", classids)
                .build();

        // The list is fetched as raw JSONObjects and turned into ExamQuestionBean objects by
        // ExamHelper.parseExamList, so the parsing rules live there rather than in a bean type.
        return RequestFactory.getRequestManager().get("Topic.GetList", params, JSONObject.class, false)
                .map(new Function<List<JSONObject>, List<ExamQuestionBean>>() {
                    @Override
                    public List<ExamQuestionBean> apply(List<JSONObject> jsonObjects) throws Exception {
                        return ExamHelper.parseExamList(jsonObjects);
                    }
                });
    }


    /**
     * 加入错题 status 1：加入错题库 2：取消错题
     */
    public static Observable<Boolean> addWrongBook(int type, String testsid, String qid, String ans, boolean isAdd) {
        // isAdd becomes the status code: true sends 1 to add the question to the wrong book, and
        // false sends 2 to cancel it.
        int status = isAdd ? 1 : 2;
        Map<String, Object> params = MapBuilder.factory()
                .put("type", type)
                .put("testsid", testsid)
                .put("qid", qid)
                .put("ans", ans)
                .put("status", status)
                .build();
        return RequestFactory.getRequestManager().commit("Wrongbook.SetWrong", params, true);
    }


    /**
     * 验证考试条件
     */
    public static Observable<Boolean> checkTests(String catid, int p) {
        // This uses the same method name, "Tests.Check", as checkTest below, but sends catid and p
        // and gives only a Boolean result.
        Map<String, Object> params = MapBuilder.factory()
                .put("catid", catid)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().commit("Tests.Check", params, true);
    }

    /**
     * 获取试卷的题目列表
     */
    public static Observable<JSONObject> getTopicQuestionList(String testsid, int type) {
        Map<String, Object> params = MapBuilder.factory()
                .put("testsid", testsid)
                .put("type", type)
                .build();
        // A raw JSONObject is returned, and the caller parses the questions out of it.
        return RequestFactory.getRequestManager().valueGet("Tests.GetTopic", params, JSONObject.class, false);
    }

    public static Observable<List<JSONObject>> getFavList() {
        Map<String, Object> params = MapBuilder.factory()
                .build();
        // No parameters are sent.
        return RequestFactory.getRequestManager().get("Topic.GetFavList", params, JSONObject.class, false);
    }

    public static Observable<Data<JSONObject>> checkTest(String testsid, int type) {
        Map<String, Object> params = MapBuilder.factory()
                .put("testsid", testsid)
                .put("type", type)
                .build();
        // originalRequest hands the caller the whole Data wrapper instead of the single Boolean
        // that checkTests gives.
        return RequestFactory.getRequestManager().originalRequest("Tests.Check", params);
    }

    /**
     * 获取刷题题库
     */
    public static Observable<List<BrushQusongestionBean0>> getBrushTopicBank() {
        Map<String, Object> params = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().get("Topic.GetClassList", params, BrushQusongestionBean0.class, false)
                .map(new Function<List<BrushQusongestionBean0>, List<BrushQusongestionBean0>>() {
                    @Override
                    public List<BrushQusongestionBean0> apply(List<BrushQusongestionBean0> bean0s) throws Exception {
                        // Links each child item back to its group, because SelectQuestionAdapter
                        // reads getGroup to keep checked items in a single group.
                        for (BrushQusongestionBean0 bean0 : bean0s) {
                            List<BrushQusongestionBean1> bean1List = bean0.getList();
                            for (BrushQusongestionBean1 bean1 : bean1List) {
                                bean1.setGroup(bean0);
                            }
                        }
                        return bean0s;
                    }
                });
    }

    /**
     * 考试专题分类--列表
     */
    public static Observable<List<ExamTitleBean>> getExamTitleList() {
        Map<String, Object> params = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().get("Tests.GetClass", params, ExamTitleBean.class, true);
    }

    /**
     * 获取考试详情
     */
    public static Observable<ExamBean> getExamDetail(String id) {
        Map<String, Object> params = MapBuilder.factory()
                .put("testsid", id)
                .build();
        return RequestFactory.getRequestManager()
                .valueGet("Tests.GetTests", params, JSONObject.class, false)
                .map(new Function<JSONObject, ExamBean>() {
                    @Override
                    public ExamBean apply(JSONObject jsonObject) throws Exception {
                        // The plain fields are mapped by fastjson, and then com and recom are
                        // replaced with lists that ProjectDataHelper.formatProject builds from the
                        // raw arrays.
                        ExamBean bean = jsonObject.toJavaObject(ExamBean.class);
                        bean.setCom(ProjectDataHelper.formatProject(jsonObject.getJSONArray("com")));
                        bean.setRecom(ProjectDataHelper.formatProject(jsonObject.getJSONArray("recom")));
                        return bean;
                    }
                });
    }


    /**
     * 获取证书列表
     */
    public static Observable<List<CertificateBean>> getCertificateList(int p) {
        // Only the value p is sent.
        Map<String, Object> params = MapBuilder.factory()
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Tests.GetCert", params, CertificateBean.class, false);
    }


}
