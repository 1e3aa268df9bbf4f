package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Membership (plans, buying, VIP courses), events and their enrolments, news, the promotion centre
 * (invitees, points, certification, agent binding, fission posters), withdrawal accounts and
 * withdrawals, and the pop-up adverts. VIP, enrolments, points, accounts and withdrawals are kept
 * per user; paying by balance ("5") settles at once, other channels leave an unpaid order.
 */
class MainSubServices {
    private static final String HOST = StandInServer.address();
    private static final String[] VIP_NAMES = {"您还不是会员", "VIP会员", "SVIP会员"};
    private final State mState;

    MainSubServices(State state) {
        mState = state;
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Vip.GetVip", signedIn(this::getVip));
        services.put("Vip.Buy", signedIn(this::buyVip));
        services.put("Vip.GetCourse", this::vipCourses);
        services.put("Activity.GetList", request -> Reply.ok(Catalog.page(rows(request.user(), false), request.getInt("p", 1)).toArray()));
        services.put("Activity.MyList", signedIn((request, user) -> Reply.ok(Catalog.page(rows(user, true), request.getInt("p", 1)).toArray())));
        services.put("Activity.GetDetail", this::activityDetail);
        services.put("Activity.Enroll", signedIn(this::enroll));
        services.put("News.GetList", this::news);
        services.put("Agent.MyAgent", signedIn(this::myAgent));
        services.put("Agent.CheckAgent", signedIn(this::checkAgent));
        services.put("Agent.SetAgent", signedIn(this::setAgent));
        services.put("Agent.GetAgentList", signedIn(this::invitees));
        services.put("Integral.getList", signedIn((request, user) -> Reply.ok(Catalog.page(
                Catalog.mine(mState.array("integral_records"), Catalog.uid(user)), request.getInt("p", 1)).toArray())));
        services.put("Auth.SetAuth", signedIn(this::setAuth));
        services.put("Fissionposter.getPoster", this::poster);
        services.put("Cash.GetAccountList", signedIn((request, user) -> Reply.ok(Catalog.mine(mState.array("cash_accounts"), Catalog.uid(user)).toArray())));
        services.put("Cash.SetAccount", signedIn(this::addAccount));
        services.put("Cash.DelAccount", signedIn(this::deleteAccount));
        services.put("Cash.SetCash", signedIn(this::cash));
        services.put("Popoads.GetPop", request -> Reply.ok(mState.array("popads").toArray()));
        services.put("Popoads.UpOpen", this::openPop);
    }

    private static Function<Request, Reply> signedIn(java.util.function.BiFunction<Request, JSONObject, Reply> handler) {
        return request -> {
            JSONObject user = request.user();
            return user == null ? Reply.error(700, "请先登录") : handler.apply(request, user);
        };
    }

    // ---- membership

    private Reply getVip(Request request, JSONObject user) {
        int vip = Catalog.vipLevel(user);
        JSONObject info = new JSONObject(true);
        info.put("id", vip);
        info.put("name", VIP_NAMES[Math.min(vip, 2)]);
        info.put("endTime", vip == 0 ? "" : " 到期时间：" + Catalog.time(ends(user).getLongValue(String.valueOf(vip))).substring(0, 10));
        JSONArray list = new JSONArray();
        for (Object o : mState.array("vip_plans")) {
            JSONObject plan = (JSONObject) o;
            JSONObject bean = new JSONObject(true);
            bean.put("id", plan.getIntValue("id"));
            bean.put("name", plan.getString("name"));
            bean.put("status", ends(user).getLongValue(plan.getString("id")) > Catalog.now() ? 1 : 0);
            bean.put("membersTip", plan.getString("membersTip"));
            bean.put("packgeList", plan.getJSONArray("packges"));
            bean.put("rightsList", plan.getJSONArray("rights"));
            list.add(bean);
        }
        info.put("viplist", list);
        return Reply.ok(info);
    }

    private JSONObject ends(JSONObject user) {
        JSONObject ends = user.getJSONObject("vip_ends");
        if (ends == null) {
            ends = new JSONObject();
            user.put("vip_ends", ends);
        }
        return ends;
    }

    private Reply buyVip(Request request, JSONObject user) {
        JSONObject plan = Catalog.find(mState.array("vip_plans"), "id", request.get("vipid"));
        JSONObject packge = plan == null ? null : Catalog.find(plan.getJSONArray("packges"), "id", request.get("type"));
        if (packge == null) {
            return Reply.error(1001, "会员套餐不存在");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderid", "V" + Catalog.nextId(mState, "vip_orders"));
        order.put("uid", Catalog.uid(user));
        order.put("vipid", plan.getIntValue("id"));
        order.put("days", packge.getIntValue("days"));
        order.put("money", packge.getString("price"));
        return pay(request.get("payid"), user, order, mState.array("vip_orders"), "开通会员", () -> grantVip(user, order));
    }

    private void grantVip(JSONObject user, JSONObject order) {
        String level = order.getString("vipid");
        long end = Math.max(Catalog.now(), ends(user).getLongValue(level)) + order.getLongValue("days") * 86400;
        ends(user).put(level, end);
    }

    /**
     * Balance ("5") pays at once when it covers the money, recorded as the action; any other
     * channel leaves the order unpaid with the data its channel would need.
     */
    private Reply pay(String payid, JSONObject user, JSONObject order, JSONArray orders, String action, Runnable grant) {
        if (payid == null || payid.isEmpty()) {
            return Reply.error(1002, "请选择支付方式");
        }
        BigDecimal money = Catalog.decimal(order.getString("money"));
        BigDecimal coin = Catalog.decimal(user.getString("coin"));
        if (OrderServices.PAY_BALANCE.equals(payid) && coin.compareTo(money) < 0) {
            return Reply.error(1003, "余额不足");
        }
        order.put("payid", payid);
        orders.add(order);
        JSONObject info = new JSONObject(true);
        info.put("orderid", order.getString("orderid"));
        info.put("money", order.getString("money"));
        if (OrderServices.PAY_BALANCE.equals(payid)) {
            Catalog.addCoin(mState, user, money.negate(), action);
            order.put("state", 1);
            grant.run();
            return Reply.okMsg("支付成功", info);
        }
        order.put("state", 0);
        JSONObject shop = mState.object("shop");
        JSONObject ali = new JSONObject(true);
        ali.put("appid", shop.getString("ali_appid"));
        ali.put("notifyurl", shop.getString("notifyurl"));
        JSONObject wx = new JSONObject(true);
        wx.put("appid", shop.getString("wx_appid"));
        wx.put("partnerid", shop.getString("wx_partnerid"));
        wx.put("prepayid", "wx" + order.getString("orderid"));
        info.put("ali", ali);
        info.put("wx", wx);
        return Reply.ok(info);
    }

    /**
     * type 0 packages, 1 courses, 2 live classes, 3 content: the VIP courses of that kind.
     */
    private Reply vipCourses(Request request) {
        int type = request.getInt("type", 0);
        List<JSONObject> list = new ArrayList<>();
        for (Object id : mState.array("vip_courses")) {
            JSONObject item = Catalog.item(mState, (String) id);
            int sort = item.getIntValue("sort");
            int kind = sort == 8 ? 0 : sort == 1 ? 1 : Catalog.isLive(item) ? 2 : sort == 0 ? 3 : -1;
            if (kind == type) {
                list.add(Catalog.project(mState, item, request.user(), false));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    // ---- events

    private JSONObject enrolment(String uid, String id) {
        for (Object o : Catalog.mine(mState.array("enrolls"), uid)) {
            JSONObject row = (JSONObject) o;
            if (id.equals(row.getString("aid")) && row.getIntValue("state") == 1) {
                return row;
            }
        }
        return null;
    }

    private JSONObject activity(JSONObject item, JSONObject user) {
        JSONObject bean = item.clone();
        bean.put("content", HOST + "/appapi/activity/detail?id=" + item.getString("id"));
        bean.put("ifbuy", user != null && enrolment(Catalog.uid(user), item.getString("id")) != null ? 1 : 0);
        return bean;
    }

    private List<JSONObject> rows(JSONObject user, boolean mine) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("activities")) {
            JSONObject bean = activity((JSONObject) o, user);
            if (!mine || bean.getIntValue("ifbuy") == 1) {
                list.add(bean);
            }
        }
        return list;
    }

    private Reply activityDetail(Request request) {
        JSONObject item = Catalog.find(mState.array("activities"), "id", request.get("id"));
        return item == null ? Reply.error(1004, "活动不存在") : Reply.ok(activity(item, request.user()));
    }

    private Reply enroll(Request request, JSONObject user) {
        JSONObject item = Catalog.find(mState.array("activities"), "id", request.get("id"));
        if (item == null) {
            return Reply.error(1004, "活动不存在");
        }
        String name = request.get("name");
        String mobile = request.get("mobile");
        if (name == null || name.trim().isEmpty() || mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.error(1005, "请填写正确的报名信息");
        }
        if (enrolment(Catalog.uid(user), item.getString("id")) != null) {
            return Reply.error(1006, "您已报名该活动");
        }
        JSONObject row = new JSONObject(true);
        row.put("orderid", "A" + Catalog.nextId(mState, "enrolls"));
        row.put("uid", Catalog.uid(user));
        row.put("aid", item.getString("id"));
        row.put("name", name.trim());
        row.put("mobile", mobile);
        row.put("money", item.getIntValue("paytype") == 1 ? item.getString("price") : "0.00");
        Runnable grant = () -> item.put("num", item.getIntValue("num") + 1);
        if (item.getIntValue("paytype") != 1) {
            row.put("state", 1);
            mState.array("enrolls").add(row);
            grant.run();
            return Reply.okMsg("报名成功");
        }
        return pay(request.get("payid"), user, row, mState.array("enrolls"), "活动报名", grant);
    }

    private Reply news(Request request) {
        JSONArray list = new JSONArray();
        for (Object o : mState.array("news")) {
            JSONObject row = ((JSONObject) o).clone();
            row.put("url", HOST + "/appapi/news/detail?id=" + row.getString("id"));
            list.add(row);
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    // ---- promotion

    private JSONArray invitees(String uid) {
        JSONArray list = new JSONArray();
        for (Object o : mState.array("agent_binds")) {
            JSONObject bind = (JSONObject) o;
            if (uid.equals(bind.getString("agent"))) {
                JSONObject user = Catalog.user(mState, bind.getString("uid"));
                JSONObject row = new JSONObject(true);
                row.put("id", user.getString("id"));
                row.put("user_nickname", user.getString("user_nickname"));
                row.put("avatar", user.getString("avatar"));
                list.add(row);
            }
        }
        return list;
    }

    private Reply invitees(Request request, JSONObject user) {
        return Reply.ok(Catalog.page(invitees(Catalog.uid(user)), request.getInt("p", 1)).toArray());
    }

    /**
     * istips: 1 not certified, 2 under review; the auth link shows until certification is sent.
     */
    private Reply myAgent(Request request, JSONObject user) {
        JSONObject auth = Catalog.find(mState.array("auths"), "uid", Catalog.uid(user));
        JSONObject info = new JSONObject(true);
        info.put("income", user.getString("integral"));
        info.put("nums", invitees(Catalog.uid(user)).size());
        info.put("code", user.getString("agentcode"));
        info.put("isshowauth", auth == null ? 1 : 0);
        info.put("tips", mState.array("agent_tips"));
        info.put("istips", auth == null ? 1 : 2);
        return Reply.ok(info);
    }

    private Reply checkAgent(Request request, JSONObject user) {
        boolean bound = Catalog.find(mState.array("agent_binds"), "uid", Catalog.uid(user)) != null;
        JSONObject info = new JSONObject(true);
        info.put("ispop", bound ? 0 : 1);
        info.put("ismust", request.getInt("type", 0) == 1 ? 1 : 0);
        return Reply.ok(info);
    }

    private Reply setAgent(Request request, JSONObject user) {
        JSONObject agent = Catalog.find(mState.array("users"), "agentcode", request.get("code"));
        if (agent == null) {
            return Reply.error(1007, "邀请码不存在");
        }
        if (agent == user) {
            return Reply.error(1008, "不能绑定自己的邀请码");
        }
        if (Catalog.find(mState.array("agent_binds"), "uid", Catalog.uid(user)) != null) {
            return Reply.error(1009, "您已绑定推广员");
        }
        JSONObject bind = new JSONObject(true);
        bind.put("uid", Catalog.uid(user));
        bind.put("agent", agent.getString("id"));
        mState.array("agent_binds").add(bind);
        return Reply.okMsg("绑定成功");
    }

    private Reply setAuth(Request request, JSONObject user) {
        for (String key : new String[]{"name", "mobile", "cer_no", "front_view", "back_view", "handset_view"}) {
            String value = request.get(key);
            if (value == null || value.trim().isEmpty()) {
                return Reply.error(1010, "请完善认证资料");
            }
        }
        JSONArray auths = mState.array("auths");
        auths.remove(Catalog.find(auths, "uid", Catalog.uid(user)));
        JSONObject auth = new JSONObject(true);
        auth.put("uid", Catalog.uid(user));
        auth.put("name", request.get("name"));
        auth.put("mobile", request.get("mobile"));
        auth.put("cer_no", request.get("cer_no"));
        for (String key : new String[]{"front_view", "back_view", "handset_view"}) {
            auth.put(key, request.get(key));
        }
        auth.put("status", 0);
        auths.add(auth);
        return Reply.okMsg("提交成功");
    }

    private Reply poster(Request request) {
        if (Catalog.item(mState, request.get("cid")) == null) {
            return Reply.error(1004, "课程不存在");
        }
        JSONObject info = new JSONObject(true);
        info.put("thumb", mState.object("fission").getString("thumb"));
        info.put("money", mState.object("fission").getString("money"));
        return Reply.ok(info);
    }

    // ---- withdrawal

    private Reply addAccount(Request request, JSONObject user) {
        String account = request.get("account");
        String name = request.get("name");
        int type = request.getInt("type", 0);
        if (account == null || account.trim().isEmpty() || name == null || name.trim().isEmpty() || type < 1 || type > 3) {
            return Reply.error(1011, "请填写完整的账户信息");
        }
        JSONObject row = new JSONObject(true);
        row.put("id", Catalog.nextId(mState, "cash_accounts"));
        row.put("uid", Catalog.uid(user));
        row.put("type", type);
        row.put("account", account.trim());
        row.put("name", name.trim());
        row.put("account_bank", request.get("account_bank"));
        mState.array("cash_accounts").add(row);
        return Reply.okMsg("添加成功", row);
    }

    private Reply deleteAccount(Request request, JSONObject user) {
        JSONObject row = Catalog.find(Catalog.mine(mState.array("cash_accounts"), Catalog.uid(user)), "id", request.get("id"));
        if (row == null) {
            return Reply.error(1012, "账户不存在");
        }
        mState.array("cash_accounts").remove(row);
        return Reply.okMsg("删除成功");
    }

    private Reply cash(Request request, JSONObject user) {
        JSONObject account = Catalog.find(Catalog.mine(mState.array("cash_accounts"), Catalog.uid(user)), "id", request.get("accountid"));
        if (account == null) {
            return Reply.error(1012, "请选择提现账户");
        }
        BigDecimal money = Catalog.decimal(request.get("money"));
        BigDecimal coin = Catalog.decimal(user.getString("coin"));
        if (money.signum() <= 0) {
            return Reply.error(1013, "请输入提现金额");
        }
        if (money.compareTo(coin) > 0) {
            return Reply.error(1003, "余额不足");
        }
        Catalog.addCoin(mState, user, money.negate(), "提现");
        JSONObject row = new JSONObject(true);
        row.put("uid", Catalog.uid(user));
        row.put("accountid", account.getString("id"));
        row.put("money", Catalog.money(money));
        row.put("addtime", Catalog.time(Catalog.now()));
        mState.array("cashes").add(row);
        JSONObject info = new JSONObject(true);
        info.put("coin", user.getString("coin"));
        return Reply.okMsg("提现申请已提交", info);
    }

    // ---- adverts

    private Reply openPop(Request request) {
        if (Catalog.find(mState.array("popads"), "id", request.get("adid")) == null) {
            return Reply.error(1014, "广告不存在");
        }
        JSONObject open = new JSONObject(true);
        open.put("adid", request.get("adid"));
        open.put("uid", Catalog.uid(request.user()));
        mState.array("popad_opens").add(open);
        return Reply.ok();
    }
}
