/*
 * Turns the answer state held in a QuestionBean's options into strings and back. For submitting,
 * selected indexes or typed blanks become one answer string. For display, a stored option number
 * becomes its letter. For fill-in results, a saved JSON array is copied into the blanks and each
 * blank is marked right or wrong. Reading options through getOptionList may create the list from
 * the option count as a side effect.
 */
package com.draveno.detail.live.test.busniess;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目作答的读取和判断：把选中的选项或填写的内容变成提交的答案，把答案序号变成显示的字母，判断填空题对错。
 */
public class OptionHelper {

    /**
     * 判断、单选给选中项的序号（没有选项的判断题给作答的 "1"/"0"），多选给逗号连起的序号，填空给作答的 JSON 字符串数组，主观题给作答文字；
     * 没有作答时为 null。
     */
    public static String getAnswer(QuestionBean bean) {
        int type = bean.getType();
        List<QuestionOption> optionList = bean.getOptionList();
        // Because && binds before ||, this returns the typed answer for subjective questions and
        // for true/false questions that have no options.
        if (type == 3 || type == 0 && !ListUtil.haveData(optionList)) {
            return bean.getSelfAnswer();
        }
        if (!ListUtil.haveData(optionList)) {
            return null;
        }
        if (type == 4) {
            List<String> names = new ArrayList<>(optionList.size());
            boolean haveAnswer = false;
            for (QuestionOption option : optionList) {
                String name = StringUtil.getNotNullString(option.getName());
                // A fill-in answer counts as soon as any blank is non-empty, and empty blanks keep
                // their place: two blanks with only the second filled give ["","x"].
                haveAnswer |= !TextUtils.isEmpty(name);
                names.add(name);
            }
            return haveAnswer ? JSON.toJSONString(names) : null;
        }
        // Choice types join the selected indexes in list order, e.g. B and D selected gives "2,4";
        // nothing selected gives null.
        StringBuilder builder = new StringBuilder();
        for (QuestionOption option : optionList) {
            if (option.isSelect()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(option.getIndex());
            }
        }
        return builder.length() > 0 ? builder.toString() : null;
    }

    /**
     * 判断题 1 为 A、0 为 B；其他题型序号 1 为 A、2 为 B……；不是数字的原样返回。
     */
    public static String mappingShowAnswer(String answer, int type) {
        if (!StringUtil.isInt(answer)) {
            return answer;
        }
        int index = StringUtil.toInt(answer);
        if (type == 0) {
            // For true/false, 0 maps to B and every other number, including 2, maps to A.
            return index == 0 ? "B" : "A";
        }
        // Zero and negative numbers have no letter and are returned unchanged; 3 becomes C.
        if (index < 1) {
            return answer;
        }
        return String.valueOf((char) ('A' + index - 1));
    }

    /**
     * 把用户作答（JSON 字符串数组）逐空写进选项名称，再判断每个空的对错。
     */
    public static void covertFullBlankAbout(String self, QuestionBean bean) {
        // An empty saved answer gives a null array before conversion.
        JSONArray array = TextUtils.isEmpty(self) ? null : JSON.parseArray(self);
        List<String> datas = JsonUtil.getData(array, String.class);
        List<QuestionOption> options = bean.getOptionList();
        int count = ListUtil.size(options);
        for (int i = 0; i < count; i++) {
            // Blanks are filled by position: the second saved string goes into the second blank.
            options.get(i).setName(ListUtil.safeGetData(datas, i));
        }
        // Judging right away sets each option's right flag, which FullBlankTestAdapter uses to
        // choose the colour.
        isFullBankRight(bean);
    }

    /**
     * 每个空的作答（name）与正确答案（title）去掉首尾空白后相同即为对，并记在选项上；全部空都对才算对。
     */
    public static boolean isFullBankRight(QuestionBean bean) {
        List<QuestionOption> options = bean.getOptionList();
        // No blanks counts as wrong, not as right.
        if (!ListUtil.haveData(options)) {
            return false;
        }
        boolean allRight = true;
        for (QuestionOption option : options) {
            String name = option.getName();
            String title = option.getTitle();
            // Leading and trailing spaces are ignored but case is not: " a " matches "a", while
            // "A" does not. A blank with no answer or no key is wrong.
            boolean right = name != null && title != null && TextUtils.equals(name.trim(), title.trim());
            option.setRight(right);
            allRight &= right;
        }
        return allRight;
    }
}
