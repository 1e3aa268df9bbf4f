/*
 * Checks the homework answer rules directly on beans, with no screens involved. Small builders
 * make typed questions and wrap them in a homework, and each test then sets answers on those same
 * question objects. The tests cover when `checkAnswerIsFull` accepts a homework and the JSON
 * `createAnswer` sends for each question type. They also check the tip text per type, and how a
 * handed-in written question moves to review and then to revision after `syncData` and
 * `changeRevising`.
 */
package com.draveno.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.busniess.HomeWorkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What makes a homework complete, and the answer each question type sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRulesTest {

    /**
     * Builds a question of the given type; the tests then read `getOptionList()` by index below
     * `nums`, so they rely on `setOptionIndex(nums)` giving that many options.
     */
    private static HomeWorkQuestionBean question(int type, int nums) {
        HomeWorkQuestionBean bean = new HomeWorkQuestionBean();
        bean.setType(type);
        bean.setOptionIndex(nums);
        return bean;
    }

    private static HomeworkBean homework(HomeWorkQuestionBean... questions) {
        HomeworkBean bean = new HomeworkBean();
        // The copy into an `ArrayList` keeps the same question objects, so answers set on them
        // after this call are seen through the homework.
        bean.setAnswer(new ArrayList<>(Arrays.asList(questions)));
        return bean;
    }

    @Test
    public void completeNeedsEveryTypeAnswered() {
        // A homework with no questions is never complete.
        assertFalse(HomeWorkHelper.checkAnswerIsFull(homework()));
        HomeWorkQuestionBean judgement = question(0, 0);
        HomeWorkQuestionBean single = question(1, 4);
        HomeWorkQuestionBean blank = question(4, 2);
        HomeWorkQuestionBean written = question(3, 0);
        HomeworkBean homework = homework(judgement, single, blank, written);
        // Each type is answered its own way: a judgement by its self answer, a choice by a
        // selected option, a blank by an option's name, and a written question by text, image or
        // voice.
        judgement.setSelfAnswer("0");
        single.getOptionList().get(1).setSelect(true);
        // Only the second of the two blanks is filled, and that is already enough for the blank
        // question to count.
        blank.getOptionList().get(1).setName("-5");
        assertFalse("a written question with nothing", HomeWorkHelper.checkAnswerIsFull(homework));
        written.setSelfAudioUrl("http://host/upload/1_a.mp3");
        assertTrue("a voice alone answers a written question", HomeWorkHelper.checkAnswerIsFull(homework));
        // Clearing that one filled blank leaves no blank with text, so the whole homework is
        // incomplete again.
        blank.getOptionList().get(1).setName("");
        assertFalse("every blank empty", HomeWorkHelper.checkAnswerIsFull(homework));
    }

    @Test
    public void answerPayloadOfEachType() {
        HomeWorkQuestionBean judgement = question(0, 0);
        judgement.setSelfAnswer("1");
        // Type 2 with four options; selecting indexes 0 and 2 should be sent as the 1-based list
        // "1,3".
        HomeWorkQuestionBean more = question(2, 4);
        List<QuestionOption> options = more.getOptionList();
        options.get(0).setSelect(true);
        options.get(2).setSelect(true);
        HomeWorkQuestionBean written = question(3, 0);
        written.setSelfAnswer("凝固");
        written.setSelfImage("http://host/upload/2_p.jpg");
        written.setSelfAudioUrl("http://host/upload/3_a.mp3");
        written.setVoiceLength(12);
        HomeWorkQuestionBean blank = question(4, 2);
        blank.getOptionList().get(0).setName("5");
        // The top-level keys are 1-based positions in the answer list, so the judgement is "1" and
        // the blank question, fourth, is "4".
        String answer = HomeWorkHelper.createAnswer(homework(judgement, more, written, blank));
        // Parsing with `OrderedField` keeps the key order `createAnswer` wrote, so this string
        // compare also checks order. Media fields are empty strings for the non-written types,
        // `audio_time` is the number 12 only where a voice length was set, and the unfilled second
        // blank becomes "" inside the `rs` array.
        assertEquals("{\"1\":{\"rs\":\"1\",\"img\":\"\",\"audio\":\"\",\"audio_time\":\"\"},"
                + "\"2\":{\"rs\":\"1,3\",\"img\":\"\",\"audio\":\"\",\"audio_time\":\"\"},"
                + "\"3\":{\"rs\":\"凝固\",\"img\":\"http://host/upload/2_p.jpg\",\"audio\":\"http://host/upload/3_a.mp3\",\"audio_time\":12},"
                + "\"4\":{\"rs\":[\"5\",\"\"],\"img\":\"\",\"audio\":\"\",\"audio_time\":\"\"}}",
                JSON.parseObject(answer, com.alibaba.fastjson.parser.Feature.OrderedField).toJSONString());
    }

    @Test
    public void aChoiceAnswerIsShownForItsOwnType() {
        String single = HomeWorkHelper.getAnswerTip("1", 1);
        // The same answer "1" yields the type-1 tip for type 1 and that tip plus two spaces for
        // type 2.
        assertEquals(single + "  ", HomeWorkHelper.getAnswerTip("1", 2));
    }

    @Test
    public void handedInWrittenQuestionWaitsForReviewAndRevises() {
        // Status 1 with a written question that has a user answer but no reference `rs`; the
        // second question is a multi-choice answered "1,2" with `isok` 0.
        HomeworkBean homework = JSON.parseObject("{\"status\":1,\"answer\":[{\"type\":3,\"rs\":\"\","
                + "\"rs_user\":{\"rs\":\"凝固\",\"audio\":\"http://host/a.mp3\",\"audio_time\":5}},"
                + "{\"type\":2,\"nums\":3,\"rs\":\"1,3\",\"rs_user\":{\"rs\":\"1,2\",\"isok\":0}}]}", HomeworkBean.class);
        // `syncData` must run before reading item types and voice length, since it derives them
        // from the parsed `rs_user`.
        homework.syncData();
        HomeWorkQuestionBean written = homework.getAnswer().get(0);
        // A handed-in written question gets item type 7, and its voice length comes from
        // `rs_user.audio_time` (5).
        assertEquals(7, written.getItemType());
        assertEquals(5, written.getVoiceLength());
        // `changeRevising` turns that question into item type 8.
        HomeWorkHelper.changeRevising(homework);
        assertEquals(8, written.getItemType());
        HomeWorkQuestionBean more = homework.getAnswer().get(1);
        assertFalse(more.isRight());
        // The revision payload is keyed by position ("2") and re-sends the user's earlier answer
        // "1,2" for the question marked wrong.
        assertTrue(HomeWorkHelper.createRevisingAnswer(homework).contains("\"2\":{\"rs\":\"1,2\""));
    }
}
