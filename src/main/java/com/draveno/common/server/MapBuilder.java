package com.draveno.common.server;

import com.draveno.common.CommonAppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request's parameters.
 */
public class MapBuilder {
    private final Map<String, Object> mMap = new HashMap<>();

    /**
     * A new builder; callers may name the key and value types (MapBuilder.&lt;String, Object&gt;factory()),
     * which are always String and Object.
     */
    public static <K, V> MapBuilder factory() {
        return new MapBuilder();
    }

    public MapBuilder put(String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    /**
     * Adds the signed-in user's uid and token.
     */
    public MapBuilder addBaseParm() {
        mMap.put("uid", CommonAppConfig.getUid());
        mMap.put("token", CommonAppConfig.getToken());
        return this;
    }

    public Map<String, Object> build() {
        return mMap;
    }
}
