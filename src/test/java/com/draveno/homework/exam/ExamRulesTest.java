/*
 * Tests the exam question rules without screens. Raw question JSON goes through
 * `ExamHelper.parseExamList`, and the tests check the options, right flags and user selections it
 * builds for each type. `OptionHelper` then reads answers back and maps them to letters, and
 * `ExamHelper` builds the answer and wrong-book payloads.
 */
package com.draveno.homework.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.business.ExamHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The answer rules: how each question type is parsed, how right and wrong are judged, and the
 * payloads sent back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {

    /**
     * Wraps one question object in an array, because the parser takes a list.
     */
    private static ExamQuestionBean parse(String json) {
        return ExamHelper.parseExamList(JSON.parseArray("[" + json + "]")).get(0);
    }

    /**
     * Builds one question; `nums` is always the size of the `ans` array given, and `rs_user` is
     * added only when not null.
     */
    private static String question(int type, String answer, String ans, String rsUser) {
        return "{\"id\":\"1_1\",\"qid\":\"q\",\"type\":" + type + ",\"title\":\"t\",\"score\":5,\"parsing\":\"p\",\"isfav\":1,"
                + "\"answer\":{\"answer\":\"" + answer + "\",\"nums\":" + JSON.parseArray(ans).size() + ",\"ans\":" + ans + "}"
                + (rsUser == null ? "" : ",\"rs_user\":" + rsUser) + "}";
    }

    @Test
    public void eachTypeIsParsedWithItsOptions() {
        // A judgement with no options still gets two, named from "A" with 1-based indexes. Its
        // answer "0" marks the second option right, and with no `rs_user` the right flag stays
        // null.
        ExamQuestionBean judge = parse(question(0, "0", "[]", null));
        assertEquals("A", judge.getOptionList().get(0).getName());
        assertEquals(1, judge.getOptionList().get(0).getIndex());
        assertFalse(judge.getOptionList().get(0).isRight());
        assertTrue(judge.getOptionList().get(1).isRight());
        assertNull(judge.getIsRight());

        // For a multi-choice, names are letters and titles come from `ans`. The user's "1,2"
        // selects options 1 and 2 against the right answer "1,3", so each option carries both
        // flags independently.
        ExamQuestionBean multi = parse(question(2, "1,3", "[\"a\",\"b\",\"c\"]", "{\"rs\":\"1,2\",\"isok\":0,\"score\":0}"));
        List<QuestionOption> options = multi.getOptionList();
        assertEquals("C", options.get(2).getName());
        assertEquals("c", options.get(2).getTitle());
        assertTrue(options.get(0).isRight() && options.get(0).isSelect());
        assertTrue(options.get(1).isSelect() && !options.get(1).isRight());
        assertTrue(options.get(2).isRight() && !options.get(2).isSelect());
        assertFalse(multi.getIsRight());
        assertEquals("p", multi.getAnalysis());
        assertEquals(1, multi.getIsfav());
        assertEquals("q", multi.getQid());

        // For blanks the reference answer is the `ans` array itself. The option names come from
        // the user's `rs` array, so the second blank shows "5", and each blank is judged right or
        // wrong on its own.
        ExamQuestionBean blank = parse(question(4, "", "[\"5\",\"-5\"]", "{\"rs\":\"[\\\"5\\\",\\\"5\\\"]\",\"isok\":0}"));
        assertEquals("[\"5\",\"-5\"]", blank.getAnswer());
        assertEquals("5", blank.getOptionList().get(1).getName());
        assertTrue(blank.getOptionList().get(0).isRight());
        assertFalse(blank.getOptionList().get(1).isRight());

        assertTrue(ExamHelper.parseExamList(new JSONArray()).isEmpty());
        // A question with only a type, no `answer` object, is dropped rather than kept half-built.
        assertTrue(ExamHelper.parseExamList(JSON.parseArray("[{\"type\":1}]")).isEmpty());
    }

    @Test
    public void answersAreReadAndShownAsTheyAreChosen() {
        ExamQuestionBean single = parse(question(1, "2", "[\"a\",\"b\",\"c\"]", null));
        // With nothing selected `getAnswer` returns null, not an empty string.
        assertNull(OptionHelper.getAnswer(single));
        single.getOptionList().get(1).setSelect(true);
        assertEquals("2", OptionHelper.getAnswer(single));
        // Shown letters depend on the type: for type 1 "2" maps to B, while for a judgement (type
        // 0) "1" is A and "0" is B.
        assertEquals("B", OptionHelper.mappingShowAnswer("2", 1));
        assertEquals("A", OptionHelper.mappingShowAnswer("1", 0));
        assertEquals("B", OptionHelper.mappingShowAnswer("0", 0));

        // Type 5 joins its selections like a multi-choice, as 1-based "1,3".
        ExamQuestionBean multi = parse(question(5, "1,3", "[\"a\",\"b\",\"c\"]", null));
        multi.getOptionList().get(0).setSelect(true);
        multi.getOptionList().get(2).setSelect(true);
        assertEquals("1,3", OptionHelper.getAnswer(multi));

        ExamQuestionBean blank = parse(question(4, "", "[\"北京\",\"上海\"]", null));
        assertNull(OptionHelper.getAnswer(blank));
        blank.getOptionList().get(0).setName(" 北京 ");
        blank.getOptionList().get(1).setName("上海");
        // The blank payload keeps each name as typed, spaces included.
        assertEquals("[\" 北京 \",\"上海\"]", OptionHelper.getAnswer(blank));
        // The padded " 北京 " still counts as right, so spaces around a blank don't make it wrong;
        // changing the second blank does.
        assertTrue(OptionHelper.isFullBankRight(blank));
        blank.getOptionList().get(1).setName("广州");
        assertFalse(OptionHelper.isFullBankRight(blank));
    }

    @Test
    public void thePayloadsCarryThePositionAndTheAnswer() {
        ExamQuestionBean single = parse(question(1, "2", "[\"a\",\"b\"]", null));
        single.getOptionList().get(0).setSelect(true);
        // `qid` in the payload is the position passed in (3), not the question's own `qid`, and
        // `img` is always present as "".
        assertEquals(JSON.parseObject("{\"qid\":3,\"img\":\"\",\"rs\":\"1\"}"), JSON.parseObject(ExamHelper.createAnswer(3, single)));

        ExamQuestionBean blank = parse(question(4, "", "[\"x\",\"y\"]", null));
        blank.getOptionList().get(0).setName("x");
        // An unfilled blank is sent as "" in the `rs` array, keeping positions aligned.
        assertEquals(JSON.parseObject("{\"qid\":1,\"img\":\"\",\"rs\":[\"x\",\"\"]}"), JSON.parseObject(ExamHelper.createAnswer(1, blank)));

        single.setSelfAnswer("1");
        // The wrong-book payload carries only `rs`, taken from the self answer.
        assertEquals("{\"rs\":\"1\"}", ExamHelper.createAddWrongAnswer(single));
    }
}
