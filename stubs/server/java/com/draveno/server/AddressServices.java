package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The signed-in user's delivery addresses (Addr.*): list, default, add, change, delete and choosing
 * the default. The first address becomes the default.
 */
class AddressServices {
    private final State mState;

    AddressServices(State state) {
        mState = state;
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Addr.GetList", this::list);
        services.put("Addr.GetDefault", this::getDefault);
        services.put("Addr.SetAddr", request -> save(request, false));
        services.put("Addr.UpAddr", request -> save(request, true));
        services.put("Addr.DelAddr", this::delete);
        services.put("Addr.SetDefault", this::setDefault);
    }

    private Reply list(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Catalog.mine(mState.array("addresses"), Catalog.uid(user))) {
            list.add(json((JSONObject) o));
        }
        return Reply.ok(Catalog.page(list, request.getInt("p", 1)).toArray());
    }

    /**
     * The default address, or an item with an empty id when the user has none.
     */
    private Reply getDefault(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONObject address = Catalog.find(Catalog.mine(mState.array("addresses"), Catalog.uid(user)), "isdefault", "1");
        if (address == null) {
            JSONObject none = new JSONObject(true);
            none.put("id", "");
            return Reply.ok(none);
        }
        return Reply.ok(json(address));
    }

    private Reply save(Request request, boolean change) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        JSONArray mine = Catalog.mine(mState.array("addresses"), uid);
        JSONObject address;
        if (change) {
            address = Catalog.find(mine, "id", request.get("addrid"));
            if (address == null) {
                return Reply.error(1016, "地址不存在");
            }
        } else {
            address = new JSONObject(true);
        }
        String name = text(request.get("name"));
        String mobile = text(request.get("mobile"));
        String detail = text(request.get("addr"));
        if (name.isEmpty()) {
            return Reply.error(1017, "请输入收货人姓名");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.error(1017, "请输入正确的手机号");
        }
        if (text(request.get("province")).isEmpty() || detail.isEmpty()) {
            return Reply.error(1017, "请填写完整地址");
        }
        address.put("name", name);
        address.put("mobile", mobile);
        address.put("province", text(request.get("province")));
        address.put("city", text(request.get("city")));
        address.put("area", text(request.get("area")));
        address.put("addr", detail);
        if (!change) {
            address.put("id", Catalog.nextId(mState, "addr"));
            address.put("uid", uid);
            address.put("isdefault", mine.isEmpty() ? "1" : "0");
            mState.array("addresses").add(address);
            return Reply.okMsg("添加成功");
        }
        return Reply.okMsg("修改成功");
    }

    /**
     * Deleting the default makes the next address the default.
     */
    private Reply delete(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        String uid = Catalog.uid(user);
        JSONObject address = Catalog.find(Catalog.mine(mState.array("addresses"), uid), "id", request.get("addrid"));
        if (address == null) {
            return Reply.error(1016, "地址不存在");
        }
        mState.array("addresses").remove(address);
        JSONArray rest = Catalog.mine(mState.array("addresses"), uid);
        if ("1".equals(address.getString("isdefault")) && !rest.isEmpty()) {
            rest.getJSONObject(0).put("isdefault", "1");
        }
        return Reply.okMsg("删除成功");
    }

    private Reply setDefault(Request request) {
        JSONObject user = request.user();
        if (user == null) {
            return Reply.error(700, "请先登录");
        }
        JSONArray mine = Catalog.mine(mState.array("addresses"), Catalog.uid(user));
        JSONObject address = Catalog.find(mine, "id", request.get("addrid"));
        if (address == null) {
            return Reply.error(1016, "地址不存在");
        }
        for (Object o : mine) {
            ((JSONObject) o).put("isdefault", o == address ? "1" : "0");
        }
        return Reply.okMsg("设置成功");
    }

    /**
     * As AddressInfoBean reads it; detail_area is the whole address on one line.
     */
    static JSONObject json(JSONObject address) {
        JSONObject entry = new JSONObject(true);
        entry.put("id", address.getString("id"));
        entry.put("name", address.getString("name"));
        entry.put("mobile", address.getString("mobile"));
        entry.put("province", address.getString("province"));
        entry.put("city", address.getString("city"));
        entry.put("area", address.getString("area"));
        entry.put("addr", address.getString("addr"));
        entry.put("detail_area", address.getString("province") + address.getString("city")
                + address.getString("area") + address.getString("addr"));
        entry.put("isdefault", address.getString("isdefault"));
        return entry;
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }
}
