package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Course orders: making one (Cart.Buy, DownloadFile.buy), listing, cancelling and paying them. An
 * order whose money is 0 is paid at once; the balance (payid "5") pays at once when it covers the
 * money; any other channel leaves the order unpaid and answers the channel's data for PayPresenter.
 * A refused order answers code 970, the one failure code MoneyBuyer stops on. Paying makes the items
 * bought (a group order: when its group is full).
 */
class OrderServices {
    static final int CODE_ORDER_REFUSED = 970;
    static final String PAY_FREE = "0";
    static final String PAY_BALANCE = "5";

    private final State mState;

    OrderServices(State state) {
        mState = state;
        Catalog.prepare(state);
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Cart.Buy", this::buy);
        services.put("Orders.GetList", this::list);
        services.put("Orders.Cancel", this::cancel);
        services.put("Orders.Pay", this::pay);
        services.put("DownloadFile.buy", this::buyDocument);
    }

    /**
     * goods [{type, typeid, isseckill}], payid, addrid, method (1: from the cart), couponid,
     * deduct_integral, and for a group order ispink 1, pinkid ("0" starts a group) and pinknums.
     */
    private Reply buy(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        expire(mState);
        Order order = new Order();
        order.goods = CartServices.parseGoods(request.get("goods"));
        order.payid = request.get("payid");
        order.addrid = request.get("addrid");
        order.couponid = request.get("couponid");
        order.integral = Math.max(request.getInt("deduct_integral", 0), 0);
        order.pink = request.getInt("ispink", 0) == 1;
        order.pinkid = request.get("pinkid");
        order.pinknums = request.getInt("pinknums", 0);
        order.fromCart = request.getInt("method", 0) == 1;
        return make(user, order);
    }

    /**
     * Buys a selected document (downgoryid) alone.
     */
    private Reply buyDocument(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        expire(mState);
        JSONObject item = Catalog.item(mState, request.get("downgoryid"));
        if (item == null || item.getIntValue("sort") != 9) {
            return refuse("资料不存在");
        }
        JSONObject good = new JSONObject(true);
        good.put("type", 1);
        good.put("typeid", item.getString("id"));
        Order order = new Order();
        order.goods = new JSONArray();
        order.goods.add(good);
        order.payid = request.get("payid");
        order.addrid = request.get("addressid");
        return make(user, order);
    }

    /**
     * What one purchase asks for.
     */
    private static class Order {
        JSONArray goods;
        String payid;
        String addrid;
        String couponid;
        int integral;
        boolean pink;
        String pinkid;
        int pinknums;
        boolean fromCart;
    }

    private Reply make(JSONObject user, Order asked) {
        String uid = Catalog.uid(user);
        String payid = asked.payid == null || asked.payid.isEmpty() ? PAY_FREE : asked.payid;
        if (asked.goods.isEmpty()) {
            return refuse("请选择要购买的课程");
        }
        JSONArray items = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        boolean needAddress = false;
        for (Object o : asked.goods) {
            JSONObject good = (JSONObject) o;
            JSONObject item = Catalog.item(mState, good.getString("typeid"));
            if (item == null) {
                return refuse("课程不存在");
            }
            String id = item.getString("id");
            if (Catalog.bought(mState, uid, id)) {
                return refuse("您已购买《" + item.getString("title") + "》");
            }
            if (!Catalog.orderable(item)) {
                return refuse("《" + item.getString("title") + "》不能直接购买");
            }
            if (Catalog.find(items, "id", id) != null) {
                continue;
            }
            boolean seckill = good.getIntValue("isseckill") == 1 && Catalog.seckillOn(item);
            BigDecimal price = seckill ? Catalog.payPrice(item) : Catalog.price(item);
            JSONObject line = new JSONObject(true);
            line.put("id", id);
            line.put("price", Catalog.money(price));
            line.put("seckill", seckill ? 1 : 0);
            items.add(line);
            total = total.add(price);
            needAddress |= Catalog.needsAddress(mState, item);
        }
        int pinknums = 0;
        String pinkid = null;
        if (asked.pink) {
            if (items.size() != 1) {
                return refuse("拼团只能购买一门课程");
            }
            JSONObject line = items.getJSONObject(0);
            JSONObject item = Catalog.item(mState, line.getString("id"));
            JSONObject pink = item.getJSONObject("pink");
            if (Catalog.timeState(pink) != 2) {
                return refuse("拼团未开始或已结束");
            }
            if (Catalog.project(mState, item, user, false).getIntValue("isGroupWorkStatus") != 0) {
                return refuse("您已参与该课程的拼团");
            }
            BigDecimal price;
            if (asked.pinkid == null || asked.pinkid.isEmpty() || "0".equals(asked.pinkid)) {
                JSONObject option = Catalog.find(pink.getJSONArray("options"), "num", Integer.toString(asked.pinknums));
                if (option == null) {
                    return refuse("拼团人数有误");
                }
                price = Catalog.decimal(option.getString("price"));
                pinknums = asked.pinknums;
                pinkid = "0";
            } else {
                JSONObject group = Catalog.find(mState.array("pinks"), "id", asked.pinkid);
                if (group == null || !group.getString("cid").equals(item.getString("id")) || Catalog.groupState(group) != 0) {
                    return refuse("该团已满或已结束");
                }
                price = Catalog.decimal(group.getString("price"));
                pinknums = group.getIntValue("nums");
                pinkid = group.getString("id");
            }
            line.put("price", Catalog.money(price));
            line.put("seckill", 0);
            total = price;
        }
        JSONObject address = null;
        if (needAddress) {
            address = Catalog.find(Catalog.mine(mState.array("addresses"), uid), "id", asked.addrid);
            if (address == null) {
                return refuse("请选择收货地址");
            }
        }
        BigDecimal discount = BigDecimal.ZERO;
        JSONObject myCoupon = null;
        String couponid = asked.couponid;
        if (couponid != null && !couponid.isEmpty() && !"-1".equals(couponid) && !"0".equals(couponid)) {
            myCoupon = CouponServices.usable(mState, uid, couponid);
            if (myCoupon == null) {
                return refuse("优惠券不可用");
            }
            JSONObject coupon = Catalog.find(mState.array("coupons"), "id", couponid);
            BigDecimal base = BigDecimal.ZERO;
            for (Object o : items) {
                JSONObject line = (JSONObject) o;
                if (Catalog.couponFits(coupon, line.getString("id"))) {
                    base = base.add(Catalog.decimal(line.getString("price")));
                }
            }
            if (base.signum() == 0 || !CouponServices.reaches(coupon, base)) {
                return refuse("订单不满足优惠券的使用条件");
            }
            discount = CouponServices.discount(coupon, base);
        }
        int integral = asked.integral;
        BigDecimal pointsMoney = BigDecimal.ZERO;
        if (integral > 0) {
            if (integral > user.getIntValue("integral")) {
                return refuse("积分不足");
            }
            pointsMoney = CartServices.pointsMoney(mState, integral).min(total.subtract(discount).max(BigDecimal.ZERO));
            integral = CartServices.pointsFor(mState, pointsMoney);
        }
        BigDecimal money = total.subtract(discount).subtract(pointsMoney).max(BigDecimal.ZERO);
        Reply refused = checkChannel(user, money, payid);
        if (refused != null) {
            return refused;
        }
        JSONObject order = new JSONObject(true);
        String id = Catalog.nextId(mState, "order");
        order.put("id", id);
        order.put("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.put("uid", uid);
        order.put("items", items);
        order.put("total", Catalog.money(total));
        order.put("discount", Catalog.money(discount));
        order.put("integral", integral);
        order.put("integral_money", Catalog.money(pointsMoney));
        order.put("money", Catalog.money(money));
        order.put("couponid", myCoupon == null ? null : couponid);
        order.put("address", address == null ? null : AddressServices.json(address));
        order.put("ispink", asked.pink ? 1 : 0);
        order.put("pinkid", pinkid);
        order.put("pinknums", pinknums);
        order.put("state", 0);
        order.put("add_time", Catalog.now());
        mState.array("orders").add(order);
        if (myCoupon != null) {
            myCoupon.put("orderid", order.getString("orderid"));
        }
        if (integral > 0) {
            Catalog.addIntegral(mState, user, -integral, "订单抵扣");
        }
        if (asked.fromCart) {
            Iterator<Object> rows = mState.array("carts").iterator();
            while (rows.hasNext()) {
                JSONObject row = (JSONObject) rows.next();
                if (uid.equals(row.getString("uid")) && Catalog.orderHas(order, row.getString("pid"))) {
                    rows.remove();
                }
            }
        }
        return settle(mState, order, user, payid);
    }

    /**
     * Refuses a channel that can't pay the money: "0" (free) for money over 0, an unknown channel,
     * or a balance that does not cover it.
     */
    private Reply checkChannel(JSONObject user, BigDecimal money, String payid) {
        if (money.signum() == 0) {
            return null;
        }
        if (PAY_FREE.equals(payid)) {
            return refuse("订单金额有误，请重新下单");
        }
        if (Catalog.find(mState.array("pay_channels"), "id", payid) == null) {
            return refuse("不支持的支付方式");
        }
        if (PAY_BALANCE.equals(payid) && Catalog.decimal(user.getString("coin")).compareTo(money) < 0) {
            return refuse("余额不足");
        }
        return null;
    }

    /**
     * Pays the order at once when free or by balance, else answers the channel's data.
     */
    private static Reply settle(State state, JSONObject order, JSONObject user, String payid) {
        BigDecimal money = Catalog.decimal(order.getString("money"));
        JSONObject info = new JSONObject(true);
        info.put("orderid", order.getString("orderid"));
        info.put("money", order.getString("money"));
        if (money.signum() == 0) {
            markPaid(state, order, PAY_FREE);
            return Reply.okMsg("购买成功", info);
        }
        if (PAY_BALANCE.equals(payid)) {
            Catalog.addCoin(state, user, money.negate(), "购买课程");
            markPaid(state, order, PAY_BALANCE);
            return Reply.okMsg("支付成功", info);
        }
        order.put("payid", payid);
        JSONObject shop = state.object("shop");
        String orderId = order.getString("orderid");
        JSONObject ali = new JSONObject(true);
        ali.put("appid", shop.getString("ali_appid"));
        ali.put("key", Integer.toHexString(("ali" + orderId).hashCode()));
        ali.put("notifyurl", shop.getString("notifyurl"));
        // The WeChat fields here are built from the order id alone. In WeChat Pay, prepayid comes
        // back from its order API, noncestr is a random string, and sign is a signature over these
        // fields made with the merchant's key. Here prepayid is "wx" plus the order id, noncestr
        // is the hex of the order id's Java hash, and sign is the upper-case hex of a Java string
        // hash, so no real payment client can check or complete them.
        JSONObject wx = new JSONObject(true);
        wx.put("appid", shop.getString("wx_appid"));
        wx.put("partnerid", shop.getString("wx_partnerid"));
        wx.put("prepayid", "wx" + orderId);
        wx.put("noncestr", Integer.toHexString(orderId.hashCode()));
        wx.put("package", "Sign=WXPay");
        wx.put("timestamp", Long.toString(Catalog.now()));
        wx.put("sign", Integer.toHexString(("wx" + orderId + money).hashCode()).toUpperCase());
        info.put("ali", ali);
        info.put("wx", wx);
        return Reply.ok(info);
    }

    /**
     * Marks an unpaid order paid: uses up flash-sale stock, joins (or starts) the group of a group
     * order, and makes the items bought. False when the order was not unpaid.
     */
    static boolean markPaid(State state, JSONObject order, String payid) {
        if (order.getIntValue("state") != 0) {
            return false;
        }
        order.put("state", 1);
        order.put("payid", payid);
        order.put("pay_at", Catalog.now());
        String uid = order.getString("uid");
        for (Object o : order.getJSONArray("items")) {
            JSONObject line = (JSONObject) o;
            JSONObject item = Catalog.item(state, line.getString("id"));
            if (line.getIntValue("seckill") == 1 && item.getJSONObject("seckill").getIntValue("nums") > 0) {
                JSONObject seckill = item.getJSONObject("seckill");
                seckill.put("nums", seckill.getIntValue("nums") - 1);
            }
            if (order.getIntValue("ispink") == 0) {
                Catalog.grant(state, uid, line.getString("id"), order.getString("orderid"));
            }
        }
        if (order.getIntValue("ispink") == 1) {
            GroupWorkServices.join(state, order);
        }
        CartServices.dropBought(state, uid);
        return true;
    }

    /**
     * status 0 all, 1 paid, 2 unpaid, 3 cancelled; newest first.
     */
    private Reply list(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        expire(mState);
        int status = request.getInt("status", 0);
        int[] stateOfStatus = {0, 1, 0, -1};
        List<JSONObject> list = new ArrayList<>();
        JSONArray mine = Catalog.mine(mState.array("orders"), Catalog.uid(user));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject order = mine.getJSONObject(i);
            if (status == 0 || (status > 0 && status < 4 && order.getIntValue("state") == stateOfStatus[status])) {
                list.add(json(order, user));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply cancel(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        expire(mState);
        JSONObject order = Catalog.find(Catalog.mine(mState.array("orders"), Catalog.uid(user)), "orderid", request.get("orderno"));
        if (order == null) {
            return Reply.error(1018, "订单不存在");
        }
        if (order.getIntValue("state") != 0) {
            return Reply.error(1019, "订单已支付或已取消");
        }
        cancelOrder(mState, order);
        return Reply.okMsg("订单已取消");
    }

    /**
     * Pays an unpaid order (orderno) through payid.
     */
    private Reply pay(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        expire(mState);
        String uid = Catalog.uid(user);
        JSONObject order = Catalog.find(Catalog.mine(mState.array("orders"), uid), "orderid", request.get("orderno"));
        if (order == null) {
            return refuse("订单不存在");
        }
        if (order.getIntValue("state") != 0) {
            return refuse("订单已支付或已取消");
        }
        for (Object o : order.getJSONArray("items")) {
            if (Catalog.bought(mState, uid, ((JSONObject) o).getString("id"))) {
                return refuse("您已购买该课程");
            }
        }
        String payid = request.get("payid") == null ? PAY_FREE : request.get("payid");
        Reply refused = checkChannel(user, Catalog.decimal(order.getString("money")), payid);
        return refused != null ? refused : settle(mState, order, user, payid);
    }

    /**
     * The order as OrderListBean reads it. state 0 unpaid (pay_time: seconds left to pay), 1 paid,
     * -1 cancelled.
     */
    private JSONObject json(JSONObject order, JSONObject user) {
        int state = order.getIntValue("state");
        JSONObject entry = new JSONObject(true);
        entry.put("id", order.getString("id"));
        entry.put("orderid", order.getString("orderid"));
        entry.put("money", order.getString("money"));
        entry.put("total", order.getString("total"));
        entry.put("discount_money", Catalog.money(Catalog.decimal(order.getString("discount"))
                .add(Catalog.decimal(order.getString("integral_money")))));
        entry.put("add_time", Catalog.time(order.getLongValue("add_time")));
        JSONObject channel = Catalog.find(mState.array("pay_channels"), "id", order.getString("payid"));
        entry.put("paytype", state != 1 ? "" : channel == null ? "免费" : channel.getString("name"));
        entry.put("pay_time", state == 0 ? Math.max(Catalog.payDeadline(mState, order) - Catalog.now(), 0) : 0);
        entry.put("state", state);
        entry.put("state_string", state == 0 ? "待支付" : state == 1 ? "已支付" : "已取消");
        entry.put("ispink", order.getIntValue("ispink"));
        entry.put("pinkid", order.getString("pinkid"));
        JSONArray projectList = new JSONArray();
        for (Object o : order.getJSONArray("items")) {
            JSONObject line = (JSONObject) o;
            JSONObject item = Catalog.item(mState, line.getString("id"));
            JSONObject project = Catalog.project(mState, item, user, false);
            project.put("payMoney", line.getString("price"));
            projectList.add(project);
        }
        entry.put("projectList", projectList);
        return entry;
    }

    /**
     * Cancels the unpaid orders whose time to pay ran out.
     */
    static void expire(State state) {
        for (Object o : state.array("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("state") == 0 && !Catalog.unpaid(state, order)) {
                cancelOrder(state, order);
            }
        }
    }

    /**
     * Cancels an unpaid order and gives back its coupon and points.
     */
    private static void cancelOrder(State state, JSONObject order) {
        order.put("state", -1);
        CouponServices.release(state, order.getString("orderid"));
        JSONObject user = Catalog.user(state, order.getString("uid"));
        if (user != null && order.getIntValue("integral") > 0) {
            Catalog.addIntegral(state, user, order.getIntValue("integral"), "订单取消退回");
        }
    }

    private static Reply refuse(String msg) {
        return Reply.error(CODE_ORDER_REFUSED, msg);
    }
}
