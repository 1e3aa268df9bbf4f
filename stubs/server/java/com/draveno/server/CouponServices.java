package com.draveno.server;

import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Coupons: those a project offers and receiving them, the user's coupons (unused, expired), those
 * usable on an order's money, and the reward coupons a new user is given. A coupon of type 1 takes
 * limit yuan off; type 2 charges limit tenths of the price (limit "9" is 10% off). limit_type 1
 * asks the money to reach limit_val.
 */
class CouponServices {
    private static final long SOON = 3 * 24 * 3600;

    private final State mState;

    CouponServices(State state) {
        mState = state;
        Catalog.prepare(state);
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Coupon.GetList", this::projectCoupons);
        services.put("Coupon.Receive", this::receive);
        services.put("Coupon.GetMyList", this::myList);
        services.put("Coupon.GetCanList", this::canList);
        services.put("Coupon.GetRewardList", this::rewardList);
    }

    /**
     * The coupons that a project (typeid) offers, with isreceive for the user.
     */
    private Reply projectCoupons(Request request) {
        String id = request.get("typeid");
        String uid = Catalog.uid(request.user());
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getIntValue("reward") == 0 && Catalog.timeState(coupon) == 2 && Catalog.couponFits(coupon, id)) {
                JSONObject entry = json(coupon, 1, null);
                entry.put("isreceive", received(mState, uid, coupon.getString("id")) == null ? 0 : 1);
                list.add(entry);
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply receive(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject coupon = Catalog.find(mState.array("coupons"), "id", request.get("couponid"));
        if (coupon == null || coupon.getIntValue("reward") == 1) {
            return Reply.error(1013, "优惠券不存在");
        }
        if (Catalog.timeState(coupon) != 2) {
            return Reply.error(1013, "优惠券已过期");
        }
        if (received(mState, Catalog.uid(user), coupon.getString("id")) != null) {
            return Reply.error(1014, "您已领取过该优惠券");
        }
        give(Catalog.uid(user), coupon);
        return Reply.okMsg("领取成功");
    }

    /**
     * Whether the user's coupon may be used now: not used on an order, and its time is on.
     */
    static boolean usable(State state, JSONObject mine) {
        JSONObject coupon = Catalog.find(state.array("coupons"), "id", mine.getString("cid"));
        return coupon != null && mine.getString("orderid") == null && Catalog.timeState(coupon) == 2;
    }

    /**
     * type 1 unused, 2 expired; info[0] {unuse, expired, list}.
     */
    private Reply myList(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        List<JSONObject> unused = new ArrayList<>();
        List<JSONObject> expired = new ArrayList<>();
        for (Object o : Catalog.mine(mState.array("user_coupons"), Catalog.uid(user))) {
            JSONObject mine = (JSONObject) o;
            JSONObject coupon = Catalog.find(mState.array("coupons"), "id", mine.getString("cid"));
            if (coupon == null || mine.getString("orderid") != null) {
                continue;
            }
            if (usable(mState, mine)) {
                unused.add(json(coupon, 1, null));
            } else {
                expired.add(json(coupon, 2, null));
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("unuse", unused.size());
        info.put("expired", expired.size());
        info.put("list", Catalog.page(request.getInt("type", 1) == 2 ? expired : unused, request.getInt("p", 1)));
        return Reply.ok(info);
    }

    /**
     * type 1 the user's coupons usable on the money, each with its discount and text; type 2 those
     * that are not. info[0] {cannums, unnums, list}.
     */
    private Reply canList(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        BigDecimal money = Catalog.decimal(request.get("money"));
        List<JSONObject> can = new ArrayList<>();
        List<JSONObject> cannot = new ArrayList<>();
        for (Object o : Catalog.mine(mState.array("user_coupons"), Catalog.uid(user))) {
            JSONObject mine = (JSONObject) o;
            JSONObject coupon = Catalog.find(mState.array("coupons"), "id", mine.getString("cid"));
            if (!usable(mState, mine)) {
                continue;
            }
            if (reaches(coupon, money)) {
                can.add(json(coupon, 1, money));
            } else {
                cannot.add(json(coupon, 2, money));
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("cannums", can.size());
        info.put("unnums", cannot.size());
        info.put("list", Catalog.page(request.getInt("type", 1) == 2 ? cannot : can, request.getInt("p", 1)));
        return Reply.ok(info);
    }

    /**
     * Gives the signed-in user the reward coupons not given yet, and lists what was given now.
     */
    private Reply rewardList(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.ok();
        }
        String uid = Catalog.uid(user);
        List<JSONObject> given = new ArrayList<>();
        for (Object o : mState.array("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getIntValue("reward") == 1 && Catalog.timeState(coupon) == 2
                    && received(mState, uid, coupon.getString("id")) == null) {
                give(uid, coupon);
                given.add(json(coupon, 1, null));
            }
        }
        return Reply.ok(given.toArray());
    }

    private void give(String uid, JSONObject coupon) {
        JSONObject mine = new JSONObject(true);
        mine.put("uid", uid);
        mine.put("cid", coupon.getString("id"));
        mine.put("time", Catalog.now());
        mState.array("user_coupons").add(mine);
    }

    /**
     * The coupon as CouponBean and SelectCouponBean read it; with money, the discount on it.
     */
    private static JSONObject json(JSONObject coupon, int status, BigDecimal money) {
        JSONObject entry = new JSONObject(true);
        entry.put("id", coupon.getString("id"));
        entry.put("title", coupon.getString("title"));
        entry.put("type", coupon.getIntValue("type"));
        entry.put("limit", coupon.getString("limit"));
        entry.put("limit_type", coupon.getIntValue("limit_type"));
        entry.put("limit_val", coupon.getString("limit_val"));
        entry.put("isall", coupon.getIntValue("isall"));
        long end = coupon.getLongValue("end");
        entry.put("end_time", new SimpleDateFormat("yyyy.MM.dd").format(new Date(end * 1000)) + "到期");
        entry.put("soon", status == 1 && end - Catalog.now() < SOON ? 1 : 0);
        entry.put("status", status);
        entry.put("text", coupon.getString("title"));
        if (money != null) {
            entry.put("discount", Catalog.money(discount(coupon, money)));
        }
        return entry;
    }

    /**
     * The user's unused, unexpired copy of the coupon, or null.
     */
    static JSONObject usable(State state, String uid, String couponId) {
        JSONObject mine = received(state, uid, couponId);
        JSONObject coupon = Catalog.find(state.array("coupons"), "id", couponId);
        if (mine == null || coupon == null || mine.getString("orderid") != null || Catalog.timeState(coupon) != 2) {
            return null;
        }
        return mine;
    }

    static JSONObject received(State state, String uid, String couponId) {
        return Catalog.find(Catalog.mine(state.array("user_coupons"), uid), "cid", couponId);
    }

    static boolean reaches(JSONObject coupon, BigDecimal money) {
        return coupon.getIntValue("limit_type") == 0 || money.compareTo(Catalog.decimal(coupon.getString("limit_val"))) >= 0;
    }

    /**
     * How much the coupon takes off the money, never more than the money.
     */
    static BigDecimal discount(JSONObject coupon, BigDecimal money) {
        BigDecimal limit = Catalog.decimal(coupon.getString("limit"));
        BigDecimal off;
        if (coupon.getIntValue("type") == 2) {
            off = money.multiply(BigDecimal.TEN.subtract(limit)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        } else {
            off = limit;
        }
        return off.max(BigDecimal.ZERO).min(money);
    }

    /**
     * Frees the coupons an order held, so they can be used again.
     */
    static void release(State state, String orderId) {
        for (Object o : state.array("user_coupons")) {
            JSONObject mine = (JSONObject) o;
            if (orderId.equals(mine.getString("orderid"))) {
                mine.remove("orderid");
            }
        }
    }
}
