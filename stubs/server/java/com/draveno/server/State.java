package com.draveno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The stand-in server's state, held in memory: a copy of seed.json that the services read and
 * change. Users sign in with sessions (uid and token) kept here.
 */
public class State {
    /**
     * Where the server's placeholder pictures are; the seed names them by this path alone.
     */
    static final String IMAGES = "/appapi/images/";
    private JSONObject mData;

    private State(JSONObject data) {
        mData = data;
    }

    static State fromSeed() throws IOException {
        return new State(readSeed());
    }

    /**
     * seed.json, with the keys of each seed-*.json beside it (one a part of the app) added.
     */
    private static JSONObject readSeed() throws IOException {
        JSONObject seed = readJson(State.class.getResource("/seed.json"));
        File[] parts = new File(URI.create(State.class.getResource("/seed.json").toString())).getParentFile()
                .listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        for (File part : parts) {
            seed.putAll(readJson(part.toURI().toURL()));
        }
        withAddress(seed);
        JSONObject shop = seed.getJSONObject("shop");
        shop.put("chatserver", StandInServer.address().replaceFirst("^http", "ws") + shop.getString("chatserver"));
        return seed;
    }

    /**
     * Puts the server's own address before each of the seed's paths on the site (pictures, pages, the
     * pay notify address), as a site's data holds whole addresses.
     */
    private static Object withAddress(Object value) {
        if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                entry.setValue(withAddress(entry.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withAddress(array.get(i)));
            }
        } else if (value instanceof String && ((String) value).startsWith("/appapi/")) {
            return StandInServer.address() + value;
        }
        return value;
    }

    private static JSONObject readJson(URL url) throws IOException {
        if (url == null) {
            throw new IOException("seed.json is not on the class path");
        }
        try (InputStream in = url.openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Starts again from the seed, as a new server would, without closing the port.
     */
    public synchronized void reset() throws IOException {
        mData = readSeed();
        Catalog.prepare(this);
    }

    public JSONObject object(String key) {
        return mData.getJSONObject(key);
    }

    public JSONArray array(String key) {
        return mData.getJSONArray(key);
    }

    /**
     * The user whose session the uid and token name, or null.
     */
    public JSONObject userByToken(String uid, String token) {
        if (uid == null || token == null) {
            return null;
        }
        JSONObject sessions = mData.getJSONObject("sessions");
        if (sessions == null || !token.equals(sessions.getString(uid))) {
            return null;
        }
        for (Object user : array("users")) {
            if (uid.equals(((JSONObject) user).getString("id"))) {
                return (JSONObject) user;
            }
        }
        return null;
    }
}
