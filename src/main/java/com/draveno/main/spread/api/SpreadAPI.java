/*
 * Static wrappers for the server actions behind the spread center: team binding, balance and cash
 * withdrawal, points records, identity auth, pop-up ads and share posters. Most build a parameter
 * map with MapBuilder and hand it to the shared request manager, picking the call by result shape:
 * valueGet or valuePost for one JSONObject, get for a typed list, commit for a Boolean, and
 * originalRequest for the raw Data wrapper. The two cash-account edits instead post through
 * HttpClient, add uid and token from CommonAppConfig themselves, and report to a callback. cancle
 * can cancel those posts by the action name they were sent under.
 */
package com.draveno.main.spread.api;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.PostRequest;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.http.HttpCallback;
import com.draveno.common.http.HttpClient;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.main.spread.bean.AdvertBean;
import com.draveno.main.spread.bean.ApplyStoreBean;
import com.draveno.main.spread.bean.CashAccountBean;
import com.draveno.main.spread.bean.IntegralRecordBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SpreadAPI {
    /**
     * Passed as both arguments to HttpClient.post in deleteCashAccount; give this same string to
     * cancle to cancel that post.
     */
    public static final String DEL_CASH_ACCOUNT = "Cash.DelAccount";//删除提现账户
    public static final String ADD_CASH_ACCOUNT = "Cash.SetAccount";//添加提现账户

    /**
     * 推广中心信息
     */
    public static Observable<JSONObject> getSpreadInfo() {
        // No parameters, but an empty map is still built and passed to the request manager.
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager()
                .valueGet("Agent.MyAgent", map,
                        JSONObject.class, false);
    }

    /**
     * 点击绑定战队
     */

    public static Observable<JSONObject> checkAgent(int type) {
        // Sends only type, and the reply comes back as a single JSON object rather than a list.
        Map<String, Object> map = MapBuilder.factory().put("type", type)
                .build();
        return RequestFactory.getRequestManager()
                .valueGet("Agent.CheckAgent", map,
                        JSONObject.class, true);
    }

    /**
     * 绑定战队
     */

    public static Observable<Boolean> setAgent(String code) {
        Map<String, Object> map = MapBuilder.factory().put("code", code)
                .build();
        return RequestFactory.getRequestManager().commit("Agent.SetAgent", map, true);
    }


    //获取我的战队信息
    public static Observable<List<UserBean>> getSpreadUser(int p) {
        // p is passed straight through as the "p" parameter, and the reply is parsed into UserBean
        // rows.
        Map<String, Object> map = MapBuilder.factory().put("p", p)
                .build();
        return RequestFactory.getRequestManager()
                .get("Agent.GetAgentList", map,
                        UserBean.class, false);
    }

    /**
     * 我的余额
     */

    public static Observable<Data<JSONObject>> getProfit() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // originalRequest returns the whole Data wrapper instead of unwrapping just the value
        // inside it.
        return RequestFactory.getRequestManager().originalRequest("Agent.SetAgent", map);
    }

    /**
     * 提现
     */
    public static Observable<JSONObject> doCash(String money, String accountid) {
        // money stays a String, so the amount is sent exactly as the caller passes it, together
        // with accountid.
        Map<String, Object> map = MapBuilder.factory().put("accountid",accountid).put("money", money)
                .build();
        return RequestFactory.getRequestManager().valuePost("Cash.SetCash", map, JSONObject.class, true);
    }

    /**
     * 获取提现账号列表
     */
    public static Observable<List<CashAccountBean>> getCashAccountList() {
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().get("Cash.GetAccountList", map, CashAccountBean.class, true);
    }

    /**
     * 添加提现账户
     */
    public static void addCashAccount(String account, String name, String bankName, int type, HttpCallback callback) {
        // Unlike the Observable-based methods, the outcome arrives only through callback, and uid
        // and token are read from CommonAppConfig at call time.
        HttpClient.getInstance().post(ADD_CASH_ACCOUNT, ADD_CASH_ACCOUNT)
                .params("uid", CommonAppConfig.getUid())
                .params("token", CommonAppConfig.getToken())
                .params("account", account)
                .params("name", name)
                .params("account_bank", bankName)
                .params("type", type)
                .execute(callback);
    }

    /**
     * 删除提现账户
     */
    public static void deleteCashAccount(String id, HttpCallback callback) {
        HttpClient.getInstance().post(DEL_CASH_ACCOUNT, DEL_CASH_ACCOUNT)
                .params("uid", CommonAppConfig.getUid())
                .params("token", CommonAppConfig.getToken())
                .params("id", id)
                .execute(callback);
    }

    //积分记录
    public static Observable<List<IntegralRecordBean>> getIntegralList(int p) {
        Map<String, Object> map = MapBuilder.factory().put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Integral.getList", map, IntegralRecordBean.class, true);
    }

    /**
     * 认证
     */
    public static Observable<Boolean> setAuth(ApplyStoreBean applyStoreBean) {
        // The server field names differ from the bean getters: realname goes as name, tel as
        // mobile, and cer_f, cer_b and cer_h as front_view, back_view and handset_view.
        Map<String, Object> map = MapBuilder.factory()
                .put("name", applyStoreBean.getRealname())
                .put("mobile", applyStoreBean.getTel())
                .put("cer_no", applyStoreBean.getCer_no())
                .put("front_view", applyStoreBean.getCer_f())
                .put("back_view", applyStoreBean.getCer_b())
                .put("handset_view", applyStoreBean.getCer_h())
                .build();
        return RequestFactory.getRequestManager().commit("Auth.SetAuth", map, true);
    }

    /**
     * 获取弹窗广告
     */
    public static Observable<List<AdvertBean>> getPopList() {
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager()
                .get("Popoads.GetPop", map,
                        AdvertBean.class, false);
    }


    /**
     * 广告点击
     */
    public static Observable<Boolean> upPop(String adid) {
        Map<String, Object> map = MapBuilder.factory().put("adid", adid).build();
        // Sends one adid, and the Boolean result only says whether the commit succeeded.
        return RequestFactory.getRequestManager().commit("Popoads.UpOpen", map, false);
    }

    /**
     * 获取海报
     */
    public static Observable<JSONObject> getPoster(int type, String cid) {
        // type and cid select the poster; FissionSpillActivity reads "thumb" and "money" from the
        // returned object.
        Map<String, Object> map = MapBuilder.factory().put("type", type).put("cid", cid).build();
        return RequestFactory.getRequestManager().valueGet("Fissionposter.getPoster", map
                , JSONObject.class, false);
    }

    /**
     * Pass ADD_CASH_ACCOUNT or DEL_CASH_ACCOUNT to cancel the matching HttpClient post from this
     * class.
     */
    public static void cancle(String methodName) {
        HttpClient.getInstance().cancel(methodName);
    }
}
