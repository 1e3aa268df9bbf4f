package com.draveno.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson conversions.
 */
public class JsonUtil {

    /**
     * Each element of the array as the given class; a null array gives an empty list.
     */
    public static <T> List<T> getData(JSONArray array, Class<T> cls) {
        if (array == null) {
            return new ArrayList<>();
        }
        return array.toJavaList(cls);
    }

    public static <T> T getJsonToBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> getJsonToList(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }
}
