/*
 * Static request builders for the course, package and document detail screens. Each method packs
 * its arguments into a key-value map with MapBuilder and passes it, with a service method name, to
 * the shared request manager from RequestFactory. Each returns an RxJava Observable that does
 * nothing until subscribed. Some calls return the raw Data wrapper or JSONObject, while others map
 * the payload into beans and also hand the raw JSONObject to the bean's setExtra. No method keeps
 * state between calls.
 */
package com.draveno.detail.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.bean.collectionmaterial.SelectedDocBean;
import com.draveno.detail.course.bean.CourseLevel0Bean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class DetailApi {
    /**
     * Generic over the ProjectBean subtype, so the caller passes the concrete class it wants back.
     * The payload from getInfo_0 is written to the debug log and converted into that class with
     * fastjson's toJavaObject. The same JSONObject is then given to setExtra on the new bean.
     */
    public static <T extends ProjectBean> Observable<T> getProjectDetail(String cid, final Class<T> clazz) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("courseid", cid)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetDetail", vals).map(new Function<Data<JSONObject>, T>() {
            @Override
            public T apply(Data<JSONObject> data) throws Exception {
                JSONObject jsonObject = data.getInfo_0();
                Log.d("zhaka", "Course.GetDetail："+jsonObject.toString());
                T requestBean = jsonObject.toJavaObject(clazz);
                requestBean.setExtra(jsonObject);
                return requestBean;
            }
        });
    }

    /**
     * 记录当前的学习id
     *
     * @param courseid
     * @param lessonid
     * @return
     */
    public static Observable<Data<JSONObject>> setLession(String courseid, String lessonid) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("courseid", courseid)
                .put("lessonid", lessonid)
                .build();
        // Returns the unmapped Data wrapper, so the caller reads the server reply itself.
        return RequestFactory.getRequestManager().originalRequest("Course.SetLesson", vals);
    }

    // 不指定class的，返回JSONObject
    public static Observable<JSONObject> getProjectDetail(String courseid) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("courseid", courseid)
                .build();
        // Calls the same Course.GetDetail service as the typed overload, but through valueGet with
        // JSONObject as the target type. The final false flag is passed unchanged to the request
        // manager.
        return RequestFactory.getRequestManager().valueGet("Course.GetDetail", vals, JSONObject.class, false);
    }

    /**
     * Makes the same Package.GetInfo call as getPackgeDeatail, but stops at the raw JSONObject
     * from getInfo_0 instead of building a PackgeBean.
     */
    public static Observable<JSONObject> getPackgeDeatail2(String cid) {
        Map<String, Object> vals = MapBuilder
                .<String, Object>factory()
                .put("packageid", cid)
                .build();
        return RequestFactory.getRequestManager()
                .originalRequest("Package.GetInfo", vals)
                .map(new Function<Data<JSONObject>, JSONObject>() {
                    @Override
                    public JSONObject apply(Data<JSONObject> data) throws Exception {
                        return data.getInfo_0();
                    }
                });
    }

    public static Observable<PackgeBean> getPackgeDeatail(String cid) {
        Map<String, Object> vals = MapBuilder
                .<String, Object>factory()
                .put("packageid", cid)
                .build();
        return RequestFactory.getRequestManager()
                .originalRequest("Package.GetInfo", vals)
                .map(new Function<Data<JSONObject>, PackgeBean>() {
                    @Override
                    public PackgeBean apply(Data<JSONObject> data) throws Exception {
                        JSONObject jsonObject = data.getInfo_0();
                        // The payload is serialized back to a string and parsed into PackgeBean,
                        // unlike getProjectDetail, which converts the JSONObject directly. The
                        // original object is then attached with setExtra.
                        PackgeBean bean = JSON.parseObject(jsonObject.toJSONString(), PackgeBean.class);
                        bean.setExtra(jsonObject);
                        return bean;
                    }
                });
    }

    /**
     * Looks up a document set by its category id, and originalRequest4 binds the reply straight to
     * SelectedDocBean.
     */
    public static Observable<SelectedDocBean> getSelectedDocDetail(String cateid) {
        Map<String, Object> vals = MapBuilder
                .<String, Object>factory()
                .put("cateid", cateid)
                .build();
        return RequestFactory.getRequestManager().originalRequest4("DownloadFile.getFileInfo", vals, SelectedDocBean.class);
    }

    /**
     * Reports playback progress. Unlike setLession, it goes to App.Course.setLesson and also sends
     * the token, uid and studytime given by the caller, not only the course and lesson ids.
     */
    public static Observable<JSONObject> updateVideoPosition(String courseid, String lessonid, String token, String uid, String studytime) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("courseid", courseid)
                .put("lessonid", lessonid)
                .put("token", token)
                .put("uid", uid)
                .put("studytime", studytime)
                .build();
        return RequestFactory.getRequestManager().originalRequest4("App.Course.setLesson", vals, JSONObject.class);
    }

    /**
     * Posts a course review, with the float star rating put into the map unconverted, so a rating
     * of 4.5 is sent as 4.5. The Observable emits the Boolean from commit, and the final true flag
     * is passed through as given.
     */
    public static Observable<Boolean> addComment(String courseid, float smallfacestar, String content) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("courseid", courseid)
                .put("star", smallfacestar)
                .put("content", content)
                .build();
        return RequestFactory.getRequestManager().commit("Comment.Add", vals, true);
    }

    /**
     * mPage is sent under the key p, and the reply comes back unmapped in the Data wrapper.
     */
    public static Observable<Data<JSONObject>> getEvaluateList(String courseid, int mPage) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("courseid", courseid)
                .put("p", mPage)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Comment.GetList", vals);
    }

    /**
     * Submits a course password under the key pass and emits the Boolean result of commit.
     */
    public static Observable<Boolean> checkPass(String courseid, String passVal) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("courseid", courseid)
                .put("pass", passVal)
                .build();
        return RequestFactory.getRequestManager().commit("Course.CheckPass", vals, true);
    }

    /**
     * get with CourseLevel0Bean.class emits a List of that type rather than a single object.
     */
    public static Observable<List<CourseLevel0Bean>> getLessonList(String courseid) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("courseid", courseid)
                .build();
        return RequestFactory.getRequestManager().get("Course.GetLessonList", vals, CourseLevel0Bean.class, false);
    }

    /**
     * Several arguments go out under server keys that differ from their Java names: courseid as
     * payid, ways as method, use_integral as deduct_integral, pink_id as pinkid and pinknum as
     * pinknums. The two int arguments, ways and ispink, are put as numbers and the rest as
     * strings.
     */
    public static Observable<Data<JSONObject>> getPayMessage(String courseid, String addrid, int ways, String goods,
                                                             String use_integral, String couponid, int ispink, String pink_id, String pinknum) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("addrid", addrid)
                .put("payid", courseid)
                .put("method", ways)
                .put("goods", goods)
                .put("deduct_integral", use_integral)
                .put("couponid", couponid)
                .put("ispink", ispink)
                .put("pinkid", pink_id)
                .put("pinknums", pinknum)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Cart.Buy", vals);
    }

    /**
     * Buys a document set, and phone_type is fixed to android in every call.
     */
    public static Observable<JSONObject> getCollectionMaterialPayMessage(String downgoryid, String payid, String addressid) {
        Map<String, Object> vals = MapBuilder
                .<String, Object>factory()
                .put("downgoryid", downgoryid)
                .put("payid", payid)
                .put("addressid", addressid)
                .put("phone_type", "android")
                .build();
        return RequestFactory.getRequestManager().originalRequest4("DownloadFile.buy", vals, JSONObject.class);
    }

    /**
     * Fetches the payment options with a fixed source of 1, bound to a List of CoinPayBean.
     */
    public static Observable<List<CoinPayBean>> getPayList() {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("source", "1")
                .build();
        return RequestFactory.getRequestManager().get("Cart.GetPayList", vals, CoinPayBean.class, false);
    }

    /**
     * 检测会员
     */
    public static Observable<Data<JSONObject>> checkVipCourse(ProjectBean info) {
        // Only a PackgeBean maps to type 1, and any other ProjectBean subtype sends 0. The id
        // always comes from getId.
        int type = info instanceof PackgeBean ? 1 : 0;
        String cid = info.getId();
        return checkVipCourse(type, cid);
    }

    /**
     * Lower-level form for callers that already know the type flag and the id.
     */
    public static Observable<Data<JSONObject>> checkVipCourse(int type, String cid) {
        Map<String, Object> vals = MapBuilder.<String, Object>factory()
                .put("type", type) // 0：课程  1：专题
                .put("cid", cid)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Vip.CheckCourse", vals);
    }
}
