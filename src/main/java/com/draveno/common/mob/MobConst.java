package com.draveno.common.mob;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's share and login types, and the ShareSDK platform each one goes to. "pill" (poster) is
 * drawn by the app itself and has no platform.
 */
public class MobConst {
    public static final String QQ = "qq";
    public static final String WX = "wx";
    public static final String PILL = "pill";

    public static final Map<String, String> MAP;

    static {
        Map<String, String> map = new HashMap<>();
        map.put(QQ, "QQ");
        map.put(WX, "Wechat");
        MAP = Collections.unmodifiableMap(map);
    }
}
