package com.tencent.cos.xml.utils;

/**
 * Stand-in for the Tencent COS XML SDK's StringUtils, written from its one caller: the empty
 * string check.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
