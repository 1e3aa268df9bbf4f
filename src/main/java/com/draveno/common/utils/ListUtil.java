package com.draveno.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public class ListUtil {

    /**
     * True when the list is not null and holds at least one item.
     */
    public static boolean haveData(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * The number of items, 0 for a null list.
     */
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * The length of the array, 0 for a null array.
     */
    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * The item at the index, or null when the list is null or the index is out of range.
     */
    public static <T> T safeGetData(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * A new modifiable ArrayList holding the given items in order.
     */
    @SafeVarargs
    public static <T> List<T> asList(T... array) {
        if (array == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Turns each item into a new one, telling the listener the item's index and the list size.
     * Results that are null or not of the given class are left out.
     */
    public static <T, E> List<E> transFormByIndex(List<T> list, Class<E> cls, TransFormByIndexListner<T, E> listner) {
        List<E> result = new ArrayList<>();
        if (list == null || listner == null) {
            return result;
        }
        int count = list.size();
        for (int i = 0; i < count; i++) {
            E e = listner.transform(i, count, list.get(i));
            if (e != null && cls.isInstance(e)) {
                result.add(cls.cast(e));
            }
        }
        return result;
    }

    /**
     * The list as a JSON array string; a null list gives "[]".
     */
    public static String listToJson(List<?> list) {
        if (list == null) {
            return "[]";
        }
        return JSON.toJSONString(list);
    }

    public interface TransFormByIndexListner<T, E> {
        E transform(int index, int count, T t);
    }
}
