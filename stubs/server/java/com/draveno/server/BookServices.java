package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The book mall (Shop.*) and book orders (Shoporders.*, and the two calls BookAPI sends by path:
 * "order/del" with the order in "uni", and "order/comment"). An order's state: 0 unpaid, 1 paid and
 * waiting to be shipped, 2 shipped (it has a courier and a trail), 4 received and waiting for its
 * comment, 3 complete, -1 cancelled. Paying follows the course orders: the balance ("5") pays at
 * once when it covers the money, any other channel leaves the order unpaid with the channel's data.
 */
class BookServices {
    private static final String[] TIPS = {"待付款", "待发货", "待收货", "已完成", "待评价"};

    private final State mState;

    BookServices(State state) {
        mState = state;
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Shop.GetCat", request -> Reply.ok(mState.array("book_cats").toArray()));
        services.put("Shop.GetList", this::list);
        services.put("Shop.GetDetail", this::detail);
        services.put("Shoporders.Create", this::create);
        services.put("Shoporders.Pay", this::pay);
        services.put("Shoporders.GetNums", this::nums);
        services.put("Shoporders.GetList", this::orders);
        services.put("Shoporders.GetDetail", request -> withOrder(request, -9, (user, order) -> Reply.ok(json(order))));
        services.put("Shoporders.Cancel", request -> move(request, 0, -1, "订单已取消"));
        services.put("Shoporders.Receive", request -> move(request, 2, 4, "已确认收货"));
        services.put("Shoporders.GetExpress", request -> withOrder(request, -9, (user, order) -> order.containsKey("trail")
                ? Reply.ok(order.getJSONArray("trail").toArray()) : Reply.error(1021, "订单还未发货")));
        services.put("order/del", this::delete);
        services.put("order/comment", this::comment);
    }

    private Reply list(Request request) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : mState.array("books")) {
            JSONObject book = (JSONObject) o;
            if (book.getString("catid").equals(request.get("catid"))) {
                list.add(book(book));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply detail(Request request) {
        JSONObject book = Catalog.find(mState.array("books"), "id", request.get("id"));
        return book == null ? Reply.error(1020, "教辅不存在") : Reply.ok(book(book));
    }

    /**
     * shopid (one book), payid, addrid (one of the user's addresses).
     */
    private Reply create(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject book = Catalog.find(mState.array("books"), "id", request.get("shopid"));
        if (book == null) {
            return refuse("教辅不存在");
        }
        String uid = Catalog.uid(user);
        JSONObject address = Catalog.find(Catalog.mine(mState.array("addresses"), uid), "id", request.get("addrid"));
        if (address == null) {
            return refuse("请选择收货地址");
        }
        String payid = request.get("payid");
        Reply refused = checkChannel(user, Catalog.decimal(book.getString("price")), payid);
        if (refused != null) {
            return refused;
        }
        String id = Catalog.nextId(mState, "book_order");
        JSONObject order = new JSONObject(true);
        order.put("orderid", "B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.put("uid", uid);
        JSONArray books = new JSONArray();
        books.add(book(book));
        order.put("books", books);
        order.put("money", Catalog.money(Catalog.decimal(book.getString("price"))));
        order.put("address", AddressServices.json(address));
        order.put("state", 0);
        order.put("add_time", Catalog.now());
        mState.array("book_orders").add(order);
        return settle(order, user, payid);
    }

    private Reply pay(Request request) {
        return withOrder(request, 0, (user, order) -> {
            Reply refused = checkChannel(user, Catalog.decimal(order.getString("money")), request.get("payid"));
            return refused != null ? refused : settle(order, user, request.get("payid"));
        });
    }

    private Reply checkChannel(JSONObject user, BigDecimal money, String payid) {
        if (Catalog.find(mState.array("pay_channels"), "id", payid) == null) {
            return refuse("不支持的支付方式");
        }
        if (OrderServices.PAY_BALANCE.equals(payid) && Catalog.decimal(user.getString("coin")).compareTo(money) < 0) {
            return refuse("余额不足");
        }
        return null;
    }

    private Reply settle(JSONObject order, JSONObject user, String payid) {
        String orderId = order.getString("orderid");
        JSONObject info = new JSONObject(true);
        info.put("orderid", orderId);
        info.put("money", order.getString("money"));
        if (OrderServices.PAY_BALANCE.equals(payid)) {
            Catalog.addCoin(mState, user, Catalog.decimal(order.getString("money")).negate(), "购买图书");
            markPaid(mState, order);
            return Reply.okMsg("支付成功", info);
        }
        // The Alipay key and the WeChat prepayid, noncestr and sign below are made from the order
        // id and its hash code, with no request to either pay service. Real WeChat Pay app
        // payments take the prepayid from a unified-order request and need a sign computed over
        // the parameters with the merchant key.
        JSONObject shop = mState.object("shop");
        JSONObject ali = new JSONObject(true);
        ali.put("appid", shop.getString("ali_appid"));
        ali.put("key", Integer.toHexString(("ali" + orderId).hashCode()));
        ali.put("notifyurl", shop.getString("notifyurl"));
        JSONObject wx = new JSONObject(true);
        wx.put("appid", shop.getString("wx_appid"));
        wx.put("partnerid", shop.getString("wx_partnerid"));
        wx.put("prepayid", "wx" + orderId);
        wx.put("noncestr", Integer.toHexString(orderId.hashCode()));
        wx.put("package", "Sign=WXPay");
        wx.put("timestamp", Long.toString(Catalog.now()));
        wx.put("sign", Integer.toHexString(("wx" + orderId).hashCode()).toUpperCase());
        info.put("ali", ali);
        info.put("wx", wx);
        return Reply.ok(info);
    }

    /**
     * Pays an unpaid book order: it waits to be shipped and its books count one more sale.
     */
    static boolean markPaid(State state, JSONObject order) {
        if (order.getIntValue("state") != 0) {
            return false;
        }
        order.put("state", 1);
        for (Object o : order.getJSONArray("books")) {
            JSONObject book = Catalog.find(state.array("books"), "id", ((JSONObject) o).getString("id"));
            book.put("buynums", book.getIntValue("buynums") + 1);
        }
        return true;
    }

    /**
     * Ships a paid order, as the seller would: a courier, a tracking number and its trail.
     */
    static boolean ship(State state, String orderId) {
        JSONObject order = Catalog.find(state.array("book_orders"), "orderid", orderId);
        if (order == null || order.getIntValue("state") != 1) {
            return false;
        }
        JSONObject courier = state.object("book_courier");
        order.put("state", 2);
        order.put("delivery_name", courier.getString("name"));
        order.put("delivery_id", courier.getString("prefix") + orderId.substring(1));
        JSONArray trail = new JSONArray();
        long now = Catalog.now();
        String[] steps = {"快件已到达" + order.getJSONObject("address").getString("city") + "，正在派送", "快件已发出", "商家已发货"};
        for (int i = 0; i < steps.length; i++) {
            JSONObject step = new JSONObject(true);
            step.put("status", steps[i]);
            step.put("time", Catalog.time(now - i * 3600L));
            trail.add(step);
        }
        order.put("trail", trail);
        return true;
    }

    /**
     * Counts of the tabs (unpaid, to ship, to receive, complete with those waiting for a comment),
     * and the orders that were not cancelled with what was paid for them.
     */
    private Reply nums(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        int[] counts = new int[5];
        int all = 0;
        BigDecimal paid = BigDecimal.ZERO;
        for (Object o : Catalog.mine(mState.array("book_orders"), Catalog.uid(user))) {
            JSONObject order = (JSONObject) o;
            int state = order.getIntValue("state");
            if (state < 0 || order.getBooleanValue("deleted")) {
                continue;
            }
            all++;
            counts[state]++;
            if (state > 0) {
                paid = paid.add(Catalog.decimal(order.getString("money")));
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("orderCount", all);
        info.put("sumPrice", Catalog.money(paid));
        info.put("unpaidCount", counts[0]);
        info.put("unShippedCount", counts[1]);
        info.put("receivedCount", counts[2]);
        info.put("completeCount", counts[3] + counts[4]);
        return Reply.ok(info);
    }

    /**
     * status 0 unpaid, 1 to ship, 2 to receive, 3 complete (and waiting for a comment); newest first.
     */
    private Reply orders(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        int status = request.getInt("status", 0);
        List<JSONObject> list = new ArrayList<>();
        JSONArray mine = Catalog.mine(mState.array("book_orders"), Catalog.uid(user));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject order = mine.getJSONObject(i);
            int state = order.getIntValue("state");
            if (!order.getBooleanValue("deleted") && (state == status || (status == 3 && state == 4))) {
                list.add(json(order));
            }
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    private Reply move(Request request, int from, int to, String msg) {
        return withOrder(request, from, (user, order) -> {
            order.put("state", to);
            return Reply.okMsg(msg);
        });
    }

    /**
     * Deletes a complete, received or cancelled order (uni).
     */
    private Reply delete(Request request) {
        return withOrder(request, -9, (user, order) -> {
            int state = order.getIntValue("state");
            if (state != 3 && state != 4 && state != -1) {
                return Reply.error(1019, "该订单不能删除");
            }
            order.put("deleted", true);
            return Reply.okMsg("删除成功");
        });
    }

    /**
     * The comment on a received order (uni) completes it.
     */
    private Reply comment(Request request) {
        String comment = request.get("comment");
        if (comment == null || comment.trim().isEmpty()) {
            return Reply.error(1022, "请输入评价内容");
        }
        return withOrder(request, 4, (user, order) -> {
            order.put("comment", comment.trim());
            order.put("state", 3);
            return Reply.okMsg("评价成功");
        });
    }

    /**
     * Runs the action on the user's order named by orderno (or uni), when it is in the state asked
     * (-9: any state).
     */
    private Reply withOrder(Request request, int state, java.util.function.BiFunction<JSONObject, JSONObject, Reply> action) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String orderId = request.get("orderno") != null ? request.get("orderno") : request.get("uni");
        JSONObject order = Catalog.find(Catalog.mine(mState.array("book_orders"), Catalog.uid(user)), "orderid", orderId);
        if (order == null || order.getBooleanValue("deleted")) {
            return Reply.error(1018, "订单不存在");
        }
        if (state != -9 && order.getIntValue("state") != state) {
            return Reply.error(1019, "订单状态已变化，请刷新");
        }
        return action.apply(user, order);
    }

    private static JSONObject book(JSONObject book) {
        JSONObject entry = new JSONObject(true);
        entry.put("id", book.getString("id"));
        entry.put("name", book.getString("name"));
        entry.put("price", book.getString("price"));
        entry.put("thumb", book.getString("thumb"));
        entry.put("thumbList", book.getJSONArray("thumbs"));
        entry.put("buynums", book.getIntValue("buynums"));
        return entry;
    }

    /**
     * The order as BookOrderBean reads it.
     */
    private static JSONObject json(JSONObject order) {
        int state = order.getIntValue("state");
        JSONObject entry = new JSONObject(true);
        entry.put("orderId", order.getString("orderid"));
        entry.put("payPrice", order.getString("money"));
        entry.put("totalPrice", order.getString("money"));
        entry.put("addTime", Catalog.time(order.getLongValue("add_time")));
        entry.put("cartInfo", order.getJSONArray("books"));
        entry.put("orderTip", state < 0 ? "已取消" : TIPS[state]);
        entry.put("deliveryName", order.getString("delivery_name"));
        entry.put("deliveryId", order.getString("delivery_id"));
        entry.put("status", state);
        return entry;
    }

    private static Reply refuse(String msg) {
        return Reply.error(OrderServices.CODE_ORDER_REFUSED, msg);
    }
}
