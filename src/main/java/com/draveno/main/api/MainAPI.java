/*
 * Wraps backend endpoints as static methods that each return an RxJava Observable. Every method
 * builds a parameter map, usually with MapBuilder and sometimes as a plain HashMap. It then passes
 * the map and an endpoint name to the shared request manager from RequestFactory. The manager
 * method chosen sets the result shape: get gives typed lists, valueGet gives one object, commit
 * gives a Boolean, originalRequest gives the raw Data<JSONObject> envelope, and originalRequest3
 * and originalRequest4 give typed lists and single objects. Grade-dependent calls read the grade
 * id from CommonAppConfig, and getBaseInfo writes the user and grade there once its result is
 * emitted.
 */
package com.draveno.main.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.DataObject;
import com.draveno.common.utils.MD5Util;
import com.draveno.common.utils.StringUtil;
import com.draveno.im.utils.ImPushUtil;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.SelectedBean;
import com.draveno.main.ad.bean.PopAdBean;
import com.draveno.main.bean.BalanceRecordBean;
import com.draveno.main.bean.NoticeBean;
import com.draveno.main.bean.PraiseBean;
import com.draveno.main.bean.StudyStageBean;
import com.draveno.main.bean.StudyStageSectionBean;
import com.draveno.main.bean.SubjectBean;
import com.draveno.main.bean.login.ThirdLoginResultBean;
import com.draveno.main.bean.selected.SearchBean;
import com.draveno.main.bean.selected.SearchMenu;
import com.draveno.main.bean.selected.SearchProjectBean;
import com.draveno.main.news.bean.NewsBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state: every value beyond the arguments, such as the grade id or the push id,
 * is read from CommonAppConfig or ImPushUtil at the moment a method is called, not when the
 * Observable is subscribed.
 */
public class MainAPI {


    /**
     * 根据日期，查询课表是否有直播或者录播
     * @param time  1568476800
     * @return
     */
    public static Observable<List<String>> getScheduleMask(String time) {
        // time is a timestamp string in the form shown above and is sent exactly as given, with no
        // conversion or validation here.
        Map<String, Object> map = MapBuilder.factory()
                .put("time",time)
                .build();
        // Each emitted element is a plain String, because String.class is the element type handed
        // to get.
        return RequestFactory.getRequestManager().get("Schedule.GetMark", map, String.class,false);
    }


    /**
     * 日课表接口
     * @param time 1568476800
     * @return
     */
    public static Observable<Data<JSONObject>> getScheduleList(String time) {
        Map<String, Object> map = MapBuilder.factory()
                .put("time",time)
                .build();
        // originalRequest returns the whole Data envelope, so the caller must pull the schedule
        // fields out of the JSONObject itself.
        return RequestFactory.getRequestManager().originalRequest("Schedule.GetList", map);
    }

    /**
     * 全部课程列表接口
     * @param userId
     * @param token
     * @return
     */
    public static Observable<List<String>> getAllScheduleList(String userId,String token) {
        // userId and token are put explicitly here, whereas getBaseInfo and the commit calls get
        // their identity through addBaseParm.
        Map<String, Object> map = MapBuilder.factory()
                .put("userId",userId)
                .put("token",token)
                .build();
        return RequestFactory.getRequestManager().originalRequest3("Schedule.GetDateCourse", map, String.class);
    }

    /**
     * 登录后，获取个人信息
     */
    public static Observable<LecturerBean> getBaseInfo() {
        // addBaseParm adds the builder's base parameters, which is the only identity this request
        // carries.
        Map<String, Object> map = MapBuilder.factory()
                .addBaseParm()
                .build();
        // valueGet parses a single object rather than a list, here as a LecturerBean.
        return RequestFactory.getRequestManager().valueGet("User.getBaseInfo", map, LecturerBean.class,false)
        .doOnNext(new Consumer<UserBean>() {
            // The Consumer is declared for UserBean, which compiles only because it accepts any
            // supertype of the emitted LecturerBean, so each profile reaches it as a UserBean.
            @Override
            public void accept(UserBean userBean) throws Exception {
                // This side effect runs on every emission: the profile and its grade name and id
                // replace the global values, which later calls such as getPackgeList, getIndex and
                // getHomeSearch send as gradeid.
                CommonAppConfig.setUserBean(userBean);
                CommonAppConfig.setGradeName(userBean.getGradename());
                CommonAppConfig.setGradeId(userBean.getGradeid());
            }
        });
    }

    /**
     * 登录后，获取个人信息
     */
    public static Observable<JSONObject> getBaseInfoJson() {
        Map<String, Object> map = MapBuilder.factory()
                .addBaseParm()
                .build();
        // Same endpoint as getBaseInfo, but the result is raw JSON and CommonAppConfig is left
        // untouched, so the cached user and grade do not change.
        return RequestFactory.getRequestManager().valueGet("User.getBaseInfo", map, JSONObject.class,false);

    }

    /**
     * 获取学习包项目
     */
    public static Observable<Data<JSONObject>> getPackgeList(int p) {
        // The grade id is captured when this method runs, so calling it before getBaseInfo or
        // setGradle has updated CommonAppConfig sends whatever grade is stored at that moment.
        Map<String, Object> map = MapBuilder.factory()
                .put("gradeid", CommonAppConfig.getGradeId())
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Package.GetList", map);
    }


    /**
     * 搜索老师
     * @param keyword
     * @param p
     * @return
     */
    public static Observable<List<UserBean>> getAboutLecture(String keyword,int p){
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .put("keyword", keyword)
                .build();
        // p is the page number, and keyword is sent verbatim without trimming.
        return RequestFactory.getRequestManager().get("Teacher.Search", map,  UserBean.class,false);
    }

    /**
     * 我关注的老师
     */
    public static Observable<List<UserBean>> getFollowLecture(int p){
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .build();
        // Only the page number is sent, so the list is tied to the user by whatever the request
        // manager adds itself.
        return RequestFactory.getRequestManager().get("User.GetFollow", map,  UserBean.class,false);
    }

    /**
     * 学员粉丝
     * @param touid
     * @param p
     * @return
     */
    public static Observable<List<UserBean>> getStudentFans(String touid,int p){
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .put("touid", touid)
                .build();
        // touid names the user whose fans are listed, and p pages through them.
        return RequestFactory.getRequestManager().get("User.GetFans", map, UserBean.class,false);
    }


    /**
     * 更新用户信息
     */
    public static Observable<Boolean> updateUserInfo(String field) {
        Map<String, Object> map = MapBuilder.factory()
                .addBaseParm()
                .build();
        // fields is added to the map after build, which needs the built map to be mutable,
        // otherwise put would throw.
        map.put("fields",field);
        // commit reduces the response to a Boolean; this call passes true as the last flag, as
        // feedBack and setGradle also do.
        return RequestFactory.getRequestManager().commit("User.UpUserInfo", map,true);
    }

    /**
     * 意见反馈
     */
    public static Observable<Boolean> feedBack(String thumb, String content) {
        Map<String, Object> map = MapBuilder.factory()
                .addBaseParm()
                .build();
        // thumb and content are added after the base parameters and sent as given.
        map.put("thumb",thumb);
        map.put("content",content);

        return RequestFactory.getRequestManager().commit("Feedback.Add", map,true);

    }

    /**
     * 帐号密码登陆
     */
    public static Observable<Data<JSONObject>> loginByPassward(String phone,String pwd,String agentcode) {
        // The password goes out exactly as entered, with no hashing in this method, and the
        // current push id is attached when the method is called.
        Map<String, Object> map = MapBuilder.factory()
                .put("username",phone)
                .put("pass",pwd)
                .put("agentcode",agentcode)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Login.Login", map);
    }

    /**
     * 第三方登陆
     */
    public static Observable<ThirdLoginResultBean> loginByThird(String openid,String nicename,
                                                                String avatar,
                                                                String agentcode,
                                                                String flag) {
        // The sign is the MD5 of "openid=" + openid + "&type=" + flag + "&" followed by a fixed
        // key; for openid "abc" and flag "1" the hashed text is "openid=abc&type=1&" plus the key.
        // Only openid and type go into the digest. A null flag becomes the text "null" through
        // String.valueOf.
        String md5 = MD5Util.getMD5(StringUtil.contact("openid=",openid,"&","type=",String.valueOf(flag),"&", "YOUR_SIGN_KEY"));
        Map<String, Object> map = MapBuilder.factory()
                .put("openid",openid)
                .put("nicename",nicename)
                .put("avatar",avatar)
                .put("type",flag)
                .put("sign",md5)
                .put("agentcode",agentcode)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .build();
        // originalRequest4 parses the response into one ThirdLoginResultBean rather than a list or
        // raw envelope.
        return RequestFactory.getRequestManager().originalRequest4("App.Login.LoginByThird", map,ThirdLoginResultBean.class);
    }

    /**
     * 第三方登陆绑定手机号获取验证码
     */
    public static Observable<DataObject> getThirdBindCode(String openId, String account, String typ) {
        // The typ argument is sent under the key "type".
        Map<String, Object> map = MapBuilder.factory()
                .put("openid",openId)
                .put("account",account)
                .put("type",typ)
                .build();
        // The result is a generic DataObject, so callers read the code-request outcome from it
        // directly.
        return RequestFactory.getRequestManager().originalRequest4("App.Login.getBindCode", map,DataObject.class);
    }

    /**
     * 第三方绑定手机号
     */
    public static Observable<DataObject> bindThirdPhone(String mobile, String openid,String code) {
        Map<String, Object> map = MapBuilder.factory()
                .put("mobile", mobile)
                .put("openid", openid)
                .put("code", code)
                .build();
        // Binds mobile to openid using the code from getThirdBindCode, so that call must come
        // first.
        return RequestFactory.getRequestManager().originalRequest4("App.Login.bindMobile", map,DataObject.class);
    }

    /**
     * 获取登陆类型
     */
    public static Observable<DataObject> getThirdLoginType() {
        // Needs no parameters, hence the empty HashMap; the response is parsed as a DataObject.
        return RequestFactory.getRequestManager().originalRequest4("App.Login.GetLoginType", new HashMap<>(),DataObject.class);
    }

    /**
     * 获取登陆类型
     */
    public static Observable<Data<JSONObject>> getLoginType() {
        // Same endpoint as getThirdLoginType, but the result is the raw Data<JSONObject> envelope
        // for callers that parse it themselves.
        HashMap<String, Object> map = new HashMap<>();
        return RequestFactory.getRequestManager().originalRequest("App.Login.GetLoginType",map);

    }

    /**
     * 注册
     *
     * @param username 账号
     * @param code     验证码
     * @param pass     密码
     * @return
     */
    public static Observable<Data<JSONObject>> register(String username, String code, String pass,String agentcode) {
        // Sends the push id and agentcode along with the credentials, as the login calls do.
        Map<String, Object> map = MapBuilder.factory()
                .put("username", username)
                .put("code", code)
                .put("pass", pass)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .put("agentcode", agentcode)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Login.Reg", map);
    }

    /**
     * 找回密码
     *
     * @param username 账号
     * @param code     验证码
     * @param pass     新密码
     * @return
     */
    public static Observable<Boolean> findPwd(String username, String code, String pass) {
        Map<String, Object> map = MapBuilder.factory()
                .put("username", username)
                .put("code", code)
                .put("pass", pass)
                .build();
        // commit is called with false as the last flag, unlike updateUserInfo, and no base
        // parameters are added.
        return RequestFactory.getRequestManager().commit("Login.Forget", map,false);
    }

    /**
     * 验证码登录,已注册的用户登录
     *
     * @param phoneNum  账号
     * @param code      验证码
     * @param agentcode 推广码
     * @return
     */
    public static Observable<Data<JSONObject>> loginByCode(String phoneNum, String code, String agentcode) {
        // Logs in with a verification code, presumably one obtained through getCode; the push id
        // is read when this method runs.
        Map<String, Object> map = MapBuilder.factory()
                .put("username", phoneNum)
                .put("code", code)
                .put("agentcode", agentcode)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Login.LoginByCode", map);
    }

    /**
     * 获取验证码
     * @param phoneNum
     * @param type
     * @return
     */
    public static Observable<Data<JSONObject>> getCode(String phoneNum, int type) {
        // The sign is the MD5 of "account=" + phoneNum + "&" followed by a fixed key, so type is
        // not part of it; for "13800000000" the hashed text is "account=13800000000&" plus the
        // key.
        String md5 = MD5Util.getMD5(StringUtil.contact("account=",phoneNum,"&","YOUR_SIGN_KEY"));
        Map<String, Object> map = MapBuilder.factory()
                .put("account", phoneNum)
                .put("type",type)
                .put("sign",md5)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Login.getCode", map);
    }

    /**
     * 老师主页课程列表
     * @param p
     * @return
     */
    public static Observable<Data<JSONObject>> getTeacherProjectList(int p, String touid) {
        // Sends the page, the teacher id and the current grade, so results follow the grade stored
        // in CommonAppConfig.
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .put("touid", touid)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetTeacherCourse", map);
    }


    /**
     * 课程分类列表
     * @return
     */
    public static Observable<List<SubjectBean>> getSubject() {
        // The builder is built with no entries, so only what the request manager adds is sent.
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().get("Course.GetClass", map, SubjectBean.class,false);
    }

    /**
     * 首页
     *
     * @return
     */
    public static Observable<Data<JSONObject>> getIndex() {
        // The home page content depends only on the current grade id.
        Map<String, Object> map = MapBuilder.factory()
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Home.GetIndex", map);
    }

    /**
     * 老师列表
     * @param p
     * @return
     */
    public static Observable<List<LecturerBean>> getTeacherList(int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .build();
        // Parsed as a list of LecturerBean, in contrast with the UserBean lists of teacher search.
        return RequestFactory.getRequestManager().get("Teacher.GetTeachers", map, LecturerBean.class,false);
    }

    /**
     * 老师个人主页
     * @param id
     * @return
     */
    public static Observable<LecturerBean> getTeacherHome(String id) {
        Map<String, Object> map = MapBuilder.factory()
                .put("touid", id)
                .build();
        // touid carries the teacher id; a single LecturerBean is emitted.
        return RequestFactory.getRequestManager().valueGet("Teacher.GetHome", map, LecturerBean.class,false);
    }

    /**
     * 首页搜索功能
     * @param keyword
     * @return
     */
    public static Observable<Data<JSONObject>> getHomeSearch(String keyword) {
        // Search results are limited by the current grade as well as the keyword.
        Map<String, Object> map = MapBuilder.factory()
                .put("keyword", keyword)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Home.Search", map);
    }

    /**
     * 获取分类课程列表
     * @param classid 课程分类id
     * @param p
     * @return
     */
    public static Observable<Data<JSONObject>> getClassCourse(String classid, int p) {
        // classid comes from the categories returned by getSubject.
        Map<String, Object> map = MapBuilder.factory()
                .put("classid", classid)
                .put("p", p)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetClassCourse", map);
    }

    /**
     * 首页更多课程列表
     * @param type 课程类型
     * @return
     */
    public static Observable<Data<JSONObject>> getHomeMoreList(int type, int p) {
        // type selects which home section is extended and p pages through it.
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .put("gradeid", CommonAppConfig.getGradeId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Course.GetList", map);
    }

    /**
     * 通知列表
     * @param type
     * @param lastid
     * @return
     */
    public static Observable<List<NoticeBean>> getMessageList(String type,String lastid) {
        // Pages by cursor: lastid is the id of the last notice already shown, not a page number.
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("lastid",lastid)
                .build();
        return RequestFactory.getRequestManager().get("Message.GetList", map,NoticeBean.class,false);
    }


    /**
     * 最新一条消息
     * @return
     */
    public static Observable<Data<JSONObject>> getNewMessgae() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // No parameters; the caller reads the newest message from the raw envelope.
        return RequestFactory.getRequestManager().originalRequest("Message.GetNew", map);
    }

    /**
     * 消息数量
     * @return
     */
    public static Observable<Data<JSONObject>> getMessgaeNum() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // Unlike most endpoints here, this name carries the "App." prefix; names are sent
        // verbatim.
        return RequestFactory.getRequestManager().originalRequest("App.Message.GetCount", map);
    }

    /**
     * 我购买的课程
     * @param p
     * @return
     */
    public static Observable<Data<JSONObject>> getMyBuyCourseList(int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .build();
        // Pages by p and returns the raw envelope.
        return RequestFactory.getRequestManager().originalRequest("Course.GetMyBuy", map);
    }

    /**
     * 学段
     * @return
     */
    public static Observable<List<StudyStageSectionBean>> getStudyStage() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // Each element is a StudyStageSectionBean, one section of the grade list.
        return RequestFactory.getRequestManager().get("Course.GetGrade",map,StudyStageSectionBean.class, false);
    }

    /**
     * 默认学段
     * @return
     */
    public static Observable<StudyStageBean> getDefaultGrade() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // valueGet yields one StudyStageBean, the default grade.
        return RequestFactory.getRequestManager().valueGet("Course.GetGradeDef",map,StudyStageBean.class, false);
    }

    /**
     * 设置学段
     * @param gradeId
     * @return
     */
    public static Observable<Boolean> setGradle(String gradeId) {
        Map<String, Object> map = MapBuilder.factory()
                .put("gradeid", gradeId)
                .build();
        map.put("gradeid",gradeId);
        // Sends the chosen grade; this call does not update CommonAppConfig, so callers must store
        // the new grade themselves before grade-dependent requests use it.
        return RequestFactory.getRequestManager().commit("Course.SetGrade",map,true);
    }

    /**
     * 个人中心点赞榜单
     */
    public static Observable<List<PraiseBean>> getMyPraise(int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("p", p)
                .build();
        // The last flag is true here, as in getBalanceList, unlike the other list calls.
        return RequestFactory.getRequestManager().get("User.GetPraise", map, PraiseBean.class, true);
    }


    /**
     * 模块区域课程
     * @return
     */
    public static Observable<Data<JSONObject>> getSeckillCourse(String typeId, int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("type", typeId).put("p", p)
                .build();
        // typeId is sent under "type" along with the page number p.
        return RequestFactory.getRequestManager().originalRequest("Seckill.GetCourse", map);
    }

    /**
     * 模块区域课程
     * @return
     */
    public static Observable<Data<JSONObject>> getPinkCourseCourse(String typeId, int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("type", typeId).put("p", p)
                .build();
        // Same parameters as getSeckillCourse, sent to a different endpoint.
        return RequestFactory.getRequestManager().originalRequest("Pink.GetCourse", map);
    }




    /**
     * 余额明细接口
     * @param lastId
     * @return
     */
    public static Observable<List<BalanceRecordBean>> getBalanceList(String lastId){
        Map<String,Object> map = MapBuilder.factory()
                .put("lastid",lastId)
                .build();
        // Pages by cursor through lastid.
        return RequestFactory.getRequestManager().get("Balance.GetList",map, BalanceRecordBean.class,true);
    }


    /**
     * 资讯列表
     * @param p
     * @return
     */
    public static Observable<List<NewsBean>> getNewsList(int p){
        Map<String,Object> map = MapBuilder.factory()
                .put("p",p)
                .build();
        // Plain page-number paging.
        return RequestFactory.getRequestManager().get("News.GetList",map, NewsBean.class,false);
    }

    /**
     * 获取首页弹窗广告
     * @return
     */
    public static Observable<PopAdBean> getHomeAd() {
        // No parameters; the response is parsed into a single PopAdBean.
        return RequestFactory.getRequestManager().originalRequest4("App.Ad.getPopAd", new HashMap<>(),PopAdBean.class);
    }


    /**
     * 手机号登陆
     */
    public static Observable<Data<JSONObject>> loginByMobile(String account,String agentcode) {
        Map<String, Object> map = MapBuilder.factory()
                .put("account",account)
                .put("agentcode",agentcode)
                .put("pushid", ImPushUtil.getInstance().getPushID())
                .build();
        // The sign is computed from the map after build so createSign can read the values already
        // in it, and it is added last so that sign is not in the map while it is computed.
        map.put("sign", StringUtil.createSign(map,"account","source"));
        return RequestFactory.getRequestManager().originalRequest("Login.LoginByMobile", map);
    }

    /**
     * 精选课件首页
     */
    public static Observable<List<SelectedBean>> getSelectedDocDetail(String page,int pageSize){
        // This endpoint uses the keys "page" and "size", not the "p" used elsewhere; page arrives
        // as a String and size as an int.
        Map<String, Object> map = MapBuilder.factory()
                .put("page", page).put("size",pageSize).build();
        return RequestFactory.getRequestManager().originalRequest3("DownloadFile.getDownLoadFile", map,SelectedBean.class);
    }

    /**
     * 上传记录
     */
    public static Observable<List<SelectedBean>> getMyFile(String page){
        Map<String, Object> map = MapBuilder.factory()
                .put("p",page).build();
        // The String page is sent under "p".
        return RequestFactory.getRequestManager().originalRequest3("DownloadFile.getMyFile", map,SelectedBean.class);
    }

    /**
     * 搜索界面类目选择菜单
     */
    public static Observable<List<SearchMenu>> getCategoryList(){
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // No parameters; the response is parsed as a list of SearchMenu.
        return RequestFactory.getRequestManager().originalRequest3("DownloadFile.getCategoryList", map,SearchMenu.class);
    }

    /**
     * 精选课件搜索列表
     */
    public static Observable<SearchProjectBean> searchSelectProject(String page, String size, String id, String keyword){
        Map<String, Object> map = MapBuilder.factory()
                .put("page", page).put("size",size).put("id",id).put("keyword",keyword).build();
        // Same endpoint as searchAllProject, but it adds the category id and parses into
        // SearchProjectBean.
        return RequestFactory.getRequestManager().originalRequest4("DownloadFile.getList", map,SearchProjectBean.class);
    }

    /**
     * 搜索全部课件
     */
    public static Observable<SearchBean> searchAllProject(String page, String size, String keyword){
        Map<String, Object> map = MapBuilder.factory()
                .put("page", page).put("size",size).put("keyword",keyword).build();
        // Omits id, searching across all categories, and parses into SearchBean.
        return RequestFactory.getRequestManager().originalRequest4("DownloadFile.getList", map,SearchBean.class);
    }


    /**
     * 余额充值：下充值单，返回支付渠道所需的订单信息
     */
    public static Observable<JSONObject> recharge(String money, String payid) {
        Map<String, Object> map = MapBuilder.factory()
                .put("money", money)
                .put("payid", payid)
                .build();
        // money and payid are sent as given strings; the JSONObject carries the order data the
        // payment channel needs, and the last flag is true.
        return RequestFactory.getRequestManager().valueGet("Balance.Recharge", map, JSONObject.class, true);
    }
}
