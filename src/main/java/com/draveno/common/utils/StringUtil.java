package com.draveno.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String getNotNullString(String s) {
        return s == null ? "" : s;
    }

    /**
     * The number with at most two decimals and no trailing zeros: 5.0 gives "5", 2.50 gives "2.5".
     */
    public static String getFormatFloat(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * Null-safe: false when either string is null.
     */
    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    /**
     * The string as an int, 0 when it is not one.
     */
    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isInt(String s) {
        if (s == null) {
            return false;
        }
        try {
            Integer.parseInt(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The string as a double, 0 when it is not a number.
     */
    public static double toDouble(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The number with exactly two decimals, e.g. 12.5 gives "12.50".
     */
    public static String format2(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
