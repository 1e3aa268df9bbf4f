package com.draveno.common.utils;

import java.util.Map;

/**
 * String helpers.
 */
public class StringUtil {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Joins the parts into one string.
     */
    public static String contact(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * The server gives play URLs and video credentials in its own encoding. No decoder is written
     * here: the value is handed on as it came, as the stand-in server sends them plain.
     */
    public static String decryptUrl(String url) {
        return url;
    }

    /**
     * The request signature: MD5 of "key=value&" for each of the keys that the map holds, in the
     * order given, followed by the sign key.
     */
    public static String createSign(Map<String, Object> map, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = map.get(key);
            if (value != null) {
                sb.append(key).append("=").append(value).append("&");
            }
        }
        sb.append(SIGN_KEY);
        return MD5Util.getMD5(sb.toString());
    }
}
