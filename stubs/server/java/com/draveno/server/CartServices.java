package com.draveno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The course cart: adding, listing, selecting, deleting and counting the signed-in user's cart
 * rows, the pay channels, and the points deduction (Cart.GetDeduct) offered at checkout.
 */
class CartServices {
    private final State mState;

    CartServices(State state) {
        mState = state;
        Catalog.prepare(state);
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Cart.Add", this::add);
        services.put("Cart.GetList", this::list);
        services.put("Cart.Update", this::update);
        services.put("Cart.Del", this::delete);
        services.put("Cart.GetNums", this::nums);
        services.put("Cart.GetPayList", request -> Reply.ok(mState.array("pay_channels").toArray()));
        services.put("Cart.GetDeduct", this::deduct);
    }

    private Reply add(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        JSONObject item = Catalog.item(mState, request.get("typeid"));
        if (item == null) {
            return Reply.error(1004, "课程不存在");
        }
        String id = item.getString("id");
        if (Catalog.bought(mState, uid, id)) {
            return Reply.error(1010, "您已购买该课程");
        }
        if (item.getIntValue("paytype") != 1 || !Catalog.orderable(item)) {
            return Reply.error(1011, "该课程无需购买");
        }
        if (Catalog.cartRow(mState, uid, id) != null) {
            return Reply.okMsg("已在购物车中", count(uid));
        }
        JSONObject row = new JSONObject(true);
        row.put("id", Catalog.nextId(mState, "cart"));
        row.put("uid", uid);
        row.put("pid", id);
        row.put("isselect", 1);
        mState.array("carts").add(row);
        return Reply.okMsg("加入购物车成功", count(uid));
    }

    /**
     * info[0].list: each row is the project with its cartid and isselect. Rows of things bought
     * since they were added are dropped.
     */
    private Reply list(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        dropBought(mState, uid);
        JSONArray list = new JSONArray();
        for (Object o : Catalog.mine(mState.array("carts"), uid)) {
            JSONObject row = (JSONObject) o;
            JSONObject item = Catalog.item(mState, row.getString("pid"));
            if (item == null) {
                continue;
            }
            JSONObject project = Catalog.project(mState, item, user, false);
            project.put("cartid", row.getString("id"));
            project.put("isselect", row.getIntValue("isselect"));
            list.add(project);
        }
        JSONObject info = new JSONObject(true);
        info.put("list", list);
        info.put("nums", list.size());
        return Reply.ok(info);
    }

    /**
     * cartid: one id or several joined by commas.
     */
    private Reply update(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONArray mine = Catalog.mine(mState.array("carts"), Catalog.uid(user));
        List<String> ids = ids(request.get("cartid"));
        for (String id : ids) {
            if (Catalog.find(mine, "id", id) == null) {
                return Reply.error(1012, "购物车中没有该课程");
            }
        }
        int isselect = request.getInt("isselect", 0) == 1 ? 1 : 0;
        for (String id : ids) {
            Catalog.find(mine, "id", id).put("isselect", isselect);
        }
        return Reply.ok();
    }

    private Reply delete(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        List<String> ids = ids(request.get("cartid"));
        if (ids.isEmpty()) {
            return Reply.error(1012, "请选择要删除的课程");
        }
        Iterator<Object> rows = mState.array("carts").iterator();
        while (rows.hasNext()) {
            JSONObject row = (JSONObject) rows.next();
            if (uid.equals(row.getString("uid")) && ids.contains(row.getString("id"))) {
                rows.remove();
            }
        }
        return Reply.okMsg("删除成功");
    }

    /**
     * Nobody signed in has an empty cart.
     */
    private Reply nums(Request request) {
        String uid = Catalog.uid(request.user());
        if (uid != null) {
            dropBought(mState, uid);
        }
        return Reply.ok(count(uid));
    }

    /**
     * How much of the order the user's points can pay: the goods' [{type, typeid}] prices (no more
     * than money, which is lower for a group order) less the coupon's discount, at the shop's
     * integral_rate points a yuan.
     */
    private Reply deduct(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        BigDecimal base = BigDecimal.ZERO;
        JSONArray goods = parseGoods(request.get("goods"));
        for (Object o : goods) {
            JSONObject item = Catalog.item(mState, ((JSONObject) o).getString("typeid"));
            if (item != null) {
                base = base.add(Catalog.payPrice(item));
            }
        }
        if (request.get("money") != null) {
            base = base.min(Catalog.decimal(request.get("money")));
        }
        base = base.subtract(Catalog.decimal(request.get("discount"))).max(BigDecimal.ZERO);
        int points = user.getIntValue("integral");
        BigDecimal money = pointsMoney(mState, points).min(base).setScale(2, RoundingMode.DOWN);
        JSONObject info = new JSONObject(true);
        info.put("deduct_money", Catalog.money(money));
        info.put("deduct_integral", Integer.toString(pointsFor(mState, money)));
        info.put("integral", points);
        return Reply.ok(info);
    }

    static BigDecimal pointsMoney(State state, int points) {
        int rate = state.object("shop").getIntValue("integral_rate");
        return BigDecimal.valueOf(points).divide(BigDecimal.valueOf(rate), 2, RoundingMode.DOWN);
    }

    static int pointsFor(State state, BigDecimal money) {
        int rate = state.object("shop").getIntValue("integral_rate");
        return money.multiply(BigDecimal.valueOf(rate)).setScale(0, RoundingMode.UP).intValue();
    }

    static JSONArray parseGoods(String goods) {
        try {
            JSONArray array = JSON.parseArray(goods);
            return array == null ? new JSONArray() : array;
        } catch (RuntimeException e) {
            return new JSONArray();
        }
    }

    /**
     * Takes the user's cart rows of things now bought out of the cart.
     */
    static void dropBought(State state, String uid) {
        Iterator<Object> rows = state.array("carts").iterator();
        while (rows.hasNext()) {
            JSONObject row = (JSONObject) rows.next();
            if (uid.equals(row.getString("uid")) && Catalog.bought(state, uid, row.getString("pid"))) {
                rows.remove();
            }
        }
    }

    private JSONObject count(String uid) {
        JSONObject info = new JSONObject(true);
        info.put("nums", Catalog.mine(mState.array("carts"), uid).size());
        return info;
    }

    private static List<String> ids(String joined) {
        if (joined == null || joined.trim().isEmpty()) {
            return Arrays.asList();
        }
        return Arrays.asList(joined.trim().split("\\s*,\\s*"));
    }
}
