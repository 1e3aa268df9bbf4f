package com.draveno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The shop state that the course and shop services share: the catalogue (seed "projects"), what a
 * user has bought, prices with flash sales (seckill) and group buys (pink), and each project as the
 * JSON that the app's ProjectBean classes read.
 */
final class Catalog {
    static final int PAGE_SIZE = 20;

    private Catalog() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The seed gives sale, group and coupon times in seconds from the server's start; this turns
     * them into epoch seconds, once per state.
     */
    static void prepare(State state) {
        JSONObject clock = state.object("clock");
        if (clock.containsKey("start")) {
            return;
        }
        long start = now();
        clock.put("start", start);
        for (Object o : state.array("projects")) {
            JSONObject item = (JSONObject) o;
            shift(item.getJSONObject("seckill"), start);
            shift(item.getJSONObject("pink"), start);
        }
        for (Object o : state.array("coupons")) {
            shift((JSONObject) o, start);
        }
        for (Object o : state.array("pinks")) {
            shift((JSONObject) o, start);
        }
    }

    private static void shift(JSONObject times, long start) {
        if (times == null) {
            return;
        }
        for (String key : new String[]{"start", "end"}) {
            if (times.containsKey(key)) {
                times.put(key, start + times.getLongValue(key));
            }
        }
    }

    static JSONObject find(JSONArray array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : array) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject item(State state, String id) {
        return find(state.array("projects"), "id", id);
    }

    static JSONObject user(State state, String uid) {
        return find(state.array("users"), "id", uid);
    }

    static String uid(JSONObject user) {
        return user == null ? null : user.getString("id");
    }

    static String nextId(State state, String key) {
        JSONObject seq = state.object("seq");
        int next = seq.getIntValue(key) + 1;
        seq.put(key, next);
        return Integer.toString(next);
    }

    /**
     * Page p (from 1) of the list, PAGE_SIZE a page.
     */
    static JSONArray page(List<?> list, int p) {
        JSONArray page = new JSONArray();
        int from = Math.max(p - 1, 0) * PAGE_SIZE;
        for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static List<String> children(JSONObject item) {
        JSONArray children = item.getJSONArray("children");
        return children == null ? new ArrayList<>() : children.toJavaList(String.class);
    }

    static boolean isLive(JSONObject item) {
        int sort = item.getIntValue("sort");
        return sort >= 2 && sort <= 6;
    }

    /**
     * The highest membership (1 VIP, 2 SVIP) whose time has not run out, or 0.
     */
    static int vipLevel(JSONObject user) {
        JSONObject ends = user == null ? null : user.getJSONObject("vip_ends");
        int level = 0;
        for (String key : ends == null ? new ArrayList<String>() : ends.keySet()) {
            if (ends.getLongValue(key) > now()) {
                level = Math.max(level, Integer.parseInt(key));
            }
        }
        return level;
    }

    static boolean isVip(JSONObject user) {
        return vipLevel(user) > 0;
    }

    /**
     * Bought directly, or inside a bought package.
     */
    static boolean bought(State state, String uid, String id) {
        if (uid == null) {
            return false;
        }
        for (Object o : state.array("purchases")) {
            JSONObject purchase = (JSONObject) o;
            if (!uid.equals(purchase.getString("uid"))) {
                continue;
            }
            String pid = purchase.getString("id");
            if (pid.equals(id)) {
                return true;
            }
            JSONObject pack = item(state, pid);
            if (pack != null && children(pack).contains(id)) {
                return true;
            }
        }
        return false;
    }

    static void grant(State state, String uid, String id, String orderId) {
        if (find(mine(state.array("purchases"), uid), "id", id) != null) {
            return;
        }
        JSONObject purchase = new JSONObject(true);
        purchase.put("uid", uid);
        purchase.put("id", id);
        purchase.put("orderid", orderId);
        state.array("purchases").add(purchase);
    }

    /**
     * Adds the amount (yuan, below 0 to spend) to the user's balance ("coin") and writes the
     * record that the balance screen lists: type 1 in, 2 out.
     */
    static void addCoin(State state, JSONObject user, BigDecimal amount, String action) {
        user.put("coin", money(decimal(user.getString("coin")).add(amount)));
        JSONObject record = new JSONObject(true);
        record.put("id", nextId(state, "balance_record"));
        record.put("uid", uid(user));
        record.put("actionName", action);
        record.put("add_time", time(now()));
        record.put("result", (amount.signum() < 0 ? "" : "+") + money(amount));
        record.put("type", amount.signum() < 0 ? 2 : 1);
        state.array("balance_records").add(record);
    }

    /**
     * Adds the points (below 0 to spend) to the user's and writes the record that the points
     * screen lists.
     */
    static void addIntegral(State state, JSONObject user, int points, String action) {
        user.put("integral", user.getIntValue("integral") + points);
        JSONObject record = new JSONObject(true);
        record.put("uid", uid(user));
        record.put("action", action);
        record.put("nums", (points < 0 ? "" : "+") + points);
        record.put("addtime", time(now()));
        state.array("integral_records").add(record);
    }

    /**
     * The rows of the array that belong to the user (key "uid").
     */
    static JSONArray mine(JSONArray array, String uid) {
        JSONArray mine = new JSONArray();
        for (Object o : array) {
            if (uid != null && uid.equals(((JSONObject) o).getString("uid"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    /**
     * May the user study it: free, bought, or VIP-only with a VIP user. A consult item never is
     * free.
     */
    static boolean canWatch(State state, JSONObject user, JSONObject item) {
        if (item.getIntValue("paytype") == 0 && !item.containsKey("consult")) {
            return true;
        }
        if (user == null) {
            return false;
        }
        if (bought(state, uid(user), item.getString("id"))) {
            return true;
        }
        return item.getIntValue("isvip") == 1 && isVip(user);
    }

    /**
     * Whether an order may hold it: paid or free, not a password or consult item.
     */
    static boolean orderable(JSONObject item) {
        return item.getIntValue("paytype") != 2 && !item.containsKey("consult");
    }

    /**
     * The bottom bar: 1 look, 2 password, 3 buy, 4 enter live, 5 VIP, 6 consult.
     */
    static int btnStatus(State state, JSONObject user, JSONObject item) {
        if (canWatch(state, user, item)) {
            return isLive(item) ? 4 : 1;
        }
        if (item.containsKey("consult")) {
            return 6;
        }
        if (item.getIntValue("paytype") == 2) {
            return 2;
        }
        if (item.getIntValue("isvip") == 1) {
            return 5;
        }
        return 3;
    }

    /**
     * 0 none or over, 1 not begun, 2 on.
     */
    static int timeState(JSONObject times) {
        if (times == null) {
            return 0;
        }
        long now = now();
        if (now < times.getLongValue("start")) {
            return 1;
        }
        return now < times.getLongValue("end") ? 2 : 0;
    }

    /**
     * The flash sale is on and has stock left (-1 is no limit).
     */
    static boolean seckillOn(JSONObject item) {
        JSONObject seckill = item.getJSONObject("seckill");
        if (timeState(seckill) != 2) {
            return false;
        }
        int nums = seckill.getIntValue("nums");
        return nums == -1 || nums > 0;
    }

    static BigDecimal price(JSONObject item) {
        return item.getIntValue("paytype") == 0 ? BigDecimal.ZERO.setScale(2) : decimal(item.getString("price"));
    }

    /**
     * What one copy costs now: the flash-sale price while the sale is on, else the price.
     */
    static BigDecimal payPrice(JSONObject item) {
        return seckillOn(item) ? decimal(item.getJSONObject("seckill").getString("price")) : price(item);
    }

    static boolean needsAddress(State state, JSONObject item) {
        if (item.getIntValue("isMaterial") == 1) {
            return true;
        }
        for (String child : children(item)) {
            JSONObject childItem = item(state, child);
            if (childItem != null && childItem.getIntValue("isMaterial") == 1) {
                return true;
            }
        }
        return false;
    }

    static boolean inPackage(State state, String id) {
        for (Object o : state.array("projects")) {
            JSONObject pack = (JSONObject) o;
            if (pack.getIntValue("sort") == 8 && children(pack).contains(id)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject cartRow(State state, String uid, String id) {
        return find(mine(state.array("carts"), uid), "pid", id);
    }

    static boolean couponFits(JSONObject coupon, String id) {
        if (coupon.getIntValue("isall") == 1) {
            return true;
        }
        JSONArray ids = coupon.getJSONArray("ids");
        return ids != null && ids.contains(id);
    }

    /**
     * A copy of the lecturer (as LecturerBean reads it), so that a reply never holds one object
     * twice (fastjson would write the second as a "$ref").
     */
    static JSONObject teacher(State state, String id) {
        JSONObject teacher = find(state.array("teachers"), "id", id);
        return teacher == null ? null : teacher.clone();
    }

    /**
     * The project as the app's beans read it, for this user (null: nobody signed in). full adds a
     * package's child projects and the open groups of a group buy.
     */
    static JSONObject project(State state, JSONObject item, JSONObject user, boolean full) {
        String id = item.getString("id");
        int sort = item.getIntValue("sort");
        String uid = uid(user);
        boolean canWatch = canWatch(state, user, item);
        JSONObject p = new JSONObject(true);
        p.put("id", id);
        p.put("sort", sort);
        p.put("title", item.getString("title"));
        p.put("thumb", item.getString("thumb"));
        p.put("introduce", item.getString("introduce"));
        p.put("label", item.getString("label"));
        String price = money(price(item));
        p.put("price", price);
        p.put("payval", price);
        p.put("payMoney", money(payPrice(item)));
        p.put("paytype", item.getIntValue("paytype"));
        p.put("isvip", item.getIntValue("isvip"));
        p.put("isShowVip", item.getIntValue("isShowVip"));
        p.put("vip_money", item.getString("vip_money"));
        p.put("discount", item.getString("discount"));
        p.put("isBuy", bought(state, uid, id) ? 1 : 0);
        p.put("btnStatus", btnStatus(state, user, item));
        p.put("isfission", item.getIntValue("isfission"));
        p.put("iscart", cartRow(state, uid, id) != null ? 1 : 0);
        p.put("ispack", inPackage(state, id) ? 1 : 0);
        boolean material = needsAddress(state, item);
        p.put("isMaterial", material ? 1 : 0);
        p.put("is_adderss", material ? "1" : "0");
        p.put("lesson", item.getString("lesson"));
        JSONObject teacher = teacher(state, item.getString("teacher"));
        p.put("lecturerBean", teacher);
        p.put("lecturerUid", item.getString("teacher"));
        JSONArray couponTitle = new JSONArray();
        for (Object o : state.array("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getIntValue("reward") == 0 && timeState(coupon) == 2 && couponFits(coupon, id)) {
                couponTitle.add(coupon.getString("title"));
            }
        }
        p.put("couponTitle", couponTitle);
        putSeckill(p, item);
        putPink(state, p, item, user, full);
        if (item.containsKey("consult")) {
            p.putAll(item.getJSONObject("consult"));
        }
        if (sort == 0) {
            p.put("contentType", item.getIntValue("contentType"));
        } else if (isLive(item)) {
            p.put("islive", item.getIntValue("islive"));
            p.put("liveState", item.getIntValue("liveState"));
            p.put("beginTime", item.getString("beginTime"));
            p.put("lessionId", item.getOrDefault("lessionId", "0"));
            if (canWatch) {
                p.put("url", item.getString("url"));
            }
        } else if (sort == 8 || sort == 9) {
            p.put("packgePrice", price);
            JSONArray lectureList = new JSONArray();
            if (teacher != null) {
                lectureList.add(teacher(state, item.getString("teacher")));
            }
            JSONArray projectBeanList = new JSONArray();
            for (String child : children(item)) {
                JSONObject childItem = item(state, child);
                if (childItem == null) {
                    continue;
                }
                JSONObject childTeacher = teacher(state, childItem.getString("teacher"));
                if (childTeacher != null && !lectureList.contains(childTeacher)) {
                    lectureList.add(childTeacher);
                }
                if (full) {
                    projectBeanList.add(project(state, childItem, user, false));
                }
            }
            p.put("lectureList", lectureList);
            if (full) {
                p.put("projectBeanList", projectBeanList);
            }
        }
        if (sort == 9) {
            p.put("download_type", item.getString("download_type"));
            p.put("download_price", price);
            p.put("category_name", item.getString("category_name"));
            // 0 to buy, 1 bought, 3 free: the list row reads 1 as bought (the detail's 2 is paid).
            String payStatus = "0";
            if (bought(state, uid, id)) {
                payStatus = "1";
            } else if (item.getIntValue("paytype") == 0) {
                payStatus = "3";
            }
            p.put("pay_status", payStatus);
        }
        return p;
    }

    private static void putSeckill(JSONObject p, JSONObject item) {
        JSONObject seckill = item.getJSONObject("seckill");
        int state = timeState(seckill);
        p.put("isseckill", state);
        if (state == 0) {
            return;
        }
        long now = now();
        p.put("seckillPrice", money(decimal(seckill.getString("price"))));
        p.put("seckillNums", seckill.getIntValue("nums"));
        p.put("seckillTime", state == 1 ? seckill.getLongValue("start") - now : 0);
        p.put("seckillIngTime", state == 2 ? seckill.getLongValue("end") - now : 0);
    }

    /**
     * Group-buy fields: isGroupWork is the campaign's state (1 not begun, 2 on); isGroupWorkStatus
     * is the user's part (1 an unpaid group order, 2 in a group still gathering, whose pinkid).
     */
    private static void putPink(State state, JSONObject p, JSONObject item, JSONObject user, boolean full) {
        JSONObject pink = item.getJSONObject("pink");
        int pinkState = timeState(pink);
        p.put("isGroupWork", pinkState);
        p.put("isGroupWorkStatus", 0);
        if (pinkState == 0) {
            return;
        }
        String id = item.getString("id");
        long now = now();
        JSONArray options = pink.getJSONArray("options");
        BigDecimal lowest = null;
        BigDecimal standard = null;
        for (Object o : options) {
            BigDecimal price = decimal(((JSONObject) o).getString("price"));
            lowest = lowest == null || price.compareTo(lowest) < 0 ? price : lowest;
            standard = pink.getString("default").equals(((JSONObject) o).getString("num")) ? price : standard;
        }
        p.put("moneyPink", money(lowest));
        p.put("ispink", pinkState);
        p.put("pink_wait", pinkState == 1 ? pink.getLongValue("start") - now : 0);
        p.put("pink_ing", pinkState == 2 ? pink.getLongValue("end") - now : 0);
        p.put("money_pink", money(standard == null ? lowest : standard));
        p.put("money_pink_nums", pink.getString("default"));
        p.put("pink_price", JSON.parseArray(options.toJSONString()));
        JSONArray open = new JSONArray();
        for (Object o : state.array("pinks")) {
            JSONObject group = (JSONObject) o;
            if (id.equals(group.getString("cid")) && groupState(group) == 0) {
                open.add(full ? group(state, group, user, false) : group.getString("id"));
            }
        }
        p.put("pink_nums", open.size());
        if (full) {
            p.put("pink_list", open);
        }
        String uid = uid(user);
        if (uid == null) {
            return;
        }
        for (Object o : mine(state.array("orders"), uid)) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("ispink") == 1 && unpaid(state, order) && orderHas(order, id)) {
                p.put("isGroupWorkStatus", 1);
                return;
            }
        }
        for (Object o : state.array("pinks")) {
            JSONObject group = (JSONObject) o;
            if (id.equals(group.getString("cid")) && groupState(group) == 0
                    && group.getJSONArray("members").contains(uid)) {
                p.put("isGroupWorkStatus", 2);
                p.put("pinkid", group.getString("id"));
                return;
            }
        }
    }

    /**
     * 0 gathering, 1 full (success), 2 ended short (failed).
     */
    static int groupState(JSONObject group) {
        if (group.getJSONArray("members").size() >= group.getIntValue("nums")) {
            return 1;
        }
        return now() < group.getLongValue("end") ? 0 : 2;
    }

    /**
     * A group as GroupworkBean reads it. status is seen from the user: a member gets 2 gathering,
     * 3 success, 1 failed; anyone else 4 gathering, 5 full, 6 ended.
     */
    static JSONObject group(State state, JSONObject group, JSONObject user, boolean withProject) {
        JSONObject leader = user(state, group.getString("uid"));
        JSONArray members = group.getJSONArray("members");
        int groupState = groupState(group);
        boolean member = user != null && members.contains(uid(user));
        int[] statuses = member ? new int[]{2, 3, 1} : new int[]{4, 5, 6};
        JSONObject g = new JSONObject(true);
        g.put("id", group.getString("id"));
        g.put("pinkid", group.getString("id"));
        g.put("uid", group.getString("uid"));
        g.put("user_nickname", leader == null ? "" : leader.getString("user_nickname"));
        g.put("avatar", leader == null ? "" : leader.getString("avatar"));
        g.put("length", groupState == 0 ? group.getLongValue("end") - now() : 0);
        g.put("nums_total", group.getIntValue("nums"));
        g.put("nums_no", Integer.toString(Math.max(group.getIntValue("nums") - members.size(), 0)));
        g.put("status", statuses[groupState]);
        g.put("money", money(decimal(group.getString("price"))));
        JSONArray userlist = new JSONArray();
        for (Object uid : members) {
            JSONObject u = user(state, (String) uid);
            JSONObject entry = new JSONObject(true);
            entry.put("uid", uid);
            entry.put("user_nickname", u == null ? "" : u.getString("user_nickname"));
            entry.put("avatar", u == null ? "" : u.getString("avatar"));
            userlist.add(entry);
        }
        g.put("userlist", userlist);
        JSONObject item = item(state, group.getString("cid"));
        g.put("ctype", item != null && item.getIntValue("sort") == 8 ? 1 : 0);
        if (withProject && item != null) {
            g.put("cinfo", project(state, item, user, false));
        }
        return g;
    }

    static boolean orderHas(JSONObject order, String id) {
        return find(order.getJSONArray("items"), "id", id) != null;
    }

    /**
     * An unpaid order whose time to pay has not run out.
     */
    static boolean unpaid(State state, JSONObject order) {
        return order.getIntValue("state") == 0 && now() < payDeadline(state, order);
    }

    static long payDeadline(State state, JSONObject order) {
        return order.getLongValue("add_time") + state.object("shop").getIntValue("pay_minutes") * 60L;
    }
}
