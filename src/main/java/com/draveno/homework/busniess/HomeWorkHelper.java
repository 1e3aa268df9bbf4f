/*
 * Formats homework questions for display and serializes a student's answers for submission. Small
 * static caches memoize question-number labels, score labels and mapped choice answers. clear
 * empties all of them together with QuestionHelper's state, so cached text lasts only until the
 * next clear. Option text comes from OptionHelper, while the answer builders read each question's
 * answer, image, audio and voice length into one JSON object keyed by 1-based position.
 * checkAnswerIsFull and changeRevising inspect or update the same answer list that the builders
 * serialize.
 */
package com.draveno.homework.busniess;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.live.test.bean.SelfAnswerBean;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.detail.live.test.busniess.QuestionHelper;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;

import java.util.List;
import java.util.Map;

public class HomeWorkHelper {
    /**
     * Each cache is created lazily and shared by every caller of these static methods; it grows by
     * one entry per distinct key until clear is called.
     */
    private static Map<Float, String> scoreMap;
    private static Map<Integer, String> numMap;
    private static Map<String, String> answerMap;

    public static String getQuestionNumTip(int position) {
        if (numMap == null) {
            numMap = new ArrayMap<>();
        }
        // The position is 0-based and the label is 1-based, so position 2 gives "3、".
        int key = position + 1;
        String value = numMap.get(key);
        if (value == null) {
            value = key + "、";
            numMap.put(key, value);
        }
        return value;
    }

    public static String getScoreTip(float score) {
        if (scoreMap == null) {
            scoreMap = new ArrayMap<>();
        }
        String value = scoreMap.get(score);
        if (value == null) {
            // The score is formatted through StringUtil into the score_tip_3 resource, and the map
            // is keyed by the float value itself.
            value = WordUtil.getString(R.string.score_tip_3, StringUtil.getFormatFloat(score));
            scoreMap.put(score, value);
        }
        return value;
    }

    public static String getAnswerTip(String answer, int type) {
        // Null or empty answers are returned unchanged, so callers may get null back.
        if (TextUtils.isEmpty(answer)) {
            return answer;
        }
        // Judgement answers are mapped directly, without caching.
        if (type == 0) {
            //判断題
            return OptionHelper.mappingShowAnswer(answer, type);
        } else if (type == 1) {
            //单选题
            if (answerMap == null) {
                answerMap = new ArrayMap<>();
            }
            // Single-choice and multiple-choice results share answerMap, keyed by the question type
            // and the raw answer string.
            String key = type + ":" + answer;
            String show = answerMap.get(key);
            if (show == null) {
                show = OptionHelper.mappingShowAnswer(answer, type);
                answerMap.put(key, show);
            }
            return show;
        } else if (type == 2 || type == 5) {
            //多选题
            if (answerMap == null) {
                answerMap = new ArrayMap<>();
            }
            String key = type + ":" + answer;
            String show = answerMap.get(key);
            if (show == null) {
                // Multiple-choice answers are comma-separated. Each part is mapped on its own and
                // followed by two spaces, so "a,b" becomes the mapped a, two spaces, the mapped b,
                // two spaces.
                String[] array = answer.split(",");
                StringBuilder builder = new StringBuilder();
                for (String item : array) {
                    builder.append(OptionHelper.mappingShowAnswer(item, type));
                    builder.append("  ");
                }
                show = builder.toString();
                answerMap.put(key, show);
            }
            return show;
        }
        // Types other than 0, 1, 2 and 5 are shown as the raw answer.
        return answer;
    }


    /**
     * 标准答案
     */
    public static void standardAnswer(WrongQuestionBean wrongQuestionBean, JSONObject jsonObject) {
        // The answer field must be an object with a type. Only type 4 (fill-in) overwrites the
        // bean's correct and own answers, with rs and rs_user.rs stored as JSON array text,
        // matching how the homework detail request stores them.
        JSONObject answerObj = jsonObject.getJSONObject("answer");
        int type = answerObj.getIntValue("type");
        HomeWorkQuestionBean homeWorkQuestionBean = wrongQuestionBean.getAnswer();
        // Wrong-question entries without an answer bean are left unchanged.
        if (homeWorkQuestionBean == null) {
            return;
        }
        if (type == 4) {
            String answer = answerObj.getJSONArray("rs").toJSONString();
            homeWorkQuestionBean.setAnswer(answer);
            JSONObject selfAnswerObj = answerObj.getJSONObject("rs_user");
            if (selfAnswerObj != null) {
                JSONArray selfAnswerArray = selfAnswerObj.getJSONArray("rs");
                if (selfAnswerArray != null) {
                    homeWorkQuestionBean.setSelfAnswer(selfAnswerArray.toJSONString());
                }
            }
        }
    }


    /**
     * 页面使用
     */
    public static String getAnswerTip2(String answer, int type, boolean isSelfAnswer) {
        if (TextUtils.isEmpty(answer)) {
            return answer;
        }
        // Unlike getAnswerTip, this variant caches nothing and separates choices with " , ".
        if (type == 0) {
            //判断題
            return OptionHelper.mappingShowAnswer(answer, type);
        } else if (type == 1) {
            //单选题
            return OptionHelper.mappingShowAnswer(answer, type);
        } else if (type == 2 || type == 5) {
            //多选题
            String[] array = answer.split(",");
            StringBuilder builder = new StringBuilder();
            for (String item : array) {
                builder.append(OptionHelper.mappingShowAnswer(item, type));
                builder.append(" , ");
            }
            // This removes the comma of the trailing separator and keeps the spaces around it.
            if (builder.length() > 2) {
                builder.delete(builder.length() - 2, builder.length() - 1);
            }
            answer = builder.toString();
        } else if (type == 4) {
            // A student's own fill-in answer is a JSON array of SelfAnswerBean items, shown one
            // per line and numbered from 1, so two items give "1.x\n2.y\n". The correct answer is
            // instead formatted by QuestionHelper.
            if (isSelfAnswer) {
                List<SelfAnswerBean> list = JSON.parseArray(answer, SelfAnswerBean.class);
                StringBuilder builder = new StringBuilder();
                int size = ListUtil.size(list);
                SelfAnswerBean selfAnswerBean;
                for (int i = 0; i < size; i++) {
                    selfAnswerBean = list.get(i);
                    builder.append((i + 1));
                    builder.append(".");
                    builder.append(selfAnswerBean.getRs());
                    builder.append("\n");
                }
                answer = builder.toString();
            }else {
                answer = QuestionHelper.getFullBankRightAnswerAlign(answer);
                return answer;
            }
        }
        return answer;
    }

    /**
     * Types 0 to 5 map to string resources; any other value returns null.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 0:
                return WordUtil.getString(R.string.judgement_question);

            case 1:
                return WordUtil.getString(R.string.single_choice_question);

            case 2:
                return WordUtil.getString(R.string.more_choice_question_1);

            case 3:
                return WordUtil.getString(R.string.writing_problem);

            case 4:
                return WordUtil.getString(R.string.full_blank);

            case 5:
                return WordUtil.getString(R.string.more_choice_question_2);
        }
        return null;
    }

    /**
     * @return true表示全部作答完成，false表示存在未填写的
     */
    public static boolean checkAnswerIsFull(HomeworkBean homeworkBean) {
        // An empty or missing answer list counts as not complete.
        List<HomeWorkQuestionBean> questionBeanList = homeworkBean.getAnswer();
        if (!ListUtil.haveData(questionBeanList)) {
            return false;
        } else {
            String answer;
            for (HomeWorkQuestionBean item : questionBeanList) {
                answer = OptionHelper.getAnswer(item);
                // A short-answer question counts as answered if any of text, audio or image is
                // present, while every other type needs a non-empty answer from OptionHelper. The
                // check stops at the first unanswered question.
                if (item.getType() == 3) {
                    //简答题可用文字、图片或语音作答
                    if (TextUtils.isEmpty(answer) && TextUtils.isEmpty(item.getSelfAudioUrl()) && TextUtils.isEmpty(item.getSelfImage())) {
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(answer)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 将全部修订状态置为1，用于订正
     */
    public static void changeRevising(HomeworkBean homeworkBean) {
        List<HomeWorkQuestionBean> questionBeanList = homeworkBean.getAnswer();
        if (!ListUtil.haveData(questionBeanList)) {
            return;
        }
        // The revising flag is set on each question, whether or not it was answered.
        for (HomeWorkQuestionBean item : questionBeanList) {
            item.setIsrevising(1);
        }
    }

    /**
     * Builds the same JSON as createAnswer. Keys are 1-based positions, so two questions give
     * {"1":{...},"2":{...}}, and each entry holds rs, img, audio and audio_time.
     */
    public static String createRevisingAnswer(HomeworkBean homeworkBean) {
        List<HomeWorkQuestionBean> questionBeanList = homeworkBean.getAnswer();
        int size = ListUtil.size(questionBeanList);
        JSONObject rightAnswer = new JSONObject();
        for (int i = 0; i < size; i++) {
            HomeWorkQuestionBean homeWorkQuestionBean = questionBeanList.get(i);
            JSONObject itemAnswer = new JSONObject();
            // Null values become non-null strings through StringUtil, so every key is present in
            // each entry.
            String answer = StringUtil.getNotNullString(OptionHelper.getAnswer(homeWorkQuestionBean));
            String selfImage = StringUtil.getNotNullString(homeWorkQuestionBean.getSelfImage());
            String selfAudio = StringUtil.getNotNullString(homeWorkQuestionBean.getSelfAudioUrl());
            int voiceLength = homeWorkQuestionBean.getVoiceLength();
            // Fill-in answers are held as JSON array text and sent as a real array, so rs is a
            // list for type 4 and a plain string for every other type.
            if (homeWorkQuestionBean.getType() == 4) {
                List<String> list = JSON.parseArray(answer, String.class);
                itemAnswer.put("rs", list);
            } else {
                itemAnswer.put("rs", answer);
            }
            itemAnswer.put("img", selfImage);
            itemAnswer.put("audio", selfAudio);
            // A zero voice length is sent as an empty string rather than 0.
            if (voiceLength != 0) {
                itemAnswer.put("audio_time", voiceLength);
            } else {
                itemAnswer.put("audio_time", "");
            }
            rightAnswer.put(String.valueOf(i + 1), itemAnswer);
        }
        return rightAnswer.toJSONString();
    }

    /**
     * 组织提交答案数据结构
     */
    public static String createAnswer(HomeworkBean homeworkBean) {
        List<HomeWorkQuestionBean> questionBeanList = homeworkBean.getAnswer();
        int size = ListUtil.size(questionBeanList);
        JSONObject rightAnswer = new JSONObject();
        for (int i = 0; i < size; i++) {
            HomeWorkQuestionBean homeWorkQuestionBean = questionBeanList.get(i);
            JSONObject itemAnswer = new JSONObject();
            String answer = StringUtil.getNotNullString(OptionHelper.getAnswer(homeWorkQuestionBean));
            String selfImage = StringUtil.getNotNullString(homeWorkQuestionBean.getSelfImage());
            String selfAudio = StringUtil.getNotNullString(homeWorkQuestionBean.getSelfAudioUrl());
            int voiceLength = homeWorkQuestionBean.getVoiceLength();
            if (homeWorkQuestionBean.getType() == 4) {
                List<String> list = JSON.parseArray(answer, String.class);
                itemAnswer.put("rs", list);
            } else {
                itemAnswer.put("rs", answer);
            }
            itemAnswer.put("img", selfImage);
            itemAnswer.put("audio", selfAudio);
            if (voiceLength != 0) {
                itemAnswer.put("audio_time", voiceLength);
            } else {
                itemAnswer.put("audio_time", "");
            }
            rightAnswer.put(String.valueOf(i + 1), itemAnswer);
        }
        return rightAnswer.toJSONString();


    }

    /**
     * The caches are emptied but the maps themselves are kept, and QuestionHelper is reset at the
     * same time.
     */
    public static void clear() {
        if (numMap != null) {
            numMap.clear();
        }
        if (scoreMap != null) {
            scoreMap.clear();
        }
        if (answerMap != null) {
            answerMap.clear();
        }
        QuestionHelper.clear();
    }
}
