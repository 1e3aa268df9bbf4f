package com.draveno.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in server's state, held in memory: a copy of seed.json that the services read and
 * change. Users sign in with sessions (uid and token) kept here.
 */
public class State {
    private JSONObject mData;

    private State(JSONObject data) {
        mData = data;
    }

    static State fromSeed() throws IOException {
        return new State(readSeed());
    }

    private static JSONObject readSeed() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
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
