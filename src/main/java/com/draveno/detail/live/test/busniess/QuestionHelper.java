/*
 * Formats the correct answer of a fill-in question, given as a JSON string array, into display
 * text in one of two styles. Each result is cached per style in a static map keyed by the raw
 * answer. The maps are created on first use and keep every distinct answer until clear() is
 * called.
 */
package com.draveno.detail.live.test.busniess;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.draveno.common.utils.ListUtil;

import java.util.List;
import java.util.Map;

/**
 * 填空题正确答案（JSON 字符串数组）的显示文字，按答案缓存，clear() 清空。
 */
public class QuestionHelper {
    private static Map<String, String> sAnswerMap;
    private static Map<String, String> sAlignMap;

    /**
     * 各空答案用空格隔开，如 ["a","b"] 显示为 "a  b"。
     */
    public static String getFullBankRightAnswer(String answer) {
        if (sAnswerMap == null) {
            sAnswerMap = new ArrayMap<>();
        }
        return format(answer, sAnswerMap, false);
    }

    /**
     * 各空答案一行一个并编号，如 ["a","b"] 显示为 "1.a\n2.b\n"。
     */
    public static String getFullBankRightAnswerAlign(String answer) {
        if (sAlignMap == null) {
            sAlignMap = new ArrayMap<>();
        }
        return format(answer, sAlignMap, true);
    }

    private static String format(String answer, Map<String, String> cache, boolean align) {
        if (TextUtils.isEmpty(answer)) {
            // Null or empty answers are returned as they are and are not cached.
            return answer;
        }
        String show = cache.get(answer);
        if (show != null) {
            return show;
        }
        List<String> list = JSON.parseArray(answer, String.class);
        StringBuilder builder = new StringBuilder();
        int size = ListUtil.size(list);
        for (int i = 0; i < size; i++) {
            if (align) {
                builder.append(i + 1).append(".").append(list.get(i)).append("\n");
            } else {
                // Each item is followed by two spaces, including the last one.
                builder.append(list.get(i)).append("  ");
            }
        }
        show = builder.toString();
        // The key is the raw JSON text, so answers that differ only in spacing are cached
        // separately.
        cache.put(answer, show);
        return show;
    }

    public static void clear() {
        if (sAnswerMap != null) {
            sAnswerMap.clear();
        }
        if (sAlignMap != null) {
            sAlignMap.clear();
        }
    }
}
