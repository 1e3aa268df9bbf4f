package com.draveno.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Part of the stand-in server: the site's web pages that the app opens in its web views and
 * shares, each a plain HTML page built from the state. The agreements, about and advert pages are
 * the seed's "pages" (by ?id=, or by the last part of the path); news, events and books show their
 * own fields; the withdrawal record is the signed-in user's (uid and token in the query); the share
 * pages show what was shared and the invite code of who shared it. A page that is not there is a
 * 404 page.
 */
class SitePages {
    private static final String[] ACCOUNT_TYPES = {"", "支付宝", "微信", "银行卡"};
    private final State mState;
    private final Map<String, BiFunction<String, Request, String>> mPages = new HashMap<>();

    SitePages(State state) {
        mState = state;
        mPages.put("/appapi/page/", this::page);
        mPages.put("/appapi/news/detail", (path, request) -> news(request.get("id")));
        mPages.put("/appapi/activity/detail", (path, request) -> activity(request.get("id")));
        mPages.put("/appapi/shop/detail", (path, request) -> book(request.get("id")));
        mPages.put("/appapi/cash/index", (path, request) -> cashes(request.user()));
        mPages.put("/appapi/share/course", (path, request) -> shareCourse(request.get("id"), request.get("code")));
        mPages.put("/appapi/share/index", (path, request) -> shareInvite(request.get("code")));
        mPages.put("/appapi/share/pink", (path, request) -> sharePink(request.get("pinkid")));
    }

    void register(HttpServer server) {
        mPages.forEach((path, page) -> server.createContext(path, exchange -> serve(exchange, page)));
    }

    private void serve(HttpExchange exchange, BiFunction<String, Request, String> page) throws IOException {
        Map<String, String> params = new HashMap<>();
        StandInServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
        String html;
        synchronized (mState) {
            html = page.apply(exchange.getRequestURI().getPath(), new Request(params, mState));
        }
        int status = html == null ? 404 : 200;
        byte[] bytes = (html == null ? html("页面不存在", "您访问的页面不存在。") : html).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String page(String path, Request request) {
        String id = request.get("id") != null ? request.get("id") : path.substring(path.lastIndexOf('/') + 1);
        JSONObject page = mState.object("pages").getJSONObject(id);
        return page == null ? null : html(page.getString("title"), page.getJSONArray("text").toArray(new String[0]));
    }

    private String news(String id) {
        JSONObject news = Catalog.find(mState.array("news"), "id", id);
        return news == null ? null : html(news.getString("title"), news.getString("des"));
    }

    private String activity(String id) {
        JSONObject item = Catalog.find(mState.array("activities"), "id", id);
        return item == null ? null : html(item.getString("name"), "活动时间：" + item.getString("time"),
                "已报名：" + item.getIntValue("num") + "人",
                "报名费用：" + (item.getIntValue("paytype") == 1 ? "¥" + item.getString("price") : "免费"));
    }

    private String book(String id) {
        JSONObject book = Catalog.find(mState.array("books"), "id", id);
        if (book == null) {
            return null;
        }
        JSONObject category = Catalog.find(mState.array("book_cats"), "id", book.getString("catid"));
        return html(book.getString("name"), "分类：" + (category == null ? "" : category.getString("name")),
                "价格：¥" + book.getString("price"), "已售：" + book.getIntValue("buynums") + "件");
    }

    private String cashes(JSONObject user) {
        if (user == null) {
            return html("提现记录", "请先登录");
        }
        List<String> lines = new ArrayList<>();
        for (Object o : Catalog.mine(mState.array("cashes"), Catalog.uid(user))) {
            JSONObject cash = (JSONObject) o;
            JSONObject account = Catalog.find(mState.array("cash_accounts"), "id", cash.getString("accountid"));
            String to = account == null ? "" : ACCOUNT_TYPES[account.getIntValue("type")] + " " + account.getString("account");
            lines.add(cash.getString("addtime") + " 提现 ¥" + cash.getString("money") + " 至 " + to);
        }
        if (lines.isEmpty()) {
            lines.add("暂无提现记录");
        }
        return html("提现记录", lines.toArray(new String[0]));
    }

    private String shareCourse(String id, String code) {
        JSONObject item = Catalog.item(mState, id);
        return item == null ? null : html(item.getString("title"), item.getString("introduce"),
                "价格：¥" + item.getString("price"), "邀请码：" + (code == null ? "" : code));
    }

    private String shareInvite(String code) {
        JSONObject agent = code == null || code.isEmpty() ? null : Catalog.find(mState.array("users"), "agentcode", code);
        return agent == null ? null : html("邀请注册", agent.getString("user_nickname") + " 邀请您一起学习", "邀请码：" + code);
    }

    private String sharePink(String pinkid) {
        JSONObject group = Catalog.find(mState.array("pinks"), "id", pinkid);
        JSONObject item = group == null ? null : Catalog.item(mState, group.getString("cid"));
        if (item == null) {
            return null;
        }
        JSONArray members = group.getJSONArray("members");
        return html(item.getString("title"), "拼团价：¥" + group.getString("price"),
                "已有 " + members.size() + "/" + group.getIntValue("nums") + " 人参团");
    }

    private static String html(String title, String... lines) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(escape(title)).append("</title></head>\n<body><h1>").append(escape(title)).append("</h1>\n");
        for (String line : lines) {
            html.append("<p>").append(escape(line)).append("</p>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
